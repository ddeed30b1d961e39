/*
 * Lets the user send a membership package as a gift to another phone number, paid from their own
 * line. On first show, onShow asks the server for packages (type 44); onPackagesLoaded fills packs
 * and adds one choice per pack after the leading placeholder, so choice index i maps to packs[i -
 * 1]. Later shows find more than one choice and only reset the fields. Tamam checks the number,
 * the package and the typed confirmation code, then sendGift posts a type-48 request, and
 * onResponse reports the outcome and resets the form.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

/**
 * Üyelik paketi hediye gönderme formu.
 */
public final class GiftForm extends BaseForm implements CommandListener {

	// tel. no. giriş formu
	private TextField phoneField = new TextField
		("TEL. NO.", "", 10, TextField.PHONENUMBER);

	// onay kodu giriş formu
	private TextField confirmField = new TextField
		(timeSuffix(), "", 4, TextField.NUMERIC); 

	// üyelik paketleri
	private ChoiceGroup packageChoice = new ChoiceGroup("Üye Paketi",
			ChoiceGroup.EXCLUSIVE);

	private Command yesCommand;

	private Command noCommand;

	private ResultEntry packs[];

	/**
	 * Formu oluşturur.
	 * 
	 * @param sport
	 *            MIDlet
	 */
	public GiftForm(Sport sport) {
		super(sport);
		
		packageChoice.append("Seç", null);
		
		append("Arkadaşınıza hediye üyelik paketi göndermek için telefon " +
				"numarasını giriniz.\n Örn. 5XXXXXXXXX");
		append(phoneField);
		append("Hediye edilecek paketi seçiniz.");
		append(packageChoice);
		append("Seçtiğiniz hediye paketi bedeli sizin hattınızdan çekilerek " +
				"arkadaşınıza ücretsiz olarak gönderilecektir. Arkadaşınız " +
				"bu konuda SMS ile bilgilendirilecektir.");
		append("Onaylamak için aşağıdaki rakamı kutuya yazınız.\n");
		append(confirmField);
		
		yesCommand = new Command("Tamam", Command.BACK, 0);
		noCommand = new Command("Geri", Command.BACK, 0);
		addCommand(yesCommand);
		addCommand(noCommand);
		setCommandListener(this);
	}

	/**
	 * Form gösterilmeden önce çalışır.
	 */
	public final void onShow() {
		// Anything beyond the placeholder means packages are already loaded, so no request is
		// made; an error reply or an empty list leaves size 1 and the next show asks again.
		if (packageChoice.size() > 1) {
			resetForm();
			sport.show(this);
		} else {
			requestPackages();
		}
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
		int index = packageChoice.getSelectedIndex();
		if (c == yesCommand) {
			// Requires exactly 10 characters not starting with 0: a 10-digit entry starting with 5
			// passes, while 0 followed by nine digits fails.
			if (phoneField.size() != 10 || phoneField.getString().startsWith("0")) {
				showMessage("Telefon numarası geçerli değil, lütfen " +
						"kontrol ederek tekrar deneyiniz.", 7);
				return;
			} 
			
			// Index 0 is the placeholder, so only indexes 1 and above pick a pack.
			if (index < 1) {
				showMessage("Lütfen üyelik paketi seçiniz.", 7);
				return;
			}
			
			// The field's label doubles as the expected code: the entry is accepted only when the
			// typed text equals the label exactly, and resetForm gives it a fresh label from
			// timeSuffix().
			if (!confirmField.getLabel().equals(confirmField.getString())) {
				showMessage("Eksik veya hatalı giriş yaptınız, lütfen " +
						"kontrol ederek tekrar deneyiniz.", 7);
				return;
			}
			
			// Shifts by one for the placeholder, so choice 2 sends packs[1].identifier.
			sendGift(packs[index - 1].identifier);
		} else if (c == noCommand) {
			sport.http.keyFlowStarted = false;
			sport.show(sport.menuCanvas);
		}
	}

	/**
	 * Hediye gönderim sonucunu işler.
	 * 
	 * @param response
	 *            Yanıt
	 */
	public final void onResponse(final JsonObject response) {
		try {
			boolean errorFlag = response.getInt("e") > 0;
			String responseCode = response.getString("r");
			if (errorFlag) {
				if (responseCode.equals("error")) {
					showMessage("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 6);
				} else if (responseCode.equals("Micro Payment Error")) {
					showMessage("Ödeme hatası oluştu, bakiye yetersiz veya hat mobil ödemeye kapalı olabilir. Kontrol ederek tekrar deneyiniz.", 7);
				}
			} else {
				// ilk seçenek "Seç" olduğu için paket dizisi bir kaydırılmıştır
				final int index = Math.max(packageChoice.getSelectedIndex() - 1, 0);
				// The selection is read again when the reply arrives, and Math.max turns the
				// placeholder's -1 into packs[0]. Number, price and duration are padded with
				// spaces so they join the sentence.
				final String phoneNumber = phoneField.getString() + " ";
				final String price = " " +
					packs[index].price + " ";
				final String duration = " " +
					packs[index].duration + " ";
				final String message = phoneNumber + "no.lu kullanıcıya" 
					+ price + "TL tutarında"
					+ duration + "gün kullanım süresi hediye gönderdiniz.";
				
				showMessage(message, 7);

				// Resetting after the message means the next gift needs a new number, selection
				// and code.
				resetForm();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Paketler yüklenince çalışır.
	 * 
	 * @param response
	 *            Yanıt
	 */
	public final void onPackagesLoaded(final JsonObject response) {
		try {
			boolean errorFlag = response.getInt("e") > 0;
			String responseCode = response.getString("r");
			if (errorFlag) {
				if (responseCode.equals("error")) {
					showMessage("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 6);
				}
				// Every flagged error returns here, but only the "error" code shows a message.
				return;
			}
			JsonArray pack = response.getArray("A");
			final int size = pack.size();
			// packs is sized to the reply's A array, and each entry adds a choice made of its name
			// and price, e.g. a pack named X priced 5 shows as "X 5 TL".
			packs = new ResultEntry[size];
			for (int i = 0; i < size; i++) {
				packs[i] = new ResultEntry(pack.getObject(i));
				packageChoice.append(packs[i].name + " " + packs[i].price
						+ " TL", null);
			}
			sport.show(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Hediye paketi gönderir.
	 * 
	 * @param identifier
	 *            Paket tanımlayıcısı
	 */
	private void sendGift(final String identifier) {
		final JsonObject json = new JsonObject();
		try {
			json.put("T", 48); // istek türü
			json.put("rM", phoneField.getString());
			json.put("sK", Sport.KEY_SHORT);
			json.put("gM", "");
			json.put("aI", identifier);
			json.put("cpt", confirmField.getString());
			
			sport.http.toggleWait();
			sport.http.sendRequest(json);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Üyelik paketlerini sunucudan ister.
	 */
	private void requestPackages() {
		final JsonObject json = new JsonObject();
		try {
			json.put("T", 44); // istek türü
			json.put("t", 1);
			json.put("aId", Localizer.getVersion());
			
			sport.http.toggleWait();
			sport.http.sendRequest(json);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Used by onShow and after a successful gift: empties both fields, relabels the code field
	 * with a new timeSuffix() value and selects the placeholder.
	 */
	private void resetForm() {
		phoneField.setString("");
		confirmField.setString("");
		confirmField.setLabel(timeSuffix());
		packageChoice.setSelectedIndex(0, true);
	}
}
