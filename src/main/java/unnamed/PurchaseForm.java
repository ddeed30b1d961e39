/*
 * Confirms the purchase of a membership package. The form shows the package's duration and price,
 * and the buyer must retype a number shown as the code field's label. On a match, a type 45
 * request carries the short key, the package code and the typed number. The reply either stores a
 * new long key through MembershipInfo and saveKeys, or shows one of several error messages.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public final class PurchaseForm extends BaseForm implements CommandListener {
  private String packageCode = "";
  private TextField codeField;
  private Command buyCommand;
  private Command backCommand;
  
  public PurchaseForm(Sport app, ResultEntry pkg) {
    super(app);
    packageCode = pkg.code;
    // timeSuffix() supplies the label that commandAction later compares with the typed text. The
    // field accepts at most four digits.
    codeField = new TextField(timeSuffix(), "", 4, TextField.NUMERIC);
    append(pkg.duration+" süresince kullanabileceğiniz üyelik paketi için "+pkg.price+" TL mobil ödeme yoluyla tahsil edilecektir.");
    append("Onaylamak için aşağıdaki rakamı kutuya yazınız.\n");
    append(codeField);
    buyCommand = new Command("Satın Al", Command.BACK, 0);
    backCommand = new Command("Geri", Command.BACK, 0);
    addCommand(buyCommand);
    addCommand(backCommand);
    setCommandListener(this);
  }
  
  public final void commandAction(Command command, Displayable d) {
    if (command==buyCommand) {
      // the field's label holds the number the user has to type in
      if (!codeField.getLabel().equals(codeField.getString())) {
        // Any difference, including an empty field, shows an error and sends nothing.
        showMessage("Eksik veya hatalı giriş yaptınız, lütfen kontrol ederek tekrar deneyiniz.", 16);
        return;
      }
      submitPurchase();
    } else if (command==backCommand) {
      navigate(0);
    }
  }
  
  public final void handleResponse(JsonObject json) {
    try {
      boolean isError = json.getInt("e") > 0;
      String response = json.getString("r");
      if (isError) {
        if (response.equals("error")) {
          // Only the generic error clears keyFlowStarted; the other error branches leave it as it
          // was.
          sport.http.keyFlowStarted = false;
          showMessage("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 3);
        } else if (response.equals("Micro Payment Error")) {
          showMessage("Ödeme hatası oluştu, bakiye yetersiz veya hat mobil ödemeye kapalı olabilir. Kontrol ederek tekrar deneyiniz.", 0);
        } else if (response.equals("Has already key")) {
          sport.http.useStoredKey = true;
          MembershipInfo mi = new MembershipInfo(json);
          sport.KEY_LONG = mi.key;
          saveKeys();
          showMessage("Mevcut üyelik paketinizin kullanım süresi devam etmektedir. "+mi.days+" "+"gün süresince kullanabilirsiniz.", 6);
        } else if (response.equals("shortkey not found")) {
          showMessage("Üye kodu geçerli değil, lütfen kontrol ederek tekrar deneyiniz.", 3);
        }
        return;
      }
      sport.http.useStoredKey = true;
      MembershipInfo mi = new MembershipInfo(json);
      sport.KEY_LONG = mi.key;
      saveKeys();
      showMessage("Seçtiğiniz üyelik paketi satın alındı. "+mi.days+" "+"gün süresince kullanabilirsiniz.", 6);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Returns the request object it built; the server's reply arrives later through handleResponse.
   */
  private JsonObject submitPurchase() {
    JsonObject json = new JsonObject();
    try {
      json.put("T", 45);
      json.put("sK", Sport.KEY_SHORT);
      json.put("g", packageCode);
      json.put("cpt", codeField.getString());
      sport.http.toggleWait();
      sport.http.sendRequest(json);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return json;
  }
}
