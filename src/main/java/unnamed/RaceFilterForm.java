/*
 * Builds the filter screen for the game list: an optional date-mode checkbox with a date, football
 * and basketball choices, an iddaa choice and a sound toggle, all read back through the getters.
 * The setters and getters address fixed indexes in each group, so they depend on the append order
 * in the constructor. The OK command marks the filter as applied and asks the shared Sport object
 * to refresh the banner and reload games. The Today command only resets the date field. The item
 * listener keeps at least one sport checked when the user changes the sport group.
 */
package unnamed;

import com.Sport;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

public final class RaceFilterForm extends Form implements CommandListener, ItemStateListener {
    private Sport sport;
    private Command okCommand;
    private Command todayCommand;
    private DateField dateField;
    /**
     * Index 0 is left empty because Calendar.DAY_OF_WEEK runs from 1 to 7, so formatCalendar can
     * index this array with that value directly.
     */
    private String[] dayNames = { "", Localizer.getLabel("PAZ"), Localizer.getLabel("PZT"), Localizer.getLabel("SAL"), Localizer.getLabel("CAR"), Localizer.getLabel("PER"), Localizer.getLabel("CUM"),
            Localizer.getLabel("CMT") };
    /**
     * Twelve names indexed by the zero-based Calendar.MONTH value, from 0 to 11.
     */
    private String[] monthNames = { Localizer.getLabel("OCA"), Localizer.getLabel("SUB"), Localizer.getLabel("MAR"), Localizer.getLabel("NIS"), Localizer.getLabel("MAY"), Localizer.getLabel("HAZ"),
            Localizer.getLabel("TEM"), Localizer.getLabel("AGU"), Localizer.getLabel("EYL"), Localizer.getLabel("EKI"), Localizer.getLabel("KAS"), Localizer.getLabel("ARA_AY") };
    private ChoiceGroup iddaaGroup;
    private ChoiceGroup dateModeGroup;
    private ChoiceGroup sportGroup;
    private ChoiceGroup soundGroup;
    /**
     * Set by OK and by setDateMillis, and cleared only through clearApplied, so callers can tell
     * whether a filter has been confirmed.
     */
    public boolean filterApplied = false;

    /**
     * Start state: date mode off, date set to now, football on, basketball off, iddaa on, sound
     * on.
     */
    public RaceFilterForm(Sport sport) {
        super(sport.appName);
        this.sport = sport;
        okCommand = new Command(Localizer.getLabel("TAMAM"), Command.BACK, 1);
        todayCommand = new Command(Localizer.getLabel("BUGUN"), Command.BACK, 2);
        addCommand(okCommand);
        addCommand(todayCommand);
        setCommandListener(this);
        dateModeGroup = new ChoiceGroup(Localizer.getLabel("SEC"), ChoiceGroup.MULTIPLE);
        dateModeGroup.append(Localizer.getLabel("TARIHE_GORE"), null);
        dateModeGroup.setSelectedIndex(0, false);
        this.append(dateModeGroup);
        dateField = new DateField(Localizer.getLabel("SEC"), DateField.DATE, TimeZone.getDefault());
        dateField.setDate(new Date(System.currentTimeMillis()));
        this.append(dateField);
        sportGroup = new ChoiceGroup(Localizer.getLabel("SEC"), ChoiceGroup.MULTIPLE);
        sportGroup.append(Localizer.getLabel("FUTBOL"), sport.file.footballImage);
        sportGroup.append(Localizer.getLabel("BASKET"), sport.file.basketballImage);
        sportGroup.setSelectedIndex(0, true);
        iddaaGroup = new ChoiceGroup(Localizer.getLabel("SEC"), ChoiceGroup.MULTIPLE);
        iddaaGroup.append(Localizer.getLabel("IDDAA"), sport.file.iddaaImage);
        this.append(sportGroup);
        // Basketball is explicitly cleared after appending, so only football starts selected in a
        // MULTIPLE group.
        sportGroup.setSelectedIndex(1, false);
        iddaaGroup.setSelectedIndex(0, true);
        this.append(iddaaGroup);
        soundGroup = new ChoiceGroup(Localizer.getLabel("SEC"), ChoiceGroup.MULTIPLE);
        soundGroup.append(Localizer.getLabel("SES_AC_KAPA"), sport.file.reedImage);
        soundGroup.setSelectedIndex(0, true);
        this.append(soundGroup);
        // The listener is registered last, so the setup calls above never pass through
        // itemStateChanged.
        this.setItemStateListener(this);
    }

    /**
     * Only user edits reach this method; programmatic setSelectedIndex calls do not notify an
     * ItemStateListener in MIDP. If both sports end up unchecked, football is re-checked.
     */
    public final void itemStateChanged(Item item) {
        // at least one sport must stay selected
        if (item == sportGroup)
            if (!sportGroup.isSelected(0) && !sportGroup.isSelected(1))
                sportGroup.setSelectedIndex(0, true);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == todayCommand) {
            resetDateToToday();
            return;
        }

        if (command == okCommand) {
            filterApplied = true;
            sport.setGetBanner();
            // The games are reloaded with the current selections; the form itself does not read
            // them here.
            sport.getGames(false);
            return;
        }
    }

    public final void clearApplied() {
        filterApplied = false;
    }

    public final void resetDateToToday() {
        dateField.setDate(new Date(System.currentTimeMillis()));
    }

    /**
     * Used to restore a saved date: it also turns date mode on and counts as an applied filter,
     * even though no OK press happened.
     */
    public final void setDateMillis(long millis) {
        filterApplied = true;
        setDateMode(true);
        dateField.setDate(new Date(millis));
    }

    public final void setDateMode(boolean selected) {
        dateModeGroup.setSelectedIndex(0, selected);
    }

    /**
     * Returns "" when date mode is off, otherwise dd.MM.yyyy. For example, day 5 with
     * Calendar.MONTH 2 gives "05.03." followed by the four-digit year, because the month is
     * shifted by one here.
     */
    public final String getDateText() {
        if (!isDateModeSelected())
            return "";

        Calendar calendar = getSelectedCalendar();
        int day = getDayOfMonth(calendar);
        int month = getMonth(calendar) + 1;
        int year = getYear(calendar);
        return "" + (day < 10 ? "0" : "") + day + "." + (month < 10 ? "0" : "") + month + "." + year;
    }

    public final void setIddaaSelected(boolean selected) {
        iddaaGroup.setSelectedIndex(0, selected);
    }

    public final void setFootballSelected(boolean selected) {
        sportGroup.setSelectedIndex(0, selected);
    }

    public final void setBasketballSelected(boolean selected) {
        sportGroup.setSelectedIndex(1, selected);
    }

    public final void setSoundSelected(boolean selected) {
        soundGroup.setSelectedIndex(0, selected);
    }

    /**
     * Builds "dd Mon. 'yy Day." from the localized tables. substring(2) keeps the last two digits
     * of a four-digit year and needs at least three digits.
     */
    public final String formatCalendar(Calendar calendar) {
        int day = getDayOfMonth(calendar);
        int month = getMonth(calendar);
        int year = getYear(calendar);
        int dayOfWeek = getDayOfWeek(calendar);
        return "" + (day < 10 ? "0" : "") + day + " " + monthNames[month] + ". '" + String.valueOf(year).substring(2) + " " + dayNames[dayOfWeek] + ".";
    }

    public final boolean isIddaaSelected() {
        return iddaaGroup.isSelected(0);
    }

    public final boolean isFootballSelected() {
        return sportGroup.isSelected(0);
    }

    public final boolean isBasketballSelected() {
        return sportGroup.isSelected(1);
    }

    public final boolean isSoundSelected() {
        return soundGroup.isSelected(0);
    }

    public final boolean isDateModeSelected() {
        return dateModeGroup.isSelected(0);
    }

    /**
     * Reads the date field into a Calendar in the default time zone, which is the same zone the
     * date field was created with.
     */
    public final Calendar getSelectedCalendar() {
        Date date = dateField.getDate();
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        return instance;
    }

    public static int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    private static int getDayOfWeek(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    // 0 = both sports, 1 = football only, 2 = basketball only
    public final int getSportIndex() {
        if (isFootballSelected() && isBasketballSelected())
            return 0;
        if (isFootballSelected())
            return 1;
        return 2;
    }
}
