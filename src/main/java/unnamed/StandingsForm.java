/*
 * Shows a league standings table whose selection lives in selectedRow, a code that other classes
 * also read. Values 0, -1 and -2 stand for the title, season and group header items, while a value
 * of 2 or more points at rows[selectedRow - 2]. Select acts on the focused banner or on that
 * selection, and the tab commands switch every row between general, home and away columns.
 * showStandings rebuilds only the header items; the rows array is assigned from outside this
 * class.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class StandingsForm extends Form implements CommandListener {

	private Sport sport;

	public StandingsRowItem[] rows;

	private Command secCommand;

	private Command backCommand;

	private Command generalCommand;

	private Command homeCommand;

	private Command awayCommand;

	/**
	 * 0 is general, 1 is home, 2 is away; it persists between commands.
	 */
	private int tabIndex = 0;

	/**
	 * Written from outside this class and read by LeagueMenuForm for the same team lookup.
	 */
	public int selectedRow = 0;

	public StandingsForm(Sport midlet) {
		super(midlet.appName);
		this.sport = midlet;
		this.secCommand = new Command(Localizer.getLabel("SEC"), Command.BACK, 0);
		this.backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 1);
		this.generalCommand = new Command(Localizer.getLabel("GENEL"),
				Command.BACK, 2);
		this.homeCommand = new Command(Localizer.getLabel("ICERIDE"),
				Command.BACK, 3);
		this.awayCommand = new Command(Localizer.getLabel("DISARIDA"),
				Command.BACK, 4);

		this.addCommand(this.secCommand);
		this.addCommand(this.backCommand);
		this.addCommand(this.generalCommand);
		this.addCommand(this.homeCommand);
		this.addCommand(this.awayCommand);

		this.setCommandListener(this);
	}

	public final void commandAction(Command com, Displayable arg1) {
		// --------------geri
		if (com == this.backCommand) {
			this.sport.removeBanner(this);
			this.sport.show(this.sport.menuCanvas);
			return;
		}
		// --------------sec
		else if (com == this.secCommand) {
			// reklam
			if (this.sport.bannerItem != null && this.sport.bannerItem.focused) {
				// A focused banner takes precedence over any table selection.
				this.sport.goURLAlert();
				return;
			}

			// 0 cycles the title scope, -1 loads seasons and -2 opens the group form.
			if (this.selectedRow == 0) {
				this.sport.standingTitleItem.selectNextScope();
				return;
			}
			if (this.selectedRow == -1) {
				this.sport.getSeasons();
				return;
			}
			if (this.selectedRow == -2) {
				this.sport.goGroupForm();
				return;
			}
			// devam--------------
			if (this.selectedRow > 0) {
				this.openTeamDetails();
			}
			return;
		}
		// tablar--------------
		// genel
		if (com == this.generalCommand) {
			this.tabIndex = 0;
		}
		// ic saha
		else if (com == this.homeCommand) {
			this.tabIndex = 1;
		}
		// dis saha
		else if (com == this.awayCommand) {
			this.tabIndex = 2;
		}

		// A command that matches no tab reapplies the current tab.
		this.applyTab(this.tabIndex);
		return;
	}

	public final void showStandings() {
		this.deleteAll();
		// Resets the scope, then appends group, season and title in that order.
		this.sport.standingTitleItem.setScopeIndex(0);
		this.append(this.sport.standingGroupItem);
		this.append(this.sport.standingSeasonItem);
		this.append(this.sport.standingTitleItem);

		return;
	}

	/**
	 * Requires rows to be assigned, otherwise rows.length throws NullPointerException.
	 */
	public final void applyTab(int tab) {
		for (int i = 0; i < this.rows.length; i++) {
			this.rows[i].selectColumn(tab);
		}
		return;
	}

	public final void openTeamDetails() {
		// Uses request code 20, the same code as LeagueMenuForm's last-matches command.
		this.sport.getTeamDetails(20, this.sport.leagueList
				.getSelectedGroupId(), this.sport.seasonList.getSelectedSeasonId(),
				this.rows[this.selectedRow - 2].teamId);
		// Drops the banner when it sits at index 0, so the form shows no banner after the request.
		if (this.sport.isBannerItem(this.get(0))) {
			this.delete(0);
		}
		return;
	}
}
