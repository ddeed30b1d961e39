/*
 * Shows the account screen. It sends a type 52 request with the short key. On a successful reply
 * it rebuilds the form from the "rC" and "lE" strings and adds one popup entry for each element of
 * the "A" array. It also passes the same reply to the shared user detail form. Choosing a popup
 * entry copies that entry's detail, date and amount into three string items, reading the entries
 * array that handleResponse fills.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;

public final class AccountForm extends BaseForm implements CommandListener, ItemStateListener {
  private ChoiceGroup entryChoice;
  private StringItem refCodeItem;
  private StringItem expiryItem;
  private StringItem detailItem;
  private StringItem operationDateItem;
  private StringItem amountItem;
  private Command infoCommand;
  private Command refreshCommand;
  private Command backCommand;
  /**
   * Kept parallel to the popup: entry i here is the choice appended at index i of entryChoice, so
   * the selected index reads straight into this array.
   */
  private AccountEntry[] entries;
  
  public AccountForm(Sport app) {
    super(app);
    refCodeItem = new StringItem("Referans Kodunuz:\n", "");
    expiryItem = new StringItem("Paket Bitiş Tarihi:\n", "");
    entryChoice = new ChoiceGroup("İşlemler", Choice.POPUP);
    detailItem= new StringItem("", "");
    operationDateItem = new StringItem("İşlem Tarihi:\n", "");
    amountItem = new StringItem("Hesaba Eklenen:\n", "");
    infoCommand = new Command("Bilgilerim", Command.BACK, 0);
    refreshCommand = new Command("Yenile", Command.BACK, 0);
    backCommand = new Command("Geri", Command.BACK, 0);
    addCommand(infoCommand);
    addCommand(refreshCommand);
    addCommand(backCommand);
    setCommandListener(this);
    setItemStateListener(this);
  }
  
  /**
   * An empty form means no reply has loaded yet, so it asks the server. Once the form holds items
   * it calls navigate(12) instead of fetching again.
   */
  public final void refresh() {
    if (size() < 1) {
      requestAccount();
    } else {
      navigate(12);
    }
  }
  
  /**
   * Only changes to the popup update the detail items; changes to other items are ignored.
   */
  public final void itemStateChanged(Item item) {
    if (item==entryChoice) {
      showSelectedEntry();
    }
  }
  
  public final void commandAction(Command command, Displayable d) {
    if (command == infoCommand) {
      navigate(14);
    } else if (command == refreshCommand) {
      requestAccount();
    } else if (command == backCommand) {
      // Clears the shared keyFlowStarted flag before returning to the menu canvas.
      sport.http.keyFlowStarted = false;
      sport.show(sport.menuCanvas);
    }
  }
  
  /**
   * Expects an integer "e" and a string "r"; e above zero marks an error. Only the "error" text
   * gets a message, and the form is then shown again unchanged.
   */
  public final void handleResponse(JsonObject json) {
    try {
      boolean isError = json.getInt("e") > 0;
      String response = json.getString("r");
      if (isError) {
        if (response.equals("error")) {
          showMessage("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 6);
        }
        sport.show(this);
        return;
      }
      // Both the form and the popup are cleared before rebuilding, so a refresh never leaves
      // duplicate items.
      deleteAll();
      entryChoice.deleteAll();

      String reference = json.getString("rC");
      String expire = json.getString("lE");
      refCodeItem.setText(reference);
      expiryItem.setText(expire);
      
      append(refCodeItem);
      append(expiryItem);
      
      JsonArray array = json.getArray("A");
      int count = array.size();
      // With an empty "A" array only the two header items are appended, and the popup and detail
      // items stay off the form.
      if (count > 0) {
        entries = new AccountEntry[count];
        for (int i = 0; i < count; i++) {
          entries[i] = new AccountEntry(this, array.get(i));
          entryChoice.append(entries[i].title, null);
        }
        append(entryChoice);
        append(detailItem);
        append(operationDateItem);
        append(amountItem);
        // Fills the detail items for the popup's default selection so they are not blank on first
        // view.
        showSelectedEntry();
      }
      // The user detail form is created on the first successful reply and filled again from the
      // same JSON on each later one.
      if (sport.userDetail == null) {
        sport.userDetail = new UserInfoForm(sport);
      }
      sport.userDetail.populate(json);
      sport.show(this);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  private void showSelectedEntry() {
    int index = entryChoice.getSelectedIndex();
    detailItem.setText(entries[index].detail);
    operationDateItem.setText(entries[index].dateTime);
    amountItem.setText(entries[index].amount);
  }
  
  /**
   * toggleWait runs before sendRequest; the reply arrives later through handleResponse.
   */
  private void requestAccount() {
    JsonObject json = new JsonObject();
    try {
      json.put("T", 52);
      json.put("sK", Sport.KEY_SHORT);
      sport.http.toggleWait();
      sport.http.sendRequest(json);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
