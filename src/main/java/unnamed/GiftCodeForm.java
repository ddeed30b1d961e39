/*
 * Lets the user ask another person, identified by name and ten-digit phone number, to pay for a
 * chosen membership package. The package list is fetched from the server (request type 44) on the
 * first submitRequest call. onPackagesResponse fills both the packages array and the choice group
 * in the same order and then shows the form. OK validates the fields and sends a type-50 request
 * carrying the chosen package's identifier. onGiftResponse turns the server's reply into a user
 * message. The packages array and the choice group are shared state: a selected index in the group
 * is used directly as an index into the array.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public final class GiftCodeForm extends BaseForm implements CommandListener {

    /**
     * The field's maximum size is 10, so the exact-length check in commandAction also caps the
     * input.
     */
    private TextField phoneField = new TextField("TEL. NO.", "", 10, TextField.PHONENUMBER);
    private TextField recipientNameField = new TextField("KİŞİ ADI", "", 32, TextField.ANY);
    private TextField senderNameField = new TextField("ADINIZ", "", 32, TextField.ANY);
    private ChoiceGroup packageGroup;
    private ResultEntry[] packages;
    private Command okCommand;
    private Command backCommand;


    public GiftCodeForm(Sport app) {
        super(app);
        this.packageGroup = new ChoiceGroup("Seç", Choice.EXCLUSIVE);
        this.append("Seçtiğiniz üyelik paketinin ödemesini talep ettiğiniz kişinin adını, telefon numarasını ve kendi adınızı giriniz.\n"+
                " Örn. 5XXXXXXXXX");
        this.append(this.recipientNameField);
        this.append(this.phoneField);
        this.append(this.senderNameField);
        this.append(this.packageGroup);
        this.append("Sizin için üyelik paketi ödemesi yapacak olan kişiden alacağınız kodu promosyonlar sayfasında kullanabilirsiniz.");
        this.okCommand = new Command("Tamam", Command.BACK, 0);
        this.backCommand = new Command("Geri", Command.BACK, 0);
        this.addCommand(this.okCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }


    /**
     * Packages are requested only while the group is empty. Once it has entries, later calls just
     * show the form, so the list is not fetched or appended twice.
     */
    public final void submitRequest() {
        if(this.packageGroup.size() > 0) {
            sport.show(this);
        } else {
            sport.http.toggleWait();
            sport.http.sendRequest(buildPackagesRequest());
        }
    }
    

    public final void commandAction(Command c, Displayable d) {
        if(c == this.okCommand) {
            // size() counts characters. "5321234567" passes. "0532123456" fails because of its
            // leading zero, and a 9-digit number fails the length check.
            if(this.phoneField.size() == 10 && !this.phoneField.getString().startsWith("0")
                    && this.recipientNameField.size() >= 1 && this.senderNameField.size() >= 1) {
                buildGiftRequest();
            } else {
                showMessage("Eksik veya hatalı giriş yaptınız, lütfen kontrol ederek tekrar deneyiniz.", 9);
            }
        } else if(c == this.backCommand) {
            // Clearing keyFlowStarted before leaving is the only state this form resets on Back.
            sport.http.keyFlowStarted = false;
            sport.show(sport.menuCanvas);
        }
    }



    public final void onGiftResponse(JsonObject data) {
        try {
            int error = data.getInt("e");
            boolean hasError = error > 0;
            String message = data.getString("r");
            String phoneNo;

            // Any e value above zero counts as a failure. A reply text other than the three listed
            // produces no message at all.
            if(hasError) {
                if(message.equals("error")) {
                    message = "Hata oluştu, lütfen daha sonra tekrar deneyiniz.";
                    showMessage(message, 6);
                } else if(message.equals("has already active request")) {
                    message = "Sizin için üyelik paketi ödemesi yapacak olan kişiden alacağınız kodu promosyonlar sayfasında kullanabilirsiniz.";
                    showMessage(message, 9);
                } else if(message.equals("daily limit exceeded")) {
                    message = "Günlük paket talep etme hakkınız bitmiştir.";
                    showMessage(message, 9);
                }

            } else {
                phoneNo = this.phoneField.getString();
                phoneNo += " ";
                message = "Hediye talebiniz "+phoneNo+" numaralı kişiye iletildi. Kendisinden alacağınız kodu kullanarak paketinizi kullanmaya başlayabilirsiniz.";
                showMessage(message, 9);
                // On success only the phone and recipient name are cleared. The sender name stays
                // filled for the next request.
                this.phoneField.setString("");
                this.recipientNameField.setString("");
            }

        } catch(Exception err) {
            err.printStackTrace();
        }
    }


    public final void onPackagesResponse(JsonObject data) {
        try {
            int error = data.getInt("e");
            boolean hasError = error > 0;
            String message = data.getString("r");

            // On failure only the exact text "error" is reported to the user. Any other failure
            // leaves the screen unchanged.
            if(!hasError) {
                JsonArray categories = data.getArray("A");
                int len = categories.size();
                // Each package is appended to the group with its name, a space, its price and "
                // TL". This keeps group index i matched to packages[i].
                this.packages = new ResultEntry[len];

                for(int i = 0; i < len; ++i) {
                    this.packages[i] = new ResultEntry(categories.get(i));
                    this.packageGroup.append(this.packages[i].name+" "+
                            this.packages[i].price+" TL", null);
                }

                sport.show(this);

            } else {
                if(message.equals("error")) {
                    message = "Hata oluştu, lütfen daha sonra tekrar deneyiniz.";
                    showMessage(message, 6);
                }
            }
        } catch(Exception err) {
            err.printStackTrace();
        }
    }




    private JsonObject buildGiftRequest() {
        JsonObject request = new JsonObject();

        try {
            request.put("T", 50);
            request.put("sK", Sport.KEY_SHORT);
            // With no selection, getSelectedIndex returns -1 and the array access throws. The
            // catch below then prints it, and neither toggleWait nor sendRequest runs.
            request.put("aI", this.packages[this.packageGroup.getSelectedIndex()].identifier);
            request.put("rM", this.phoneField.getString());
            request.put("oN", sport.filterText(this.senderNameField.getString()));
            request.put("rN", sport.filterText(this.recipientNameField.getString()));
            sport.http.toggleWait();
            sport.http.sendRequest(request);

        } catch(Exception err) {
            err.printStackTrace();
        }

        return request;
    }


    /**
     * The method is static because the package request uses no form state, only fixed values and
     * the version string.
     */
    private static JsonObject buildPackagesRequest() {
        JsonObject request = new JsonObject();

        try {
            request.put("T", 44);
            request.put("t", 2);
            request.put("aId", Localizer.getVersion());

        } catch(Exception err) {
            err.printStackTrace();
        }

        return request;
    }


}
