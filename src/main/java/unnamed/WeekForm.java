/*
 * A list of weeks for the fixtures screen. itemIndexes holds the week number for each list row. On
 * selection, a week equal to the one already loaded just shows the fixtures again, and any other
 * week triggers getFixtures. Back returns to the fixtures screen without loading.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class WeekForm
extends List
implements CommandListener {

    /** The application instance. */
    private Sport sport;

    /** Week select command. */
    private Command okCommand;

    /** List return command. */
    private Command backCommand;

    /** Week numbers of the list, in list order. */
    public int[] itemIndexes;

    public WeekForm(Sport sport) {
        super(sport.appName, List.IMPLICIT);
        this.sport = sport;
        this.okCommand = new Command(Localizer.getLabel("TAMAM"), Command.BACK, 1);
        this.backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 2);
        this.addCommand(this.okCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == this.backCommand) {
            sport.show(sport.fixtures);
        }
        else if (c == List.SELECT_COMMAND || c == okCommand) {
            // The week number is compared as text with the loaded week's weekNumber. With no
            // selection the text is "-1".
            String week = String.valueOf(getSelectedItemIndex());
            if (week.equals(sport.fixturesWeekItem.weekNumber)) {
                sport.show(sport.fixtures);
            } else {
                sport.getFixtures();
            }
        }
    }

    /**
     * @return the selected week number, or -1 (the current week) if nothing is selected
     */
    public final int getSelectedItemIndex() {
        // Returns -1 when nothing is selected; otherwise it returns the week number stored for
        // that row.
        int i = this.getSelectedIndex();
        return (i < 0 ? -1 : itemIndexes[i]);
    }
}
