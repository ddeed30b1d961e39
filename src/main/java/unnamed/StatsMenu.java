/*
 * Menu of statistics commands for the currently selected match. Each command maps to a request
 * type, which is sent through app.getCompare with the match id and game type taken from
 * app.results. The back command sets busy, asks app for games and removes the banner. resetMenu
 * clears busy, empties the form and can re-add the banner.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class StatsMenu extends Form implements CommandListener {
  private Sport app;
  private Command backCommand;
  private Command lastMatchesCommand;
  private Command leagueStatusCommand;
  private Command headToHeadCommand;
  private Command leagueFormCommand;
  private Command overUnderCommand;
  private Command goalDiffCommand;
  private Command halfFullCommand;
  
  /**
   * Set when leaving through the back command and cleared by resetMenu.
   */
  public boolean busy = false;
  
  public StatsMenu(Sport app) {
    super(app.appName);
    this.app = app;
    backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 1);
    lastMatchesCommand = new Command(Localizer.getLabel("SON_MACLAR"), Command.BACK, 2);
    headToHeadCommand = new Command(Localizer.getLabel("ARALARINDA_MACLAR"), Command.BACK, 3);
    leagueFormCommand = new Command(Localizer.getLabel("LIG_FORMU"), Command.BACK, 4);
    leagueStatusCommand = new Command(Localizer.getLabel("LIG_DURUMU"), Command.BACK, 5);
    overUnderCommand = new Command(Localizer.getLabel("ALT-UST"), Command.BACK, 6);
    goalDiffCommand = new Command(Localizer.getLabel("GOL_FARKLARI"), Command.BACK, 7);
    halfFullCommand = new Command(Localizer.getLabel("IYMS_DAGILIMI"), Command.BACK, 8);
    addCommand(backCommand);
    addCommand(lastMatchesCommand);
    addCommand(headToHeadCommand);
    addCommand(leagueStatusCommand);
    addCommand(leagueFormCommand);
    addCommand(overUnderCommand);
    addCommand(goalDiffCommand);
    addCommand(halfFullCommand);
    setCommandListener(this);
  }
  
  public final void commandAction(Command command, Displayable d) {
    if (command == backCommand) {
      busy = true;
      app.getGames(true);
      app.removeBanner(this);
      return;
    }
    // The default 13 serves last matches for game type 1, and the other commands override it. Game
    // type 2 moves last matches, head to head and league form to 26, 27 and 28.
    int requestType = 13;
    int matchId = app.results.selectedMatchId;
    int gameType = app.results.selectedGameType;

    if (command == lastMatchesCommand) {
      if (gameType==2) requestType = 26;
    } else if (command == leagueStatusCommand) {
      requestType = 14;
    } else if (command == headToHeadCommand) {
      if (gameType==1) {
        requestType = 15;
      } else {
        requestType = 27;
      }
    } else if (command == leagueFormCommand) {
      if (gameType==1) {
        requestType = 16;
      } else {
        requestType = 28;
      }
    } else if (command == overUnderCommand) {
      requestType = 17;
    } else if (command == goalDiffCommand) {
      requestType = 18;
    } else if (command == halfFullCommand) {
      requestType = 19;
    }
    // For game type 2 only types 26 and above are sent. For example, the over/under command gives
    // 17, so the app beeps and no request goes out.
    if ((gameType == 2) && (requestType<26)) {
      app.beep();
      return;
    }
    app.getCompare(requestType, matchId);
  }
  
  public final void resetMenu(boolean addBanner) {
    busy = false;
    deleteAll();
    if (addBanner) {
      app.addBanner(this);
    }
  }
}
