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
  
  public PurchaseForm(Sport app, MembershipPackage pkg) {
    super(app);
    packageCode = pkg.code;
    codeField = new TextField(getLabelText(), "", 4, TextField.NUMERIC);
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
        showAlert("Eksik veya hatalı giriş yaptınız, lütfen kontrol ederek tekrar deneyiniz.", 16);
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
          app.http.loading = false;
          showAlert("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 3);
        } else if (response.equals("Micro Payment Error")) {
          showAlert("Ödeme hatası oluştu, bakiye yetersiz veya hat mobil ödemeye kapalı olabilir. Kontrol ederek tekrar deneyiniz.", 0);
        } else if (response.equals("Has already key")) {
          app.http.hasKey = true;
          MembershipInfo mi = new MembershipInfo(json);
          app.KEY_LONG = mi.key;
          resetKeys();
          showAlert("Mevcut üyelik paketinizin kullanım süresi devam etmektedir. "+mi.days+" "+"gün süresince kullanabilirsiniz.", 6);
        } else if (response.equals("shortkey not found")) {
          showAlert("Üye kodu geçerli değil, lütfen kontrol ederek tekrar deneyiniz.", 3);
        }
        return;
      }
      app.http.hasKey = true;
      MembershipInfo mi = new MembershipInfo(json);
      app.KEY_LONG = mi.key;
      resetKeys();
      showAlert("Seçtiğiniz üyelik paketi satın alındı. "+mi.days+" "+"gün süresince kullanabilirsiniz.", 6);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  private JsonObject submitPurchase() {
    JsonObject json = new JsonObject();
    try {
      json.put("T", 45);
      json.put("sK", Sport.KEY_SHORT);
      json.put("g", packageCode);
      json.put("cpt", codeField.getString());
      app.http.cancel();
      app.http.send(json);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return json;
  }
}
