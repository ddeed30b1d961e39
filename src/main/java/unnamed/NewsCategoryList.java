/*
 * Shows seven localized news categories in an implicit list and routes its commands. Back returns
 * to the application's menu canvas. A selection either re-shows the existing news screen or asks
 * the application for news. The constructor creates the shared news screen on the application when
 * none exists yet, so the selection handler can always query it.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The list with news types in it.
 */
public final class NewsCategoryList 
extends List
implements CommandListener {
    
    /** The application instance. */
    private Sport sport;
    
    /** List return command. */
    private Command backCommand;
    
    /** News select command. */
    private Command selectCommand;
    
    public NewsCategoryList(Sport sport) {
        super(sport.appName, List.IMPLICIT);        
        this.sport = sport;
        if (this.sport.news == null) {
            // Done before any selection can happen, because the selection handler reads the title
            // of this screen without a null check.
            this.sport.news = new NewsScreen(this.sport);
        }
        this.append(Localizer.getLabel("SON_HABERLER"), null);
        this.append(Localizer.getLabel("SUPER_LIG"), null);
        this.append(Localizer.getLabel("BIRINCI_LIG"), null);
        this.append(Localizer.getLabel("IKINCI_LIG"), null);
        this.append(Localizer.getLabel("AVRUPA"), null);
        this.append(Localizer.getLabel("BASKET"), null);
        this.append(Localizer.getLabel("DIGER"), null);
        // The Select command is created before Back with a lower priority value, and both are
        // added in that order.
        this.selectCommand = new Command(Localizer.getLabel("SEC"), Command.BACK, 1);
        this.backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 2);
        this.addCommand(this.selectCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    /**
     * Handle commands for the news category list.
     * 
     * @param c command to be handled
     * @param d displayable on which the command was performed
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == this.backCommand) {
            this.sport.show(this.sport.menuCanvas);
        }
        else if (c == this.selectCommand || c == List.SELECT_COMMAND) {
            String sel = this.getSelectedCategoryName();
            // Matching compares the selected label text with the news screen's current title; only
            // on a match is the already loaded screen shown again without a new request.
            if (sel.equals(this.sport.news.getSelectedTitle())) {
                this.sport.show(this.sport.news);
            }
            else {
                this.sport.getNews(-1, 1);
            }
        }
    }
    /**
     * Returns the label text of the selected entry, which the handler compares as a string; the
     * list is never empty, since the constructor always appends seven items.
     */
    private String getSelectedCategoryName() {
    	return getString(getSelectedIndex());
    }
    
}
