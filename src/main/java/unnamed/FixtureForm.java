/*
 * Shows a horse-racing bulletin. showRaces takes a JSON object whose "A" array lists cities, each
 * with a name "n", a text "d" and its own "A" array of races, and fills a city popup and a race
 * popup from it. loadRace then rebuilds the form for one city and race: the city text goes in
 * infoItem, the race "d" and "p" values go in detailItem, and each entry of the race's "A" array
 * gets one line. Listele reloads the race list when the city choice changed, or else shows the
 * chosen race. Sonraki Koşu moves the race popup forward and replays Listele. data, cityIndex and
 * raceIndex are shared by these calls, so showRaces must have run before any command reads data.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class FixtureForm extends Form implements CommandListener {
    private Sport app;
    private ChoiceGroup cityGroup;
    private ChoiceGroup raceGroup;
    private StringItem infoItem;
    private StringItem detailItem;
    private Command listCommand;
    private Command nextCommand;
    private Command backCommand;
    /**
     * Last payload given to showRaces; loadRace and the city-change branch of commandAction read
     * it, so it is null until showRaces runs.
     */
    private JsonObject data;
    /**
     * Index of the city whose races fill raceGroup; it changes only when Listele finds a different
     * city selected.
     */
    private int cityIndex = 0;
    /**
     * Race loaded by showRaces; nothing in this class changes it, so a city switch opens race 0.
     */
    private int raceIndex = 0;

    public FixtureForm(Sport app) {
        super(app.appName);
        this.app = app;
        // All three commands use Command.BACK; their priorities 0, 1 and 2 rank them in that
        // order.
        this.listCommand = new Command("Listele", Command.BACK, 0);
        this.nextCommand = new Command("Sonraki Koşu", Command.BACK, 1);
        this.backCommand = new Command("Geri", Command.BACK, 2);
        this.cityGroup = new ChoiceGroup("Şehir", ChoiceGroup.POPUP);
        this.raceGroup = new ChoiceGroup("Seç", ChoiceGroup.POPUP);
        this.infoItem = new StringItem("\n", "");
        this.detailItem = new StringItem("", "");
        this.addCommand(this.listCommand);
        this.addCommand(this.nextCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
        // Asks the app for the bulletin with fixed arguments; the form stays empty until showRaces
        // is called.
        this.app.getHorseRacing(3, "");
    }

    public final void showRaces(JsonObject data) {
        this.data = data;

        try {
            // Both popups are emptied before refilling, so a repeat call does not duplicate
            // entries, and each popup's selection starts over.
            this.cityGroup.deleteAll();
            this.raceGroup.deleteAll();
            JsonArray cities = data.getArray("A");

            int i;
            for(i = 0; i < cities.size(); ++i) {
                JsonObject city = cities.getObject(i);
                String name = city.getString("n");
                this.cityGroup.append(name, null);
            }

            if (this.cityGroup.size() > 0) {
                // the race list is filled from the chosen city
                JsonArray races = cities.getObject(this.cityIndex).getArray("A");

                String s;
                for(i = 0; i < races.size(); ++i) {
                    JsonObject race = races.getObject(i);
                    s = race.getString("t");
                    // Labels count from 1: the entry at i = 2 with t value X becomes "3. Koşu X".
                    String detail = i + 1 + ". Koşu " + s;
                    this.raceGroup.append(detail, null);
                }

                this.loadRace(this.cityIndex, this.raceIndex);
            } else {
                this.deleteAll();
                this.append(new StringItem("Bülten", "\n"));
                this.append(this.infoItem);
                this.append("Kayıt bulunamadı");
            }

            // The form is shown in both branches; an exception skips this call, so the display
            // does not change.
            this.app.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the app's banner when there is one, then the fixed header items. loadRace calls this
     * right after deleteAll because an Item may belong to only one Form at a time, and appending
     * cityGroup while this form still holds it would throw IllegalStateException.
     */
    private void appendHeader() {
        if (this.app.bannerItem != null) {
            this.append(this.app.bannerItem);
        }

        this.append(new StringItem("Bülten", "\n"));
        this.append(this.cityGroup);
        this.append(this.raceGroup);
        this.append(this.detailItem);
        this.append(this.infoItem);
    }

    /**
     * Rebuilds the whole form for one city and race index taken from data. Values are read in
     * order, so a bad index or failed read is printed and leaves the header plus any lines already
     * appended.
     */
    private void loadRace(int city, int race) {
        this.deleteAll();
        this.appendHeader();

        try {
            JsonArray cities = this.data.getArray("A");
            JsonObject cityObject = cities.getObject(city);
            String d = cityObject.getString("d");
            this.infoItem.setText(d + "\n");
            JsonArray races = cityObject.getArray("A");
            JsonObject raceObject = races.getObject(race);
            JsonArray details = raceObject.getArray("A");
            d = raceObject.getString("d");
            // The race "d" value with an "M " suffix becomes the label, and "p" becomes the text.
            this.detailItem.setLabel(d + "M ");
            String p = raceObject.getString("p");
            this.detailItem.setText(p);

            for(int i = 0; i < details.size(); ++i) {
                JsonObject detail = details.getObject(i);
                int n = detail.getInt("n");
                String k = detail.getString("k");
                String h = detail.getString("h");
                String j = detail.getString("j");
                // For n = 3, h = "A", j = "B" and k = "C" this gives "3 A - B(C)" followed by a
                // newline.
                String line = n + " " + h + " - " + j + "(" + k + ")\n";
                this.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Geri returns to the app's horseRacing screen and takes the banner off this form. The other
     * commands do nothing when no cities are loaded or the last race is already selected.
     */
    public final void commandAction(Command command, Displayable screen) {
        if (command == this.backCommand) {
            this.app.show(this.app.horseRacing);
            this.app.removeBanner(this);
        } else {
            int i;
            if (command == this.listCommand) {
                if (this.cityGroup.size() > 0) {
                    i = this.cityGroup.getSelectedIndex();
                    int r = this.raceGroup.getSelectedIndex();
                    // A changed city needs a fresh race list, so showRaces rebuilds both popups
                    // from data. That resets the city popup to entry 0, so the choice is selected
                    // again afterwards.
                    if (this.cityIndex != i) {
                        this.cityIndex = i;
                        this.showRaces(this.data);
                        this.cityGroup.setSelectedIndex(i, true);
                        return;
                    }

                    // Same city: load the chosen race, taking it from the popup selection rather
                    // than from raceIndex.
                    this.loadRace(i, r);
                    return;
                }
            } else if (command == this.nextCommand) {
                // getSelectedIndex gives -1 on an empty popup, so with no races i is 0 and fails
                // the size check.
                i = this.raceGroup.getSelectedIndex() + 1;
                if (i < this.raceGroup.size()) {
                    this.raceGroup.setSelectedIndex(i, true);
                    // Re-dispatches as Listele so the next race goes through the same path,
                    // including the city-change check.
                    this.commandAction(this.listCommand, this);
                    return;
                }
            }

        }
    }
}
