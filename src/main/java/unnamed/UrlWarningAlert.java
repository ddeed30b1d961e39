package unnamed;

import com.Sport;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Alert to serve as a warning page before forwarding the user to a web address.
 */
public final class UrlWarningAlert 
extends Alert
implements CommandListener {
    
    /** The application instance. */
    private Sport sport;
    
    /** The screen to return to. */
    private Displayable previousScreen;
     
    /** Okay command. */
    private Command okCommand;
    
    /** Back command. */
    private Command backCommand;
    
    /**
     * @param sport The main application instance
     * @param previousScreen The screen to return to
     */
    public UrlWarningAlert(Sport sport, Displayable previousScreen) {
        super("");
        this.sport = sport;
        this.previousScreen = previousScreen;
        this.setString(Localizer.getLabel("UYARI"));
        this.okCommand = new Command(Localizer.getLabel("TAMAM"), Command.BACK, 0);
        this.backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 1);
        this.addCommand(this.okCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    /**
     * Opens the address if the user approves, then returns to the previous screen.
     * 
     * @param c command to be handled
     * @param d displayable on which the command was performed
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == this.okCommand) {
            sport.goURL();
        }
        this.sport.show(this.previousScreen);
    }

}
