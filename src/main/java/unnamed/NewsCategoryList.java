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
            this.sport.news = new NewsForm(this.sport);
        }
        this.append(Locale.getLabel("SON_HABERLER"), null);
        this.append(Locale.getLabel("SUPER_LIG"), null);
        this.append(Locale.getLabel("BIRINCI_LIG"), null);
        this.append(Locale.getLabel("IKINCI_LIG"), null);
        this.append(Locale.getLabel("AVRUPA"), null);
        this.append(Locale.getLabel("BASKET"), null);
        this.append(Locale.getLabel("DIGER"), null);
        this.selectCommand = new Command(Locale.getLabel("SEC"), Command.BACK, 1);
        this.backCommand = new Command(Locale.getLabel("GERI"), Command.BACK, 2);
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
            if (sel.equals(this.sport.news.getSelectedTitle())) {
                this.sport.show(this.sport.news);
            }
            else {
                this.sport.getNews(-1, 1);
            }
        }
    }
    private String getSelectedCategoryName() {
    	return getString(getSelectedIndex());
    }
    
}
