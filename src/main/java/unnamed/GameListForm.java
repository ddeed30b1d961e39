/*
 * Lists one date's games as an exclusive choice group and acts on the selected one. showGames
 * fills parallel arrays of ids, names and infos, and fills the group, from a JSON array, so a
 * choice index picks the same slot in each array. The commands request a TV guide for the date
 * field's day, show the selected game's name and info, request its result, or go back to the menu
 * canvas.
 */
package unnamed;

import com.Sport;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class GameListForm extends Form implements CommandListener {

    private Sport sport;
    private ChoiceGroup gameChoices;
    private DateField dateField;
    private Command dateCommand;
    private Command resultCommand;
    private Command channelsCommand;
    private Command backCommand;
    private int gameIds[];
    private String gameNames[];
    private String gameInfos[];

    public GameListForm(Sport sport) {
        super(sport.appName);
        this.sport = sport;

        // All four commands use the BACK type, and their priorities 1 to 4 set their menu order,
        // lower first.
        channelsCommand = new Command(Localizer.getLabel("KANALLAR"), Command.BACK, 1);
        dateCommand = new Command(Localizer.getLabel("TARIH_SEC"), Command.BACK, 2);
        resultCommand = new Command(Localizer.getLabel("MAC_SONUCU"), Command.BACK, 3);
        backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 4);

        dateField = new DateField(Localizer.getLabel("TARIH"), DateField.DATE);
        dateField.setDate(new Date(System.currentTimeMillis()));

        gameChoices = new ChoiceGroup("", Choice.EXCLUSIVE);

        addCommand(channelsCommand);
        addCommand(dateCommand);
        addCommand(resultCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable disp) {
        // This is -1 when nothing is selected, for example before showGames has appended any
        // choice, which is why the channels and result branches check it.
        int selectedIndex = gameChoices.getSelectedIndex();
        if (c == dateCommand) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(dateField.getDate().getTime()));

            // The month value gets one added, so a day of 5 with a month value of 2 becomes "5.3."
            // followed by the year.
            String text = RaceFilterForm.getDayOfMonth(cal) + "." + (RaceFilterForm.getMonth(cal) + 1) + "." + RaceFilterForm.getYear(cal);

            sport.getTvGuide(text);
        } else if (c == channelsCommand) {
            if (selectedIndex < 0) return;
            
            sport.message.showMessage(gameNames[selectedIndex] + "\n" + gameInfos[selectedIndex], this);
        } else if (c == resultCommand) {
            if (selectedIndex < 0) return;
            
            sport.removeBanner(this);
            // The group type is switched to the TV-guide group before the result request, and this
            // request always passes game type 1.
            Sport.GROUP_TYPE = Sport.GROUP_TV_GUIDE;
            sport.getGameResult(gameIds[selectedIndex], 1);
        } else if (c == backCommand) {
            sport.show(sport.menuCanvas);
            sport.removeBanner(this);
        }
    }

    public void showGames(JsonArray array) {
        int max = array.length();

        gameInfos = new String[max];
        gameNames = new String[max];
        gameIds = new int[max];

        // The group and the form are both cleared before the date field and group are appended
        // again, so repeated calls never stack items.
        gameChoices.deleteAll();
        deleteAll();

        append(dateField);
        append(gameChoices);

        for (int i = 0; i < max; i++) {
            try {
                JsonObject oo = array.getObject(i);

                gameIds[i] = oo.getInt("m");

                gameInfos[i] = oo.getString("d") + " " + oo.getString("h") + "\n" + oo.getString("t");
                gameNames[i] = oo.getString("a");

                gameChoices.append(gameNames[i] + " (" + oo.getString("h") + ")", null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
