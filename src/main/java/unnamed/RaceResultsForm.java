/*
 * Shows horse-race results for one city and one race at a time, from a JSON tree requested through
 * sport.getHorseRacing(2, date). The constructor asks for the default date. setData stores the
 * tree, fills the city popup and the race popup for the remembered city, and renders that race.
 * The commands switch city or race, step to the next race, fetch another date, or return to the
 * racing screen. The form is cleared and rebuilt on every render, so items shared by the header
 * are appended again each time.
 */
package unnamed;

import com.Sport;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class RaceResultsForm extends Form implements CommandListener {
    private Sport sport;
    private ChoiceGroup cityGroup;
    private ChoiceGroup raceGroup;
    private DateField dateField;
    private StringItem resultText;
    private StringItem[] extraItems;
    private Command listCommand;
    private Command dateCommand;
    private Command backCommand;
    private Command nextCommand;
    /**
     * Tree shape as read here: "A" holds the cities. Each city has "n", "d" and its own "A" of
     * races. Each race has "W" entries and "P" payouts.
     */
    private JsonObject currentNode;
    /**
     * Index of the city whose races currently fill raceGroup; commandAction compares it with the
     * popup to detect a city change.
     */
    private int selectedCity = 0;
    private int selectedRace = 0;

    public RaceResultsForm(Sport sport) {
        super(sport.appName);
        this.sport = sport;
        listCommand = new Command("Listele", Command.BACK, 0);
        dateCommand = new Command("Tarih Se" + "\u00e7", Command.BACK, 1);
        nextCommand = new Command("Sonraki Ko" + "\u015f" + "u", Command.BACK, 2);
        backCommand = new Command("Geri", Command.BACK, 3);
        cityGroup = new ChoiceGroup("\u015eehir", ChoiceGroup.POPUP);
        raceGroup = new ChoiceGroup("Se\u00e7", ChoiceGroup.POPUP);
        resultText = new StringItem("", "");
        dateField = new DateField("", DateField.DATE);
        dateField.setDate(new Date(System.currentTimeMillis()));
        addCommand(listCommand);
        addCommand(dateCommand);
        addCommand(nextCommand);
        addCommand(backCommand);
        setCommandListener(this);
        // An empty date string is passed on the first request, unlike dateCommand, which sends
        // dd.MM.yyyy.
        this.sport.getHorseRacing(2, "");
    }

    /**
     * Any exception from the tree is printed and swallowed. If it happens before sport.show, the
     * form is not shown.
     */
    public final void setData(JsonObject currentNode) {
        this.currentNode = currentNode;

        try {
            // Both popups are emptied first, so repeated calls do not duplicate entries. After
            // refilling, their selection falls back to the first entry.
            cityGroup.deleteAll();
            raceGroup.deleteAll();

            JsonArray cities = currentNode.getArray("A");
            for (int i = 0; i < cities.size(); i++) {
                JsonObject city = cities.get(i);
                cityGroup.append(city.getString("n"), null);
            }

            if (cityGroup.size() > 0) {
                // raceGroup is built from selectedCity rather than from the popup selection, so
                // callers change selectedCity before calling this method.
                addRaceItems(countRaces(selectedCity));
                showRaceDetails(selectedCity, selectedRace);
            } else {
                // With no cities, the form keeps only the title, the date field and a message, so
                // the user can still pick another date.
                deleteAll();
                this.append(new StringItem("Neticeler", "\n"));
                this.append(dateField);
                this.append("Kay\u0131t bulunamad\u0131");
            }

            sport.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int countRaces(int cityIndex) throws Exception {
        // Throws when the city index is out of range; setData catches it.
        return currentNode.getArray("A").get(cityIndex).getArray("A").size();
    }

    private void addRaceItems(int count) {
        for (int index = 0; index < count; ++index) {
            // Labels are numbered from 1, while raceGroup indexes start at 0.
            raceGroup.append((index + 1) + ". Ko\u015fu", null);
        }
    }

    private void addHeader() {
        if (sport.bannerItem != null) {
            this.append(sport.bannerItem);
        }

        this.append(new StringItem("Neticeler", "\n"));
        this.append(dateField);
        this.append(cityGroup);
        this.append(raceGroup);
        this.append(resultText);
    }

    private void addExtraItems() {
        if (extraItems != null)
            for (int i = 0; i < extraItems.length; i++) {
                this.append(extraItems[i]);
            }
    }

    /**
     * Clears the form and rebuilds the header before the race lines. On a JSON error the lines
     * added so far remain, and extraItems are still appended.
     */
    private void showRaceDetails(int cityIndex, int raceIndex) {
        deleteAll();
        addHeader();

        try {
            JsonArray cities = currentNode.getArray("A");
            JsonObject city = cities.get(cityIndex);
            JsonArray races = city.getArray("A");
            resultText.setText(city.getString("d") + "\n");

            JsonObject race = races.get(raceIndex);
            JsonArray entries = race.getArray("W");

            for (int i2 = 0; i2 < entries.size(); i2++) {
                JsonObject entry = entries.get(i2);
                String gny = entry.getString("r");
                String number = entry.getString("s");
                String horseName = entry.getString("h");
                String jockeyName = entry.getString("n");
                String pls = entry.getString("p");
                String dText = entry.getString("d");

                // only the first entry carries the winner payout ("Gny")
                this.append(new StringItem(number + ". " + horseName + " (" + jockeyName + ") ", (i2 == 0 ? "Gny: " + gny : "") + (pls.length() > 0 ? " Pls: " : "") + pls + (dText.length() > 0 ? " D: " : "") + dText
                        + "\n"));
            }

            JsonArray payouts = race.getArray("P");

            for (int i2 = 0; i2 < payouts.size(); i2++) {
                JsonObject payout = payouts.get(i2);
                String label = payout.getString("b");
                String value = payout.getString("p");
                this.append(new StringItem(label + ": ", value));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        addExtraItems();
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            sport.show(sport.horseRacing);
            sport.removeBanner(this);
            return;
        }

        if (command == listCommand) {
            if (cityGroup.size() > 0) {
                // cityGroup is non-empty here, so this index is valid.
                int selectedCityIndex = cityGroup.getSelectedIndex();
                int selectedRaceIndex = raceGroup.getSelectedIndex();

                // a different city refills the race list from it, from the first race
                if (selectedCity != selectedCityIndex) {
                    selectedCity = selectedCityIndex;
                    // setData rebuilds raceGroup for the new city and renders race selectedRace,
                    // not the race picked in the popup. Rebuilding resets the city popup to its
                    // first entry, which is why the city selection is restored afterwards.
                    setData(currentNode);
                    cityGroup.setSelectedIndex(selectedCityIndex, true);
                    return;
                }

                showRaceDetails(selectedCityIndex, selectedRaceIndex);
            }

            return;
        }

        if (command == nextCommand) {
            // On the last race, nothing happens. Otherwise the next race is selected and rendered
            // through the list path.
            int i = raceGroup.getSelectedIndex() + 1;

            if (i < raceGroup.size()) {
                raceGroup.setSelectedIndex(i, true);
                commandAction(listCommand, this);
            }

            return;
        }

        if (command == dateCommand) {
            // The indexes are reset so the new date's data starts at its first city and race.
            selectedCity = 0;
            selectedRace = 0;
            sport.getHorseRacing(2, formatDate());
            return;
        }
    }

    private String formatDate() {
        Date date = dateField.getDate();
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int day = instance.get(Calendar.DAY_OF_MONTH);
        int month = instance.get(Calendar.MONTH) + 1;
        int year = instance.get(Calendar.YEAR);
        // Same dd.MM.yyyy layout as RaceFilterForm.getDateText, with the month shifted from
        // zero-based.
        return (day < 10 ? "0" : "") + day + "." + (month < 10 ? "0" : "") + month + "." + year;
    }
}
