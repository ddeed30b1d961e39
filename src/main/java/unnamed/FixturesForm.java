/*
 * Fixtures screen whose content is the app's shared group, season and week items, placed by
 * rebuild, with the select command routed by actionMode. Mode 0 opens the result for the gameId
 * and gameType set from outside; -1, -2 and -3 go to seasons, the group form and weeks, and other
 * values do nothing. A focused banner takes precedence over every mode and opens the link alert
 * instead.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Karşılaşmalar formu.
 */
public final class FixturesForm extends Form implements CommandListener {

	private Sport app;

	private Command selectCommand;

	private Command backCommand;

	public int gameId;

	public int gameType;

	public int actionMode = 0;

	/**
	 * Formu oluşturur.
	 * 
	 * @param app
	 *            MIDlet
	 */
	public FixturesForm(Sport app) {
		super(app.appName);
		this.app = app;

		selectCommand = new Command(Localizer.getLabel("SEC"), Command.BACK, 1);
		backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 2);

		addCommand(selectCommand);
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
		if (c == selectCommand) {
			if (this.app.bannerItem != null && this.app.bannerItem.focused) {
				this.app.goURLAlert();
			} else if (actionMode == 0) {
				this.app.removeBanner(this);
				this.app.getGameResult(gameId, gameType);
			} else if (actionMode == -1) {
				this.app.getSeasons();
			} else if (actionMode == -2) {
				this.app.goGroupForm();
			} else if (actionMode == -3) {
				this.app.getWeeks();
			}
		} else if (c == backCommand) {
			// Removes the banner before returning to the menu, the same step mode 0 takes before
			// requesting a result.
			this.app.removeBanner(this);
			this.app.show(this.app.menuCanvas);
		}
	}
	
	public final void rebuild() {
		this.deleteAll();
		this.append(this.app.fixturesGroupItem);
		this.append(this.app.fixturesSeasonItem);
		this.append(this.app.fixturesWeekItem);
	}
}
