/*
 * Text box of up to 512 characters where the user writes a forum post. Sending builds a type 30
 * request holding the game type and match id from gameDetails, the forum login's user code and
 * password, and the filtered text. The other commands either return to the forum form after
 * re-adding its banner or open the forum login screen.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class PostTextBox extends TextBox implements CommandListener {
  private Sport app;
  private Command backCommand;
  private Command sendCommand;
  private Command accountCommand;
  
  public PostTextBox(Sport app) {
    super(app.appName, "", 512, TextField.ANY);
    this.app = app;
    sendCommand = new Command(Localizer.getLabel("GONDER"), Command.BACK, 1);
    accountCommand = new Command(Localizer.getLabel("HESABIM"), Command.BACK, 2);
    backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 3);
    addCommand(sendCommand);
    addCommand(accountCommand);
    addCommand(backCommand);
    setCommandListener(this);
  }
  
  public final void commandAction(Command command, Displayable d) {
    if (command == backCommand) {
      app.addBanner(app.forumForm);
      app.show(app.forumForm);
    } else if (command == sendCommand) {
      // Fewer than three characters counts as incomplete input; a message is shown and nothing is
      // sent.
      if (size() < 3) {
        app.message.showMessage(Localizer.getLabel("EKSIK_GIRIS"), app.forumText);
        return;
      }
      sendPost(app.filterText(getString()));
    } else if (command == accountCommand) {
      app.show(app.forumLogin);
    }
  }
  
  private void sendPost(String body) {
    JsonObject json = new JsonObject();
    try {
      json.put("T", 30);
      json.put("t", app.gameDetails.gameType);
      json.put("m", app.gameDetails.matchId);
      json.put("u", app.forumLogin.getUserCode());
      json.put("p", app.forumLogin.getPassword());
      json.put("x", body);
      // The reply is not handled in this class; toggleWait runs before the request goes out.
      app.http.toggleWait();
      app.http.sendRequest(json);
    } catch (AppException ex) {
      ex.printStackTrace();
    }
  }
}
