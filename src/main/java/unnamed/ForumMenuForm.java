/*
 * Holds the commands shown with a game's result: forum, survey, back, and a web command when
 * sport.isBlackBerry() is true. setForum stores the match id and game type, which the forum and
 * survey commands later pass to sport. The back command removes this form's banner, then picks the
 * previous screen from the static Sport.GROUP_TYPE. In the live group it either returns to the
 * compare screen once (after armCompareReturn) or sets loading and reloads the games.
 * showGameResult clears the form, appends the game result item and saves scrollIndex so
 * restoreScroll can put it back.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class ForumMenuForm extends Form implements CommandListener {

    private Sport sport;

    private Command surveyCommand;
    private Command forumCommand;
    private Command backCommand;
    private Command webCommand;

    /**
     * Set only through setForum; both are sent with forum requests, and matchId also with survey
     * requests.
     */
    public int matchId;
    public int gameType;
    public int scrollIndex;
    private int savedScrollIndex;
    /**
     * Set true only on the live reload path of the back command and cleared by showGameResult.
     */
    public boolean loading = false;

    /**
     * True if back command will return to compare canvas
     */
    private boolean returnToCompare = false;

    /**
     * Class constructor.
     */
    public ForumMenuForm(Sport sport) {
        super(sport.appName);

        this.sport = sport;

        // Create commands.
        forumCommand = new Command(Localizer.getLabel("FORUM"), Command.BACK, 1);
        // All four commands share the BACK type, so priorities 1 to 4 fix their order in the menu.
        surveyCommand = new Command(Localizer.getLabel("ANKET"), Command.BACK, 2);
        backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 3);
        webCommand = new Command(Localizer.getLabel("GIT"), Command.BACK, 4);

        // Add the high level commands to the form.
        addCommand(forumCommand);
        addCommand(surveyCommand);
        addCommand(backCommand);
        // webCommand is added only here, so its branch in commandAction can fire only when
        // isBlackBerry() is true.
        if (this.sport.isBlackBerry()) {
            addCommand(webCommand);
        }

        setCommandListener(this);
    }

    /**
     * Sets the matchId and gameType properties.
     */
    public final void setForum(int matchId, int gameType) {
        this.matchId = matchId;
        this.gameType = gameType;
    }

    /**
     * Handles command events.
     */
    public final void commandAction(Command command, Displayable displayable) {

        if (command == webCommand) {
            sport.goURLAlert();
            return;
        }
        else if (command == backCommand) {

            // Remove the banner from this form.
            sport.removeBanner(this);

            // If GROUP_TYPE matches none of the four groups, the banner is removed and no other
            // screen is shown.
            if (Sport.GROUP_TYPE == Sport.GROUP_LIVE) {

                // Return to the compare screen if requested.
                if (returnToCompare) {
                    // The flag is cleared first, so it applies once: the next back press in the
                    // live group reloads the games.
                    returnToCompare = false;
                    sport.addBanner(sport.compare);
                    sport.show(sport.compare);
                    return;
                }

                loading = true;

                // Reload the games.
                sport.setGetBanner();
                sport.getGames(true);

            } else if (Sport.GROUP_TYPE == Sport.GROUP_FIXTURES) {

                sport.addBanner(sport.fixtures);
                sport.show(sport.fixtures);
                return;

            } else if (Sport.GROUP_TYPE == Sport.GROUP_STANDING) {

                sport.addBanner(sport.teamDetails);
                sport.show(sport.teamDetails);
                return;

            } else if (Sport.GROUP_TYPE == Sport.GROUP_TV_GUIDE) {

                sport.addBanner(sport.tvGuide);
                sport.show(sport.tvGuide);
            }
            return;
        }
        else if (command == forumCommand) {

            sport.removeBanner(this);
            sport.getForum(matchId, gameType, 1);
            return;
        }
        else if (command == surveyCommand) {

            // The survey form is created on first use and then reused; fromGameDetails is set on
            // each request.
            if (sport.survey == null) {
                sport.survey = new SurveyListForm(sport);
            }

            sport.survey.fromGameDetails = true;
            sport.getSurvey(0, matchId);
        }
    }

    /**
     * Shows the game result screen.
     */
    public final void showGameResult() {

        loading = false;
        // Saved here so that restoreScroll can put the scroll position back once the result is
        // shown again.
        savedScrollIndex = scrollIndex;

        // First delete all the previous elements, then append the game result item.
        deleteAll();
        append(sport.gameResultItem);
    }

    public final void restoreScroll() {
        scrollIndex = savedScrollIndex;
    }

    /**
     * Makes the back command return to the compare screen.
     */
    public final void armCompareReturn() {
        // Read and cleared by the next back command, but only while GROUP_TYPE is the live group.
        returnToCompare = true;
    }

}
