/*
 * Offers league views for the team selected in the standings screen and turns each choice into a
 * request code for the shared Sport object. Apart from Back, every command sends that code
 * together with the selected group, the selected season and the team id of
 * standings.rows[standings.selectedRow - 2], so the standings form must hold a valid selection
 * before any of them is used. Back moves the banner to the standings form and shows it.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class LeagueMenuForm extends Form implements CommandListener {

	private Sport sport;

	private Command backCommand;

	private Command lastMatchesCommand;

	private Command upcomingCommand;

	private Command leagueTableCommand;

	private Command leagueFormCommand;

	private Command overUnderCommand;

	private Command goalDiffCommand;

	private Command halfTimeCommand;

	public LeagueMenuForm(final Sport midlet) {
		super(midlet.appName);
		this.sport = midlet;
		// Every command is of type BACK, and the priorities 1 to 8 set their order in the device
		// menu.
		this.backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 1);
		this.lastMatchesCommand = new Command(Localizer
				.getLabel("SON_MACLAR"), Command.BACK, 2);
		this.upcomingCommand = new Command(Localizer
				.getLabel("OYNANACAK_MACLAR"), Command.BACK, 3);
		this.leagueTableCommand = new Command(Localizer.getLabel("LIG_DURUMU"),
				Command.BACK, 4);
		this.leagueFormCommand = new Command(Localizer.getLabel("LIG_FORMU"),
				Command.BACK, 5);
		this.overUnderCommand = new Command(Localizer.getLabel("ALT-UST"),
				Command.BACK, 6);
		this.goalDiffCommand = new Command(Localizer.getLabel("GOL_FARKLARI"),
				Command.BACK, 7);
		this.halfTimeCommand = new Command(Localizer.getLabel("IYMS_DAGILIMI"),
				Command.BACK, 8);
		this.addCommand(this.backCommand);
		this.addCommand(this.lastMatchesCommand);
		this.addCommand(this.upcomingCommand);
		this.addCommand(this.leagueTableCommand);
		this.addCommand(this.leagueFormCommand);
		this.addCommand(this.overUnderCommand);
		this.addCommand(this.goalDiffCommand);
		this.addCommand(this.halfTimeCommand);
		this.setCommandListener(this);
	}

	/**
	 * Compares by reference against the commands created in the constructor.
	 */
	public final void commandAction(Command com, Displayable arg1) {
		// --------------geri
		if (com == backCommand) {
			// The banner is moved rather than copied: it is removed here before being added to the
			// standings form.
			this.sport.removeBanner(this);
			this.sport.addBanner(this.sport.standings);
			this.sport.show(this.sport.standings);
			return;
		}
		// Last matches keeps this default of 20, because its branch is empty; a command that
		// matches no branch also sends 20.
		int requestType = 20;
		// ---------------maclar
		if (com == this.lastMatchesCommand) {
		}
		// -----------------oynanacak maclar
		else if (com == this.upcomingCommand) {
			requestType = 31;
		}
		// -----------------lig durumu
		else if (com == this.leagueTableCommand) {
			requestType = 21;
		}
		// -----------------lig formu
		else if (com == this.leagueFormCommand) {
			requestType = 22;
		}
		// -----------------alt-ust
		else if (com == this.overUnderCommand) {
			requestType = 23;
		}
		// -----------------gol farki
		else if (com == this.goalDiffCommand) {
			requestType = 24;
		}
		// -----------------iyms
		else if (com == this.halfTimeCommand) {
			requestType = 25;
		}
		// The row index is offset by two, so selectedRow 5 reads rows[3]; a selectedRow below 2 or
		// past the table end throws ArrayIndexOutOfBoundsException.
		this.sport.getTeamDetails(requestType, this.sport.leagueList
				.getSelectedGroupId(), this.sport.seasonList.getSelectedSeasonId(),
				this.sport.standings.rows[this.sport.standings.selectedRow - 2].teamId);
		return;
	}

	/**
	 * Clears every item, then adds the banner only for the league menu, leaving the form empty
	 * otherwise; it does not display the form.
	 */
	public final void showMenu(boolean isLeagueMenu) {
		this.deleteAll();
		if (isLeagueMenu)
			this.sport.addBanner(this);
		return;
	}

}
