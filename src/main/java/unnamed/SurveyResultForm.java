/*
 * Survey result screen. populate fills it from a survey JSON object: a summary, an optional period
 * popup, and one text line plus one bar image per option. Changing the period or choosing a sort
 * command writes the reload flag, the sort mode and the period index into sport.survey, then calls
 * sport.getSurvey. Back returns either to the game details or to the survey's return screen,
 * depending on a flag kept on sport.survey.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;

public final class SurveyResultForm
extends Form
implements CommandListener,
ItemStateListener {
    private Sport sport;
    private ChoiceGroup periodGroup;
    private StringItem summaryItem;
    private Command backCommand;
    private Command byRankCommand;
    private Command alphabeticCommand;
    private int[] periodIds;
    private int surveyId;

    public SurveyResultForm(Sport parent) {
        super(parent.appName);
        sport = parent;
        byRankCommand = new Command(Localizer.getLabel("ORANA_GORE"), Command.BACK, 1);
        alphabeticCommand = new Command(Localizer.getLabel("ALFEBETIK"), Command.BACK, 2);
        backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 3);
        addCommand(byRankCommand);
        addCommand(alphabeticCommand);
        addCommand(backCommand);
        setCommandListener(this);
        setItemStateListener(this);
    }

    /**
     * Fires for any item change; the only listening item is the period popup. A request is sent
     * only when the chosen period id differs from the survey id currently shown.
     */
    public final void itemStateChanged(Item item) {
        if (sport.survey != null) {
            sport.survey.reloadRequested = true;
        }
        int periodId = selectedPeriodId();
        if (surveyId != periodId) {
            sport.getSurvey(periodId, 0);
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            // fromGameDetails is cleared as it is consumed, so the next back press goes to
            // returnScreen unless the flag is set again.
            if (sport.survey.fromGameDetails) {
                sport.survey.fromGameDetails = false;
                sport.show(sport.gameDetails);
            } else {
                sport.show(sport.survey.returnScreen);
            }
            // Dropping these references does not remove the items from the form; populate calls
            // deleteAll for that.
            clearView();
        } else if (command == byRankCommand) {
            requestSort(0);
        } else if (command == alphabeticCommand) {
            requestSort(1);
        }
    }

    private void clearView() {
        periodGroup = null;
        summaryItem = null;
        periodIds = null;
    }

    private void requestSort(int mode) {
        sport.survey.reloadRequested = true;
        sport.survey.sortMode = mode;
        // The current surveyId is reused, so only the sort mode changes in the new request.
        sport.getSurvey(surveyId, 0);
    }

    public final void populate(JsonObject json, boolean showNow) {
        deleteAll();
        clearView();
        try {
            // The title becomes the item label, and the text holds the question, then "d" with "h"
            // in parentheses on the next line.
            summaryItem = new StringItem(new StringBuffer().append(json.getString("t")).append("\n").toString(), new StringBuffer().append(json.getString("q")).append("\n").append(json.getString("d")).append(" (").append(json.getString("h")).append(")").toString());
            append(summaryItem);
            surveyId = json.getInt("i");
            json.getInt("h");
            JsonArray periods = json.getArray("P");
            periodIds = new int[periods.size()];
            // The popup is only created when there are periods. With none, the loop below does not
            // run, so periodGroup is never dereferenced.
            if (periodIds.length > 0) {
                periodGroup = new ChoiceGroup(Localizer.getLabel("PERIYOT"), ChoiceGroup.POPUP);
                append(periodGroup);
            }
            int i = 0;
            while (i < periodIds.length) {
                JsonObject jo = periods.getObject(i);
                periodGroup.append(jo.getString("t"), null);
                periodIds[i] = jo.getInt("i");
                ++i;
            }
            if (periodIds.length > 0) {
                // A negative stored index means no period has been chosen yet, so the last period
                // is selected; e.g. 3 periods give index 2.
                if (sport.survey.periodIndex < 0) {
                    sport.survey.periodIndex = periodIds.length - 1;
                }
                periodGroup.setSelectedIndex(sport.survey.periodIndex, true);
            }
            JsonArray results = json.getArray("R");
            JsonArray options = json.getArray("O");
            int i2 = 0;
            // Options and results are paired by position, so "R" needs at least as many entries as
            // "O".
            while (i2 < options.size()) {
                JsonObject jo = options.getObject(i2);
                JsonObject resultJo = results.getObject(i2);
                append(new StringItem(new StringBuffer().append(jo.getString("t")).append("\n").toString(), new StringBuffer().append(resultJo.getInt("h")).append(" ").append(Localizer.getLabel("OY")).append(" %").append(resultJo.getInt("p")).toString()));
                append(createProgressBar(resultJo.getInt("b")));
                ++i2;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (showNow) {
            sport.show(this);
        }
    }

    private int selectedPeriodId() {
        // Saves the selection into sport.survey so it survives the rebuild populate does when the
        // new data arrives.
        sport.survey.periodIndex = periodGroup.getSelectedIndex();
        return periodIds[sport.survey.periodIndex];
    }

    /**
     * Draws a bar 30 px narrower than the screen and one bold line tall. The filled part is width
     * * percent / 100, e.g. 210 px at 40 gives 84 px.
     */
    private Image createProgressBar(int percent) {
        int width = sport.screen.getWidth() - 30;
        int height = sport.font.boldFont.getHeight();
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(16777215);
        g.fillRect(0, 0, width, height);
        if (percent > 0) {
            g.setColor(267736341);
            g.fillRect(0, 0, width * percent / 100, height);
        }
        g.setColor(15966495);
        // The outline uses width-1 and height-1 so the right and bottom edges fall inside the
        // image.
        g.drawRect(0, 0, width - 1, height - 1);
        return image;
    }

}
