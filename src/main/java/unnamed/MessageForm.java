/*
 * Shows a message screen with one OK command that returns to a caller-chosen state. showMessage
 * sets that state, replaces the text and displays the form; OK then passes the stored state to
 * navigate.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class MessageForm extends BaseForm implements CommandListener {
  private Command okCommand;
  /**
   * State to navigate to on OK; each showMessage overwrites it, and it is zero before the first.
   */
  private int returnState;
  
  public MessageForm(Sport app) {
    super(app);
    okCommand = new Command("Tamam", Command.BACK, 0);
    addCommand(okCommand);
    setCommandListener(this);
  }
  
  public final void commandAction(Command command, Displayable displayable) {
    if (command == okCommand) {
      navigate(returnState);
    }
  }
  
  public final void showMessage(String text, int returnState) {
    this.returnState = returnState;
    // Clears the earlier text so only the latest message is shown.
    deleteAll();
    append(text);
    sport.show(this);
  }
}
