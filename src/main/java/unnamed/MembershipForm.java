/*
 * Shows the bank-transfer instructions for one membership package and reports a transfer to the
 * server. The constructor sends a request with T=57 at once, and handleResponse fills the form
 * from the reply. The notify command sends T=58, and apply shows the reply to that request as a
 * message. Both requests carry the package identifier taken from the ResultEntry.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Buying a membership package by bank transfer (Havale/EFT).
 */
public final class MembershipForm extends BaseForm implements CommandListener {
  private ResultEntry pkg;
  private Command notifyCommand;
  private Command backCommand;
  
  public MembershipForm(Sport app, ResultEntry pkg) {
    super(app);
    this.pkg = pkg;
    notifyCommand = new Command("Bildir", Command.BACK, 0);
    backCommand = new Command("Geri", Command.BACK, 0);
    addCommand(notifyCommand);
    addCommand(backCommand);
    setCommandListener(this);
    // Sent from the constructor, so pkg has to be assigned first, as it is above.
    sendTransfer(57);
  }
  
  public final void commandAction(Command command, Displayable d) {
    if (command == notifyCommand) {
      sendTransfer(58);
    } else if (command == backCommand) {
      navigate(0);
    }
  }
  
  /**
   * Handles the transfer instructions (T=57).
   */
  public final void handleResponse(JsonObject json) {
    try {
      // A positive "e" means the server failed. In that case only the error message is shown and
      // nothing is added to the form.
      if (json.getInt("e") > 0) {
        showMessage("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 6);
        return;
      }
      append(pkg.name + "\n");
      append(pkg.duration + " gün süresince kullanabileceğiniz üyelik paketi için " + pkg.price + " TL havale/EFT yoluyla ödenecektir.\n");
      append(json.getString("b"));
      // Navigation happens only after the package text and the server's "b" text have been added.
      navigate(17);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Handles the answer to "transfer made" (T=58).
   */
  public final void apply(JsonObject json) {
    try {
      if (json.getInt("e") > 0) {
        showMessage("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 6);
        return;
      }
      showMessage(json.getString("m"), 6);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  private void sendTransfer(int type) {
    JsonObject json = new JsonObject();
    try {
      json.put("T", type);
      json.put("sK", Sport.KEY_SHORT);
      json.put("aI", pkg.identifier);
      // Exceptions from building or sending the request are printed and not passed on, so a caller
      // gets no sign that the request failed.
      sport.http.toggleWait();
      sport.http.sendRequest(json);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
