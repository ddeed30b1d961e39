/*
 * Collects a free-text advice message of up to 512 characters and, once it has at least 15
 * characters, hands over to the app's shared adviceForm screen. The constructor creates that
 * shared form only if none exists yet and prefills its name, email and phone from the stored
 * PROFILE record. commandAction reads the same three values again before showing it, so profile
 * changes made after construction still reach it. Back returns to the menu canvas and keeps the
 * typed text; clearAdvice is what empties it.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Görüş ve öneri formu.
 */
public final class AdviceForm2 extends Form implements CommandListener {

	private Sport app;

	private Command backCommand;

	private Command continueCommand;

	private TextField adviceField;

	/**
	 * Formu oluşturur.
	 * 
	 * @param app
	 *            MIDlet
	 */
	public AdviceForm2(Sport app) {
		super(app.appName);
		this.app = app;
		adviceField = new TextField("", "", 512, TextField.ANY);

		append(adviceField);

		append(Localizer.getLabel("GORUS_ONERI"));

		// Runs only while app.adviceForm is null, so a later construction reuses the existing form
		// and skips this prefill.
		if (this.app.adviceForm == null) {
			this.app.adviceForm = new AdviceForm(this.app);
			try {
				JsonObject rec = new JsonObject(this.app.record.readRecord(RecordStoreDb.PROFILE));
				this.app.adviceForm.setName(rec.getString("N"));
				this.app.adviceForm.setEmail(rec.getString("E"));
				this.app.adviceForm.setPhone(rec.getString("M"));
			} catch (Exception ex) {
				// A missing or unreadable profile only prints a trace; the form stays created,
				// keeping any values set before the failure.
				ex.printStackTrace();
			}
		}

		continueCommand = new Command(Localizer.getLabel("DEVAM"), Command.BACK, 1);
		backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 2);

		addCommand(continueCommand);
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
		if (c == backCommand) {
			app.show(app.menuCanvas);
		} else if (c == continueCommand) {
			String advice = getAdvice();
			// Length counts every character, spaces included: a 14-character entry is rejected
			// with the incomplete-input message and this form stays the return target.
			if (advice.length() < 15) {
				app.message.showMessage(Localizer.getLabel("EKSIK_GIRIS"), this);
			} else {
				try {
					JsonObject rec = new JsonObject(app.record.readRecord(RecordStoreDb.PROFILE));
					app.adviceForm.setName(rec.getString("N"));
					app.adviceForm.setEmail(rec.getString("E"));
					app.adviceForm.setPhone(rec.getString("M"));
				} catch (AppException ex1) {
					ex1.printStackTrace();
				}
				app.show(app.adviceForm);
			}
		}
	}

	/**
	 * Girilen metni döndürür.
	 * 
	 * @return Girilen metin
	 */
	public final String getAdvice() {
		return adviceField.getString();
	}

	public final void clearAdvice() {
		adviceField.setString("");
	}
}
