/*
 * Builds a form that collects a name, e-mail and phone number and sends them, together with the
 * text held by the app's advice screen, as one JSON request through the app's HTTP helper. Back
 * returns to that advice screen. Send checks the fields first and, when they pass, writes the
 * contact details to the profile record before the request is completed and sent. When a field
 * fails the check, a message is shown over this form instead.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class AdviceForm extends Form implements CommandListener {

    private Sport app;
    private TextField nameField;
    private TextField emailField;
    private TextField phoneField;
    private Command backCommand;
    private Command sendCommand;


    public AdviceForm(Sport app) {
        super(app.appName);
        this.app = app;
        this.backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 1);
        // Both commands use type BACK, so the app tells them apart only by object identity in
        // commandAction. The priority of 2 places Send after Back.
        this.sendCommand = new Command(Localizer.getLabel("GONDER"), Command.BACK, 2);
        this.nameField = new TextField(Localizer.getLabel("AD_SOYAD"), "", 64, TextField.ANY);
        this.emailField = new TextField(Localizer.getLabel("EPOSTA"), "", 64, TextField.EMAILADDR);
        this.phoneField = new TextField(Localizer.getLabel("TELEFON"), "", 16, TextField.PHONENUMBER);
        this.append(this.nameField);
        this.append(this.emailField);
        this.append(this.phoneField);
        this.addCommand(this.backCommand);
        this.addCommand(this.sendCommand);
        this.setCommandListener(this);
    }


    public final void commandAction(Command c, Displayable d) {
       if(c == this.backCommand) {
            this.app.show(this.app.adviceTxt);

        } else if(c == this.sendCommand) {
            // Only the phone string skips filterText. The length checks below run on the filtered
            // name and e-mail.
            String message = this.app.filterText(this.app.adviceTxt.getAdvice());
            String email = this.app.filterText(this.emailField.getString());
            String phone = this.phoneField.getString();
            String name = this.app.filterText(this.nameField.getString());

            // A phone such as "5321234567" has 10 characters and passes. The name and e-mail pass
            // with a single character each.
            if(phone.length() >= 10 && email.length() >= 1 && name.length() >= 1) {
                JsonObject request = new JsonObject();

                try {
                    request.put("N", this.app.filterText(name));
                    request.put("E", this.app.filterText(email));
                    request.put("M", phone);
                    // The record is written while the object holds only N, E and M. The fields T,
                    // A and APP are added after the write, so the stored profile never contains
                    // them.
                    this.app.record.writeRecord(request.toString(), RecordStoreDb.PROFILE);
                    request.put("T", 2);
                    request.put("A", this.app.getPlatform()+"\n\n"+this.app.filterText(message));
                    request.put("APP", Localizer.getVersion());

                } catch(AppException err) {
                    err.printStackTrace();
                }

                // toggleWait is always called just before sendRequest on this path.
                this.app.http.toggleWait();
                this.app.http.sendRequest(request);

            } else {                
                this.app.message.showMessage(Localizer.getLabel("EKSIK_GIRIS"), this);
            }
        }
    }


    public final void setName(String name) {
        this.nameField.setString(name);
    }


    public final void setEmail(String email) {
        this.emailField.setString(email);
    }


    public final void setPhone(String phone) {
       this.phoneField.setString(phone);
    }



}
