package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public final class ShortKeyEntryForm 
extends BaseForm 
implements CommandListener {

    /** Continue command. */
    private Command okCommand;
    
    /** Command to request a member code. */
    private Command getCodeCommand;

    /** Exit command. */
    private Command exitCommand;

    /** The field for the user to enter the received member code. */
    private TextField codeField = new TextField("KOD", "", 6, TextField.ANY);

    public ShortKeyEntryForm(Sport app) {
        super(app);
        this.append("Lütfen SMS ile gönderilen üyelik kodunuzu giriniz.\n");
        this.append(this.codeField);

        this.okCommand = new Command("Tamam", Command.BACK, 0);
        this.getCodeCommand = new Command("Üye Kodu Al", Command.BACK, 0);
        this.exitCommand = new Command("Çık", Command.BACK, 0);
        this.addCommand(this.okCommand);
        this.addCommand(this.getCodeCommand);
        this.addCommand(this.exitCommand);
        this.setCommandListener(this);
    }

    /**
     * Handles user actions on this screen.
     * 
     * @param cmd the command to be processed
     * @param disp displayable on which the command was performed
     */
    public final void commandAction(Command cmd, Displayable disp) {
        if (cmd == this.okCommand) {
            if (this.codeField.getString().length() == 6) {
                Sport.KEY_SHORT = this.codeField.getString();                
                this.showLongKey();
            }
            else {
                this.showMessage("Üye kodu geçerli değil, lütfen kontrol ederek tekrar deneyiniz.", 3);
            }
        }
        else if (cmd == this.getCodeCommand) {
            BaseForm.lastIndex = 3;
            this.navigate(5);
        }
        else if (cmd == this.exitCommand) {
            sport.destroyApp(true);
        }
    }
}
