/*
 * Asks for the user's phone number, either to start a membership or to resend the code, sends it
 * through sport.http and reports the reply. setPromptMode rebuilds the form with one of two
 * prompts above the same phone field. commandAction validates the number before sendRegister runs,
 * and handleResponse saves the session on success.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public final class RegisterForm extends BaseForm implements CommandListener {

	private Command okCommand;
	private Command backCommand;
	private TextField phoneField = new TextField("TEL. NO.", "", 10, TextField.PHONENUMBER);

	public RegisterForm(Sport sport) {
		super(sport);
		this.okCommand = new Command("Tamam", Command.BACK, 0);
		this.backCommand = new Command("Geri", Command.BACK, 0);

		setPromptMode(true);

		addCommand(this.okCommand);
		addCommand(this.backCommand);
		setCommandListener(this);
	}

	public final void setPromptMode(boolean prompt) {
		// Clears all items first, so switching modes never duplicates the text or the field.
		deleteAll();

		if (prompt) {
			super.append("Üyeliğinizi başlatmak için lütfen telefon numaranızı giriniz.\n Örn. 5XXXXXXXXX");
		} else {
			super.append("Üyelik kodunuzu SMS ile tekrar almak için lütfen telefon numaranızı giriniz.");
		}
		super.append(phoneField);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == this.okCommand) {
			// Accepts only exactly 10 characters that do not start with 0.
			if (phoneField.size() != 10 || phoneField.getString().startsWith("0")) {
				showMessage("Telefon numarası geçerli değil, lütfen kontrol ederek tekrar deneyiniz.", 4);
			} else {
				sendRegister();
			}
		} else if (c == this.backCommand) {
			// With no earlier screen recorded in lastIndex, back exits the app; otherwise it
			// returns to that screen.
			if (lastIndex < 0) {
				sport.destroyApp(true);
			} else {
				navigate(lastIndex);
			}
		}
	}

	public final void handleResponse(JsonObject obj) {
		try {
			boolean error = obj.getInt("e") > 0;
			obj.getString("r");
			// Any error reply shows the invalid-number message; success saves the session before
			// confirming the SMS.
			if (error) {
				showMessage("Telefon numarası geçerli değil, lütfen kontrol ederek tekrar deneyiniz.", 4);
			} else {
				saveSession(true);
				showMessage("Üyelik kodunuz SMS ile gönderilmiştir.", 3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendRegister() {
		JsonObject request = new JsonObject();
		try {
			// Request type 47 carries the number and op "i"; the wait state is toggled before
			// sending.
			request.put("T", 47);
			request.put("mS", phoneField.getString());
			request.put("op", "i");
			sport.http.toggleWait();
			sport.http.sendRequest(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
