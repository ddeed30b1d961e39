/*
 * A selection list of groups whose OK or select action does one of three things, chosen by the
 * static Sport.GROUP_TYPE mode: live results, standings or fixtures. In each mode, picking the
 * group already shown either redisplays its screen or, for standings and fixtures, requests that
 * data again. Picking a different group first records the new name and icon on that mode's header
 * item and clears the season list, plus the week list for fixtures, before fetching. The group
 * command returns to sport.groupForm instead.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class GroupListScreen
extends List
implements CommandListener {

    /** The application instance. */
    private Sport sport;

    private Command groupCommand;
    private Command okCommand;

    public GroupListScreen(Sport sport) {
        super(sport.appName, List.IMPLICIT);        
        this.sport = sport;
        this.groupCommand = new Command(Localizer.getLabel("ULKE_GRUP"), Command.BACK, 1);
        this.okCommand = new Command(Localizer.getLabel("TAMAM"), Command.BACK, 2);
        this.addCommand(this.groupCommand);
        this.addCommand(this.okCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == this.groupCommand) {
            sport.show(sport.groupForm);
        }
        else if (c == this.okCommand || c == List.SELECT_COMMAND) {
            int index = this.getSelectedIndex();
            String sel = this.getString(index);
            if(Sport.GROUP_TYPE == Sport.GROUP_LIVE){	// canlı sonuçlar
	            // Picking the entry whose name already matches the results header title only
	            // redisplays the results, with no new request.
	            if (sel.equals(sport.results.header.title)) {
	                sport.show(sport.results);
	            }
	            else {
	                // The header is updated before the fetch, and setGetBanner runs before
	                // getGames.
	                sport.results.header.icon = this.getImage(index);
	                sport.results.header.title = sel;
	                sport.setGetBanner();
	                sport.getGames(false);
	            }
            }else
            if(Sport.GROUP_TYPE == Sport.GROUP_STANDING){	// puan durumu
                if (sel.equals(sport.standingGroupItem.text)) {
                    sport.show(sport.standings);
                }
                else {
                    sport.standingGroupItem.setContent(sel, this.getImage(index));
                    // After deleteAll the season list has no selection, so its getSelectedSeasonId
                    // falls back to defaultSeasonId, which is now -1.
                    sport.seasonList.defaultSeasonId = -1;
                    sport.seasonList.deleteAll();
                }
                // This call sits outside the if/else, so standings are requested even when the
                // same group was picked and its screen was just shown.
                sport.getStandings();
            }else
            if(Sport.GROUP_TYPE == Sport.GROUP_FIXTURES){	// maç fikstürü
                if (sel.equals(sport.fixturesGroupItem.text)) {
                    sport.show(sport.fixtures);
                }
                else {
                    sport.fixturesGroupItem.setContent(sel, this.getImage(index));
                    sport.seasonList.defaultSeasonId = -1;
                    sport.seasonList.deleteAll();
                    sport.weekList.deleteAll();
                }
                // As with standings, fixtures are requested in both branches.
                sport.getFixtures();
            }
        }
    }
    
    /**
     * @return the id of the selected group, or a negative value if nothing is selected
     */
    public final int getSelectedGroupId() {
    	int index = this.getSelectedIndex();
        // A negative index such as -1 for an empty list is returned unchanged, and any other index
        // is mapped through sport.group.getMenuId.
        return (index < 0 ? index : sport.group.getMenuId(index));
    }

}
