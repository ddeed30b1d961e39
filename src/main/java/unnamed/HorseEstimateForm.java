/*
 * Shows horse-race predictions grouped by city. The constructor adds no items and only asks the
 * app to fetch data (mode 4). The fetched data arrives later in showResults. That method refills
 * the city popup from every top-level entry and the match popup from the entries of the city at
 * cityIndex, then lets showDetails rebuild the form from the current data. The List command either
 * reloads for a newly chosen city or shows the chosen match. The Next command advances the match
 * popup and reuses the List logic.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class HorseEstimateForm extends Form implements CommandListener {

    private Sport app;
    private ChoiceGroup cityGroup;
    private ChoiceGroup matchGroup;
    private StringItem predictionText;
    private Command listCommand;
    private Command nextCommand;
    private Command backCommand;
    /**
     * Kept so that List and Next can rebuild the screen from the last server reply without
     * fetching again.
     */
    private JsonObject currentResults;
    private int cityIndex = 0;
    /**
     * Only this initializer assigns the field, so showResults always opens on the first match of
     * the current city.
     */
    private int matchIndex = 0;

    
    public HorseEstimateForm(Sport app) {
        super(app.appName);
        this.app = app;
        this.listCommand = new Command("Listele", Command.BACK, 0);
        this.nextCommand = new Command("Sonraki Tahmin", Command.BACK, 1);
        this.backCommand = new Command("Geri", Command.BACK, 2);
        this.cityGroup = new ChoiceGroup("Şehir", Choice.POPUP);
        this.matchGroup = new ChoiceGroup("Seç", Choice.POPUP);
        this.predictionText = new StringItem("", "");
        this.addCommand(this.listCommand);
        this.addCommand(this.nextCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
        this.app.getHorseRacing(4, "");
    }

    
    public final void showResults(JsonObject data) {
        this.currentResults = data;

        try {
            // Both popups are emptied before refilling, because the same groups are reused each
            // time data arrives.
            this.cityGroup.deleteAll();
            this.matchGroup.deleteAll();
            int i, j;

            JsonArray categories = data.getArray("A");
            String temp;
            JsonObject result;

            for(i = 0; i < categories.size(); ++i) {
                result = categories.get(i);
                temp = result.getString("n");
                this.cityGroup.append(temp, null);
            }

            // cityIndex carries over from the previous call, so the chosen city stays chosen
            // across refreshes as long as it is still within range.
            if(this.cityGroup.size() > 0) {
                JsonObject pod = categories.get(this.cityIndex);
                JsonArray matches = pod.getArray("A");

                for(j = 0; j < matches.size(); ++j) {
                    result = matches.get(j);
                    temp = result.getString("n");
                    this.matchGroup.append(temp, null);
                }

                showDetails(this.cityIndex, this.matchIndex);

            } else {
                // With no cities, the popups are left off the form and only a heading, the empty
                // prediction text and the not-found note are shown.
                this.deleteAll();
                this.append(new StringItem("Tahminler", "\n"));
                this.append(this.predictionText);
                this.append("Kayıt bulunamadı");
            }

            this.app.show(this);

        } catch(Exception err) {
            err.printStackTrace();
        }
    }


    private void layoutItems() {
        if(this.app.bannerItem != null) {
            this.append(this.app.bannerItem);
        }
        this.append(new StringItem("Tahminler", "\n"));
        this.append(this.cityGroup);
        this.append(this.matchGroup);
        this.append(this.predictionText);
    }


    private void showDetails(int city, int match) {
        // deleteAll and layoutItems run before the data is read. If the JSON access throws, the
        // form still holds the banner, the heading, both popups and the last prediction text.
        this.deleteAll();
        layoutItems();

        try {
            JsonArray categories = this.currentResults.getArray("A");
            JsonObject pod = categories.get(city);
            this.predictionText.setText(pod.getString("d") + "\n");

            JsonArray matches = pod.getArray("A");
            JsonObject firstMatch = matches.get(match);
            JsonArray picks = firstMatch.getArray("A");
            JsonObject pick;

            // One line is added per pick, numbered from 1. For example, three picks give rows "1.
            // Ayak", "2. Ayak" and "3. Ayak".
            for(int i = 0; i < picks.size(); ++i) {
                pick = picks.get(i);
                this.append(new StringItem((i+1) + ". Ayak ", pick.getString("t") + "\n"));
            }

        } catch(Exception err) {
            err.printStackTrace();
        }
    }



    public final void commandAction(Command c, Displayable d) {
        
        if(c == this.backCommand) {
            this.app.show(this.app.horseRacing);
            this.app.removeBanner(this);

        } else if(c == this.listCommand) {
            if(this.cityGroup.size() > 0) {
                int city = this.cityGroup.getSelectedIndex();
                int match = this.matchGroup.getSelectedIndex();

                // A new city means the match popup still lists the old city's matches. The data is
                // rebuilt first. The city is then reselected, because refilling the popup leaves
                // the first city selected. The method returns so that a stale match index is never
                // used.
                if (this.cityIndex != city) {
                    this.cityIndex = city;
                    showResults(this.currentResults);
                    this.cityGroup.setSelectedIndex(city, true);
                    return;
                }

                showDetails(city, match);
            }

        } else if(c == this.nextCommand) {
            // On the last match, matchIdx equals size() and nothing happens, so Next never wraps
            // around.
            int matchIdx = this.matchGroup.getSelectedIndex() + 1;

            if(matchIdx < this.matchGroup.size()) {
                this.matchGroup.setSelectedIndex(matchIdx, true);
                commandAction(this.listCommand, this);
            }
        }
    }
}
