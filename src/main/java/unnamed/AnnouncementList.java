/*
 * Fetches announcements with a type 53 request and lists each one as a string item pairing its
 * title with its description. open records whether the list was reached from the menu. That flag
 * is sent as "t" and later decides where the OK command goes. A "notification not found" reply, or
 * OK pressed outside the menu path, hands control back to the http layer's stored message
 * processing.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

public final class AnnouncementList extends BaseForm implements CommandListener {
  private Command okCommand;
  private Announcement[] announcements;
  /**
   * Starts as true until open sets it. requestAnnouncements reads it, so open must run first for
   * the sent flag to match the caller.
   */
  private boolean fromMenu = true;
  
  public AnnouncementList(Sport app) {
    super(app);
    okCommand = new Command("Tamam", Command.BACK, 0);
    addCommand(okCommand);
    setCommandListener(this);
  }
  
  public final void open(boolean fromMenu) {
    this.fromMenu = fromMenu;
    if (size() < 1) {
      requestAnnouncements();
    } else {
      navigate(15);
    }
  }
  
  public final void commandAction(Command command, Displayable displayable) {
    if (command == okCommand) {
      if (sport.http.isNotifyRequest()) {
        navigate(6);
      } else if (fromMenu) {
        navigate(6);
      } else {
        sport.http.toggleWait();
        sport.http.processStoredMessage();
      }
    }
  }
  
  public final void handleResponse(JsonObject json) {
    try {
      boolean isError = json.getInt("e") > 0;
      String response = json.getString("r");
      if (isError) {
        if (response.equals("error")) {
          showMessage("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 6);
        } else if (response.equals("notification not found")) {
          sport.http.processStoredMessage();
        }
        return;
      }
      JsonArray array = json.getArray("A");
      int count = array.size();
      // The array and the form are both rebuilt from scratch, so the list shows only the latest
      // reply.
      announcements = new Announcement[count];
      deleteAll();
      for (int i = 0; i < count; i++) {
        announcements[i] = new Announcement(this, array.get(i));
        append(new StringItem(announcements[i].title + "\n", announcements[i].description));
      }
      // An empty reply still clears the form, then shows a message instead of the list.
      if (count != 0) {
        sport.show(this);
      } else {
        showMessage("Duyuru bulunamadı.", 6);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  private void requestAnnouncements() {
    JsonObject json = new JsonObject();
    try {
      json.put("T", 53);
      json.put("sK", Sport.KEY_SHORT);
      // Sends 1 when opened from the menu and 0 otherwise.
      json.put("t", fromMenu?1:0);
      sport.http.toggleWait();
      sport.http.sendRequest(json);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
