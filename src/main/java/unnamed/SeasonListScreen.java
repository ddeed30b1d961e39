package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * List entries are parallel to seasonIds: the entry at index i has the id seasonIds[i].
 */
public final class SeasonListScreen
extends List
implements CommandListener {

    /** The application instance. */
    private Sport sport;
    
    /** Season select command. */
    private Command okCommand;
    
    /** List return command. */
    private Command backCommand;

    /** IDs of available seasons list. */
    public int[] seasonIds;
    /** Id of the default season for the selected group. */
    public int defaultSeasonId = -1;
    
    public SeasonListScreen(Sport sport) {
    	super(sport.appName, List.IMPLICIT);        
        this.sport = sport;
        this.okCommand = new Command(Localizer.getLabel("TAMAM"), Command.BACK, 1);
        this.backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 2);
        this.addCommand(this.okCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }
    
    /**
     * Handle commands on the season list.
     * 
     * @param c 
     * @param d 
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == this.backCommand) {
        	// In live mode the back command does nothing.
        	if(Sport.GROUP_TYPE == Sport.GROUP_STANDING){
                sport.show(sport.standings);
            }else if(Sport.GROUP_TYPE == Sport.GROUP_FIXTURES){
                sport.show(sport.fixtures);
            }
        }
        else if (c == List.SELECT_COMMAND
        	|| c == okCommand) {
        	// Seasons are compared by display name. A different name fetches new data; the same
        	// name only shows the existing screen.
        	String selection = this.getString(this.getSelectedIndex()); 
        	if(Sport.GROUP_TYPE == Sport.GROUP_LIVE){
        		// sadece canlı puan tablosunda geçerli
        	}else
        	if(Sport.GROUP_TYPE == Sport.GROUP_STANDING){
	        	if (!selection.equals(sport.standingSeasonItem.seasonName)) {
	            	sport.getStandings();// seçilen sezon puan tablosunu al
                } else {
                    sport.show(sport.standings);// aynı sezon, tabloyu göster
                }
            }else
            if(Sport.GROUP_TYPE == Sport.GROUP_FIXTURES){
            	if (!selection.equals(sport.fixturesSeasonItem.seasonName)) {
    				// The weeks belong to the previous season, so they are cleared before the new
    				// fixtures are fetched.
    				sport.weekList.deleteAll();// maç fikstürünü sil
    				sport.getFixtures();// seçilen sezon maç fikstürünü al
                } else {
                    sport.show(sport.fixtures);
                }
            }
        }
    }
    
    /**
     * @return the id of the selected season, or the default season id if nothing is selected
     */
    public final int getSelectedSeasonId() {
    	int i=this.getSelectedIndex();
        // With no selection, for example after deleteAll, defaultSeasonId is returned; it is -1
        // unless set. seasonIds must be at least as long as the list.
        return (i<0 ? defaultSeasonId :seasonIds[i]);
    }
}
