/*
 * Reports to the server that the campaign was viewed as soon as the form is shown, then fills
 * itself from the reply. onShow sends a type-54 request with the short key, guid and screen width.
 * The reply arrives later through onResponse, which shows an error message, moves to the
 * user-notify step when the server answers already viewed, or replaces the form content with the
 * banner and the reply's cD text and displays the form.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Devam formu.
 */
public final class ContinueForm extends BaseForm implements CommandListener {

	private Command continueCommand;

	/**
	 * Formu oluşturur.
	 * 
	 * @param app
	 *            MIDlet
	 */
	public ContinueForm(Sport app) {
		super(app);
		continueCommand = new Command("Devam", Command.BACK, 0);
		addCommand(continueCommand);
		setCommandListener(this);
	}

	/**
	 * Form gösterilince çalışır.
	 */
	public final void onShow() {
		sendViewed();
	}

	/**
	 * Komut işlemleri.
	 * 
	 * @param c
	 *            Komut
	 * @param d
	 *            Gösterge
	 */
	public final void commandAction(Command c, Displayable d) {
		if (c == continueCommand) {
			showUserNotify();
		}
	}

	/**
	 * Sunucudan gelen yanıtı işler.
	 * 
	 * @param response Yanıt
	 */
	public final void onResponse(final JsonObject response) {
		try {
			boolean errorFlag = response.getInt("e") > 0;
			String responseCode = response.getString("r");
			if (errorFlag) {
				if (responseCode.equals("error")) {
					this.showMessage("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 6);
				} else if (responseCode.equals("already viewed")) {
					showUserNotify();
				}
			} else {
				// Clears the form first so a repeated reply does not stack a second banner and
				// text.
				deleteAll();
				sport.setBannerItem(response);
				sport.addBanner(sport.campaign);
				append(response.getString("cD"));
				sport.show(this);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Kampanya görüldü bilgisini gönderir.
	 */
	private JsonObject sendViewed() {
		final JsonObject json = new JsonObject();
		try {
			json.put("T", 54); // istek türü
			json.put("sK", Sport.KEY_SHORT);
			json.put("u", sport.guid);
			json.put("w", sport.screen.width);
			json.put("n", "");
			
			sport.http.toggleWait();
			sport.http.sendRequest(json);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return json;
	}
}
