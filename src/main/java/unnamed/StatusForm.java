/*
 * Shows an info form with the parent's app name and version, fixed text, and lines for received
 * data and memory use; setStatus refreshes the last two, and the back command returns to the
 * parent's menu canvas.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class StatusForm extends Form implements CommandListener {

	private Sport app;

	private Command okCommand;

	private StringItem receivedItem;

	private StringItem memoryItem;

	public StatusForm(Sport parent) {
		super(parent.appName);
		this.app = parent;

		receivedItem = new StringItem(Localizer.getLabel("ALINAN_VERI") + "\n", "");
		memoryItem = new StringItem(Localizer.getLabel("HAFIZA") + "\n", "");
		
		okCommand = new Command(Localizer.getLabel("TAMAM"), Command.BACK, 0);

		addCommand(okCommand);
		setCommandListener(this);
		
		this.append(new StringItem("\n" + this.app.appName + " Mobil", " v" + this.app.getVersion() + "\n"));
		this.append("Acme © 2009\n");
		this.append(Localizer.getLabel("TELIF_HAKKI"));
		this.append(receivedItem);
		this.append(memoryItem);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == okCommand) {
			// Only this form's own command is handled; any other command is ignored.
			this.app.show(this.app.menuCanvas);
		}
	}

	public final void setStatus(String received) {
		this.receivedItem.setText(received);
		Runtime run=Runtime.getRuntime();
		long total=run.totalMemory();
		// Multiplying before dividing keeps whole-percent precision: with total 2000 and free 500,
		// 50000/2000 gives 25, so 75 is shown.
		long used=100L-((100L*run.freeMemory())/total);
		this.memoryItem.setText("%" + String.valueOf(used) + " " + Localizer.getLabel("KULLANILIYOR"));
	}
}
