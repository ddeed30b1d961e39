/*
 * Lets the user filter surveys by category, status, optional end date and search text, request a
 * page of them, and open the chosen one. requestSurveys passes the filter values to
 * app.getSurveyList. showSurveys takes the results, fills the survey list, keeps each survey's
 * numeric id in surveyIds at the same index, and updates the shared pager app.pageItemSurvey.
 * openSurvey looks up the id by list index and asks app.getSurvey for it, with this form set as
 * the survey screen's return target.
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
import javax.microedition.lcdui.TextField;

public final class SurveyListForm extends Form implements CommandListener {
    private Sport app;
    private ChoiceGroup categoryGroup;
    private ChoiceGroup statusGroup;
    private ChoiceGroup surveyGroup;
    private ChoiceGroup endDateGroup;
    private TextField searchField;
    private DateField endDateField;
    private Command listCommand;
    private Command backCommand;
    private Command selectCommand;
    /**
     * Runs parallel to surveyGroup: entry i of the list opens surveyIds[i].
     */
    private int[] surveyIds;
    public Displayable returnScreen;
    /**
     * -1 is the value resetPeriodIndex sets before a survey opens.
     */
    public int periodIndex = -1;
    public int sortMode = 0;
    public boolean fromGameDetails = false;
    public boolean reloadRequested = false;

    public SurveyListForm(Sport app) {
        super(app.appName);
        this.app = app;
        // The pager is created here and stored on the app, so it exists before it is appended
        // below and before showSurveys sets its page and total.
        this.app.pageItemSurvey = new PagerItem(this.app, 4);
        this.categoryGroup = new ChoiceGroup(Localizer.getLabel("ANKET_KAT"), ChoiceGroup.POPUP);
        this.categoryGroup.append(Localizer.getLabel("GENEL"), null);
        this.categoryGroup.append(Localizer.getLabel("FUTBOL"), null);
        this.categoryGroup.append(Localizer.getLabel("BASKET"), null);
        this.statusGroup = new ChoiceGroup(Localizer.getLabel("ANKET_DURUMU"), ChoiceGroup.POPUP);
        this.statusGroup.append(Localizer.getLabel("HEPSI"), null);
        this.statusGroup.append(Localizer.getLabel("DEVAM_EDEN"), null);
        this.statusGroup.append(Localizer.getLabel("BITMIS"), null);
        this.surveyGroup = new ChoiceGroup(Localizer.getLabel("ANKETLER"), ChoiceGroup.EXCLUSIVE);
        this.searchField = new TextField(Localizer.getLabel("ARANAN_ANKET"), "", 50, TextField.ANY);
        // A single checkbox that starts unchecked; the end date is sent only while it is checked.
        this.endDateGroup = new ChoiceGroup("", ChoiceGroup.MULTIPLE);
        this.endDateGroup.append(Localizer.getLabel("BITIS_TARIHI_ARA"), null);
        this.endDateGroup.setSelectedIndex(0, false);
        this.endDateField = new DateField("", DateField.DATE);
        // The date field starts at the current date.
        this.endDateField.setDate(new Date(System.currentTimeMillis()));
        this.append(this.categoryGroup);
        this.append(this.statusGroup);
        this.append(this.searchField);
        this.append(this.endDateGroup);
        this.append(this.endDateField);
        this.append(this.surveyGroup);
        this.append(this.app.pageItemSurvey);
        this.selectCommand = new Command(Localizer.getLabel("SEC"), Command.BACK, 1);
        this.listCommand = new Command(Localizer.getLabel("LISTELE"), Command.BACK, 2);
        this.backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 3);
        this.addCommand(this.selectCommand);
        this.addCommand(this.listCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.selectCommand) {
            // Select on an empty list runs a first-page search instead of opening a survey.
            if (this.surveyGroup.size() < 1) {
                this.requestSurveys(1);
            } else {
                this.openSurvey();
            }
        } else if (command == this.listCommand) {
            this.requestSurveys(1);
        } else if (command == this.backCommand) {
            this.app.show(this.app.menuCanvas);
            this.app.removeBanner(this);
        }

    }

    public final void requestSurveys(int page) {
        String endDate = "";
        if (this.endDateGroup.isSelected(0)) {
            endDate = this.formatEndDate();
        }

        // Choice positions are sent as indexes, e.g. FUTBOL is 1 and BITMIS is 2; an unchecked
        // date box sends an empty string.
        this.app.getSurveyList(this.categoryGroup.getSelectedIndex(), this.statusGroup.getSelectedIndex(), endDate, this.searchField.getString(), page);
    }

    public final void showSurveys(JsonArray surveys, int page, int total) {
        int size = surveys.size();
        // An empty result keeps the previous id array while the list is emptied.
        if (size > 0) {
            this.surveyIds = new int[size];
        }

        this.surveyGroup.deleteAll();

        for(int i = 0; i < size; ++i) {
            try {
                JsonObject s = surveys.getObject(i);
                String n = s.getString("n");
                // The name is appended before the id is read, so if getInt fails the entry stays
                // in the list with id 0 at that index.
                this.surveyGroup.append(n, null);
                this.surveyIds[i] = s.getInt("i");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The pager shows the page and total given by the caller, whatever the list size.
        this.app.pageItemSurvey.setCurrent(page);
        this.app.pageItemSurvey.setTotal(total);
        this.app.show(this);
    }

    private void openSurvey() {
        this.app.survey.returnScreen = this;
        this.resetPeriodIndex();
        // The id is found by list index, so it depends on surveyIds following the order
        // showSurveys filled.
        this.app.getSurvey(this.surveyIds[this.surveyGroup.getSelectedIndex()], 0);
    }

    public final void resetPeriodIndex() {
        this.periodIndex = -1;
    }

    /**
     * Builds day.month.year with no zero padding, adding 1 to the month from
     * RaceFilterForm.getMonth; day 5 and month 2 give "5.3." followed by the year.
     */
    private String formatEndDate() {
        Date selected = this.endDateField.getDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selected);
        return RaceFilterForm.getDayOfMonth(calendar) + "." + (RaceFilterForm.getMonth(calendar) + 1) + "." + RaceFilterForm.getYear(calendar);
    }
}
