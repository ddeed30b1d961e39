/*
 * Lets the user enter a promotion code of fixed length and submit it as a type-51 request carrying
 * the form's type. Construction maps inputMode 0 to numeric and 1 to any-character entry.
 * commandAction sends only when the field is full, and onResponse turns the server's result code
 * into a message with a display code. Back returns to the app's promotion screen.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Promosyon kodu girme formu.
 */
public final class PromoCodeForm extends BaseForm implements CommandListener {

	private TextField codeField;

	private StringItem usageInfo;

	private Command okCommand;

	private Command backCommand;

	/**
	 * Promosyon kod türü.
	 */
	private int type;

	/**
	 * Formu oluşturur.
	 * 
	 * @param sport
	 *            MIDlet
	 * @param type
	 *            Promosyon kodu türü
	 * @param maxLength
	 *            Maksimum karakter uzunluğu
	 * @param inputMode
	 *            Giriş modu
	 * @param usageInfo
	 *            Kullanım bilgisi
	 * @param codeLabel
	 *            Kod etiketi
	 */
	public PromoCodeForm(Sport sport, int type, int maxLength, int inputMode,
			String usageInfo, String codeLabel) {
		super(sport);
		
		this.type = type;

		// Values other than 0 and 1 reach TextField unchanged as its constraint flags.
		if (inputMode == 0) {
			inputMode = TextField.NUMERIC;
		} else if (inputMode == 1) {
			inputMode = TextField.ANY;
		}

		// maxLength sets the field's capacity, and commandAction compares the entry against
		// getMaxSize as the required code length.
		codeField = new TextField(codeLabel + "\n", "", maxLength, inputMode);

		this.usageInfo = new StringItem("Kullanım bilgisi\n", "");
		this.usageInfo.setText(usageInfo);

		append(codeField);
		append(this.usageInfo);

		okCommand = new Command("Tamam", Command.BACK, 0);
		backCommand = new Command("Geri", Command.BACK, 0);

		addCommand(okCommand);
		addCommand(backCommand);
		setCommandListener(this);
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
		if (c == okCommand) {
			// Only a completely filled field is sent: with maxLength 8, a 7-character code shows
			// the incomplete-input message and no request goes out.
			if (codeField.size() == codeField.getMaxSize()) {
				sendPromoCode();
			} else {
				this.showMessage("Eksik veya hatalı giriş yaptınız, " +
						"lütfen kontrol ederek tekrar deneyiniz.", 11);
			}
			
		} else if (c == backCommand) {
			sport.show(sport.promotion);
		}
	}

	/**
	 * Yanıtı işler.
	 * 
	 * @param response
	 *            Yanıt
	 */
	public final void onResponse(final JsonObject response) {
		try {
			boolean errorFlag = response.getInt("e") > 0;
			String responseCode = response.getString("r");
			// A flagged error with a code not matched below shows no message.
			if (errorFlag) {
				if (responseCode.equals("error")) {
					this.showMessage("Hata oluştu, lütfen daha sonra " +
							"tekrar deneyiniz.", 6);
				} else if (responseCode.equals("promo code error")) {
					this.showMessage("Geçersiz giriş yaptınız, " +
							"kontrol edip tekrar deneyiniz.", 11);
				} else if (responseCode.equals("promo code ignored")) {
					this.showMessage("Kod kabul edilmedi.",
							11);
				} else if (responseCode.equals("Micro Payment Error")) {
					this.showMessage("Ödeme hatası oluştu, bakiye yetersiz " +
							"veya hat mobil ödemeye kapalı olabilir. " +
							"Kontrol ederek tekrar deneyiniz.", 11);
				} else if (responseCode.equals("promo code already used")) {
					this.showMessage("Bu kod daha önce kullanıldı.",
							11);
				}
			} else {
				this.showMessage("Kod kullanıldı, teşekkür ederiz.", 10);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Promosyon kodunu gönderir.
	 * 
	 * @return Gönderilen istek
	 */
	private JsonObject sendPromoCode() {
		JsonObject json = new JsonObject();
		try {
			json.put("T", 51); // istek türü
			json.put("sK", Sport.KEY_SHORT);
			json.put("pC", codeField.getString());
			// t carries the type given to the constructor, so forms built with different types
			// send the same request with different t values.
			json.put("t", type);
			
			sport.http.toggleWait();
			sport.http.sendRequest(json);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return json;
	}
}
