/*
 * Lets the user pick a date for results, starting at the current day in the default time zone.
 * Select clears the game filter to 0, stores the chosen date in milliseconds on the options form
 * and reopens the results menu; back only shows the results menu.
 */
package unnamed;

import com.Sport;

import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class ResultDateForm extends Form implements CommandListener {

    private Sport sport;
    private Command selectCommand;
    private Command backCommand;
    private DateField dateField;

    public ResultDateForm(Sport sport) {
        super(sport.appName);
        this.sport = sport;

        selectCommand = new Command("Seç", Command.BACK, 0);
        backCommand = new Command("Geri", Command.BACK, 0);

        dateField = new DateField(Localizer.getLabel("SEC"), DateField.DATE, TimeZone.getDefault());
        dateField.setDate(new Date(System.currentTimeMillis()));
        append(dateField);

        addCommand(selectCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable disp) {
        // Commands are told apart by identity rather than by type, since both are created with
        // Command.BACK.
        if (c == selectCommand) {
            sport.results.setGameFilter(0);

            sport.optionsForm.setDateMillis(dateField.getDate().getTime());
            sport.resultsMenu.openResultsMenu();
        } else if (c == backCommand) {
           sport.show(sport.resultsMenu);
        }
    }
}
