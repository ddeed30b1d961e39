/*
 * Changes the live list's options, checks the reloaded list and its first row, then exits and
 * restarts the MIDlet to see the choices restored. The list's first row shows the date, then an
 * icon per active option, so the icon text in canvasText reflects the ticks. The restart goes
 * through MicroEmulator, and the new Sport instance must differ from the old one, so the restored
 * ticks come from saved state.
 */
package sahadan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.CommonInterface;

import com.Sport;

import unnamed.RaceFilterForm;

/** The options reload the list, show as icons on its first row, and are saved on exit for the next start. */
public class OptionsTest {

    /**
     * Only the two-digit day is compared, because the list title begins with it; the year is
     * checked separately, as its last two digits after an apostrophe.
     */
    private static String title(Calendar c) {
        return String.format("%02d ", c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void optionsReloadTheListAndAreRestoredOnTheNextStart() throws Exception {
        AppDriver app = AppDriver.start();
        app.passKeyCheck();
        app.open(0);
        app.waitFor(app.sport.results);
        app.idle();
        assertTrue(app.canvasText(), app.canvasText().startsWith("Tüm Maçlar [dateImage] [footballImage] [iddaaImage] [reedImage]\n"));
        // Key -1 then fire (-5) opens the options form from the first row of the list.
        app.key(-1);
        app.key(-5);
        RaceFilterForm options = app.waitFor(app.sport.optionsForm);
        ChoiceGroup sports = (ChoiceGroup) options.get(2);
        sports.setSelectedIndex(0, false);
        // itemStateChanged is called by hand because setSelectedIndex alone does not notify the
        // form; the form then re-ticks the only sport so one always stays.
        options.itemStateChanged(sports);
        assertTrue("one sport stays ticked", sports.isSelected(0));
        // Basketball on and items 3 and 4 off, matching the final asserts: football and basketball
        // ticked, iddaa and sound not.
        sports.setSelectedIndex(1, true);
        ((ChoiceGroup) options.get(3)).setSelectedIndex(0, false);
        ((ChoiceGroup) options.get(4)).setSelectedIndex(0, false);
        ((ChoiceGroup) options.get(0)).setSelectedIndex(0, true);
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_MONTH, 7);
        ((DateField) options.get(1)).setDate(week.getTime());
        app.choose("TAMAM");
        app.waitFor(app.sport.results);
        app.idle();
        String list = app.canvasText();
        assertTrue(list, list.startsWith(title(week)) && list.contains("'" + week.get(Calendar.YEAR) % 100 + " "));
        assertTrue(list, list.contains("[dateImage] [footballImage] [basketballImage]\n") && list.contains("\nGöztepe Galatasaray 19:00\n"));
        // Bugün: the date back to today
        app.key(-5);
        app.waitFor(options);
        app.choose("BUGUN");
        app.choose("TAMAM");
        app.waitFor(app.sport.results);
        app.idle();
        list = app.canvasText();
        assertTrue(list, list.startsWith(title(Calendar.getInstance())) && list.contains("Sakaryaspor Kocaelispor"));
        // exit, and start again as the emulator's launcher would: the ticks come back
        app.open(18);
        app.waitUntil("the end", app::ended);
        Thread.sleep(2000);
        ((CommonInterface) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        // The new MIDlet must be a Sport other than app.sport, so options that come back cannot be
        // left over from the old object.
        app.waitUntil("the next start", () -> MIDletBridge.getCurrentMIDlet() instanceof Sport && MIDletBridge.getCurrentMIDlet() != app.sport);
        Sport next = (Sport) MIDletBridge.getCurrentMIDlet();
        app.waitUntil("its menu", () -> next.menuCanvas != null && next.getDisplay() == next.menuCanvas);
        assertTrue(next.optionsForm.isFootballSelected() && next.optionsForm.isBasketballSelected());
        assertFalse(next.optionsForm.isIddaaSelected() || next.optionsForm.isSoundSelected());
    }
}
