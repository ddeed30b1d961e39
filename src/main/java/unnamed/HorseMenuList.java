/*
 * An implicit list menu of six horse-racing entries that handles its own commands. Choosing an
 * entry builds a new form and stores it in the matching field of the shared Sport object, and
 * records the chosen index. getSelectedForm later reads that field back by the same index. The
 * back command clears all six fields and shows the app's menu canvas.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

public final class HorseMenuList extends List implements CommandListener {

    private Sport app;
    private Command backCommand;
    private Command selectCommand;
    /**
     * Starts at 0, so before any choice getSelectedForm reads the first entry's field.
     */
    private int selectedIndex = 0;


    public HorseMenuList(Sport app) {
        super(app.appName, List.IMPLICIT);
        this.app = app;
        this.selectCommand = new Command(Localizer.getLabel("SEC"), Command.BACK, 1);
        this.backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 2);
        // The order of these appends fixes indices 0 to 5, which both switches below rely on.
        this.append("Altılı Sonuçları", null);
        this.append("Neticeler", null);
        this.append("Bülten", null);
        this.append("Tahminler", null);
        this.append("Çıkan Atlar", null);
        this.append("Hava/Pist Durumu", null);
        this.addCommand(this.selectCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }


    public final void commandAction(Command c, Displayable d) {

        if(c == this.backCommand) {
            // Dropping every form reference means the next selection builds a fresh form.
            this.app.horseBetResult = null;
            this.app.horseResult = null;
            this.app.horseFixture = null;
            this.app.horseEstimate = null;
            this.app.horseNonRunner = null;
            this.app.horseForecast = null;
            this.app.show(this.app.menuCanvas);
            
        } else if((c == this.selectCommand) || (c == List.SELECT_COMMAND)) {
            // If nothing is selected, getSelectedIndex gives -1. No case matches, so no form is
            // built and getSelectedForm returns null.
            this.selectedIndex = this.getSelectedIndex();

            switch (this.selectedIndex) {
                case 0:
                    this.app.horseBetResult = new HorseRacingSearchForm(this.app);
                    break;

                case 1:
                    this.app.horseResult = new RaceResultsForm(this.app);
                    break;
                
                case 2:
                    this.app.horseFixture = new FixtureForm(this.app);
                    break;

                case 3:
                    this.app.horseEstimate = new HorseEstimateForm(this.app);
                    break;

                case 4:
                    this.app.horseNonRunner = new HorseRaceForm(this.app);
                    break;

                case 5:
                    this.app.horseForecast = new WeatherForm(this.app);
                    break;
            }
        }
    }

    
    /**
     * The result is null if back was pressed after the selection, because back clears the fields.
     */
    public final Form getSelectedForm() {
        switch(this.selectedIndex) {
            case 0:
                return this.app.horseBetResult;
            case 1:
                return this.app.horseResult;
            case 2:
                return this.app.horseFixture;
            case 3:
                return this.app.horseEstimate;
            case 4:
                return this.app.horseNonRunner;
            case 5:
                return this.app.horseForecast;
            default:
                return null;
        }
    }

}
