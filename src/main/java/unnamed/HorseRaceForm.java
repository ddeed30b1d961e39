package unnamed;

import com.Sport;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Race entries listed by city.
 *
 */
public final class HorseRaceForm extends Form implements CommandListener {
	
    private Sport sport;

    private ChoiceGroup cityChoice;
    private StringItem detailItem;

    private Command listCommand;
    private Command backCommand;

    private JsonObject resultData;

    public HorseRaceForm(Sport sport) {
    	super(sport.appName);
    	
    	this.sport = sport;
    	
    	// Both commands use the BACK type; priority 0 puts List ahead of Back at 2.
    	listCommand = new Command("Listele", Command.BACK, 0);
        backCommand = new Command("Geri", Command.BACK, 2);
    	
        cityChoice = new ChoiceGroup("Şehir", Choice.POPUP);
        detailItem = new StringItem("", "");
        
        addCommand(listCommand);
        addCommand(backCommand);
        setCommandListener(this);

        // Request the race data.
        sport.getHorseRacing(5, "");
    }
    
    /**
     * Fills the form with race list results.
     */
    public final void showResults(JsonObject resultData) {

        // Kept so showRace can read the city list again for a later selection.
        this.resultData = resultData;

        try {

            // Cleared first so that calling this again does not duplicate the cities.
            cityChoice.deleteAll();
            JsonObject city;

            JsonArray cities = resultData.getArray("A");
            int i;
            String title;

            // Append every city to city name choice box.
            for (i = 0; i < cities.length(); i++) {

                city = cities.getObject(i);
                title = city.getString("n");
                cityChoice.append(title, null);
            }

            // Feed the screen with the first race for default display.
            if (cityChoice.size() > 0) {
                showRace(0);
            } else {
                // With no cities, the form shows only the heading, an empty detail item and a
                // notice, with no banner and no city choice.
                deleteAll();
                append(new StringItem("Çıkan Atlar", "\n"));
                append(detailItem);
                append("Kayıt bulunamadı");
            }

            // Reached only if parsing succeeded; any exception above skips showing the form.
            sport.show(this);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
    
    /**
     * Order is banner (if any), heading, city choice, then details; showRace appends the runners
     * after these.
     */
    private void buildLayout() {
        
        // Add the banner if there is one.
        if (sport.bannerItem != null) {
        	this.append(sport.bannerItem);
        }
    	
    	append(new StringItem("Çıkan Atlar", "\n"));
        append(cityChoice);
        append(detailItem);
    }

    /**
     * Shows the race details and runners data with statistics.
     */
    private void showRace(int cityIndex) {

        // First delete all the previous elements, then rebuild the layout.
        deleteAll();

    	buildLayout();
    	
    	// Fill the form with requested race info and runner items.
        try {

            JsonArray cities;
            JsonObject cityObj;
            JsonArray runnerArray;
            JsonObject runnerData;

            int j;

            // cityIndex indexes the top-level "A" array, which has the same order as the
            // cityChoice entries.
            cities = resultData.getArray("A");
            cityObj = cities.getObject(cityIndex);

            // Show the details of this race.
            detailItem.setText(cityObj.getString("d") + "\n");

            // List of runners.
            runnerArray = cityObj.getArray("A");

            // Her bir atın ismini listeye append ediyor.
            for (j = 0; j < runnerArray.length(); j++) {
                
            	runnerData = runnerArray.getObject(j);
                
            	int kosuNo = runnerData.getInt("k");
            	// The value is read and discarded.
            	runnerData.getInt("n");
            	String koseIsmi = runnerData.getString("h");

            	append(new StringItem(kosuNo+". Koşu ", koseIsmi + "\n"));
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Handles command events.
     */
    public final void commandAction(Command command, Displayable displayable) {

        if (command == backCommand) {
            sport.show(sport.horseRacing);
            sport.removeBanner(this);
        } else if (command == listCommand) {
            // With a single city, List does nothing, because showResults has already shown race 0.
            if (cityChoice.size() > 1) {
                showRace(cityChoice.getSelectedIndex());
            }
        }

    }

}
