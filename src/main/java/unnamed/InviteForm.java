/*
 * Collects a phone number to invite someone, sends it through sport.http and reports the server's
 * reply as a message. commandAction validates the number before sendInvite builds the request.
 * handleResponse turns the reply's error flag and reason into a message and clears the field.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public final class InviteForm extends BaseForm implements CommandListener {

	private Command okCommand;
	private Command backCommand;
	private TextField phoneField = new TextField("TEL. NO.", "", 10, TextField.PHONENUMBER);

	public InviteForm(Sport sport) {
		super(sport);
		super.append("Davet ettiğiniz kişinin telefon numarasını giriniz.\n Örn. 5XXXXXXXXX");
		super.append(phoneField);
		super.append("Davet ettiğiniz kişi uygulamayı ilk defa kullanıyorsa hem siz hem davet ettiğiniz kişi 2 gün ücretsiz kullanım hakkı kazanacaktır. Davet ettiğiniz kişinin satın alacağı ilk üyelik paketinin aynısı size de hediye edilecektir.");

		this.okCommand = new Command("Tamam", Command.BACK, 1);
		this.backCommand = new Command("Geri", Command.BACK, 2);

		addCommand(this.okCommand);
		addCommand(this.backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == this.okCommand) {
			// Accepts only exactly 10 characters that do not start with 0.
			if (phoneField.size() != 10 || phoneField.getString().startsWith("0")) {
				showMessage("Telefon numarası geçerli değil, lütfen kontrol ederek tekrar deneyiniz.", 8);
			} else {
				sendInvite();
			}
		} else if (c == this.backCommand) {
			// Leaving the form clears keyFlowStarted before returning to the menu canvas.
			sport.http.keyFlowStarted = false;
			sport.show(sport.menuCanvas);
		}
	}

	/**
	 * A positive "e" marks an error, and "r" picks the message; an unrecognised reason shows
	 * nothing. The field is cleared after any parsed reply, but not when reading the reply throws.
	 */
	public final void handleResponse(JsonObject obj) {
		try {
			boolean error = obj.getInt("e") > 0;
			String result = obj.getString("r");
			if (error) {
				if (result.equals("error")) {
					showMessage("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 6);
				} else if (result.equals("receiver already member")) {
					showMessage("Telefon numarası girilen kullanıcı üyemizdir. İlk kez giriş yapacak bir kişiyi davet ediniz.", 8);
				} else if (result.equals("has already refered")) {
					showMessage("Telefon numarası girilen kullanıcı daha önce davet edildi. Başka bir kişiyi davet ediniz.", 8);
				} else if (result.equals("max invite reached")) {
					showMessage("Tekrar davet göndermek için daha önce davet gönderdiğiniz 5 kişiden en az bir kişinin uygulamayı yüklemesi gerekmektedir.", 8);
				}
			} else {
				showMessage("Telefon numarası girilen kişiye davet isteğiniz gönderildi. Teşekkür ederiz.", 8);
			}
			phoneField.setString("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendInvite() {
		JsonObject request = new JsonObject();
		try {
			// Request type 49 carries the short key and the invited number; the wait state is
			// toggled before sending.
			request.put("T", 49);
			request.put("sK", Sport.KEY_SHORT);
			request.put("rM", phoneField.getString());
			sport.http.toggleWait();
			sport.http.sendRequest(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
