/*
 * A list screen of result groups. open sends a T=36 request built from the current results filter
 * and the options form. handleResponse fills the list from the "G" array of the reply and shows
 * the screen. Choosing an entry copies its text and icon into the results header and requests the
 * games. The groups array runs parallel to the list entries, so getSelectedGroup maps the selected
 * row to its id.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The group list of the results menu (T=36).
 */
public final class ResultsGroupSelect
extends List
implements CommandListener {

    /** A group of the list. */
    public static final class Group {
        public int id;
    }

    /** The application instance. */
    private Sport sport;

    /** Group select command. */
    private Command okCommand;

    /** List return command. */
    private Command backCommand;

    /** Groups of the list, in list order. */
    private Group[] groups = new Group[0];

    /**
     * Both commands have type BACK; commandAction tells them apart only by identity.
     */
    public ResultsGroupSelect(Sport sport) {
        super(sport.appName, List.IMPLICIT);
        this.sport = sport;
        this.okCommand = new Command(Localizer.getLabel("TAMAM"), Command.BACK, 1);
        this.backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 2);
        this.addCommand(this.okCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    /**
     * Requests the groups for the chosen results options.
     */
    public final void open() {
        try {
            JsonObject json = new JsonObject();
            json.put("T", 36);
            json.put("f", sport.results.gameFilter);
            json.put("d", sport.optionsForm.getDateText());
            json.put("i", sport.optionsForm.isIddaaSelected());
            json.put("t", sport.optionsForm.getSportIndex());
            // The wait state is switched before sending. Any failure is only printed.
            sport.http.toggleWait();
            sport.http.sendRequest(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleResponse(JsonObject json) {
        try {
            JsonArray data = json.getArray("G");
            int count = data.size();
            // Each element supplies "i" as the group id, "n" as the entry text and "f" as an
            // encoded image passed to decodeImage. The groups array and the list entries are
            // rebuilt together, so their indexes match.
            groups = new Group[count];
            deleteAll();
            for (int i = 0; i < count; i++) {
                JsonObject item = data.getObject(i);
                groups[i] = new Group();
                groups[i].id = item.getInt("i");
                append(item.getString("n"), sport.decodeImage(item.getString("f")));
            }
            sport.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == this.backCommand) {
            sport.show(sport.resultsMenu);
        }
        else if (c == List.SELECT_COMMAND || c == okCommand) {
            int index = this.getSelectedIndex();
            // A negative index means no entry is selected, for example when the list is empty, so
            // nothing is requested.
            if (index < 0) {
                return;
            }
            // Group-select mode is set and the header is filled before getGames runs.
            sport.group.groupSelectMode = true;
            sport.results.header.title = this.getString(index);
            sport.results.header.icon = this.getImage(index);
            sport.setGetBanner();
            sport.http.toggleWait();
            sport.getGames(false);
        }
    }

    /**
     * A selection must exist; with none, the index is -1 and the array access throws.
     */
    public final Group getSelectedGroup() {
        return groups[this.getSelectedIndex()];
    }
}
