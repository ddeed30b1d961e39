package unnamed;

import com.Sport;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

/**
 * The form shows terms of using the application.
 *
 */
public final class TermsForm extends Form implements CommandListener {

    private Sport sport;

    /** Approve command. */
    private Command okCommand;

    /** Accept or not. */
    private ChoiceGroup acceptChoice;

    /** Conditions general message. */
    private StringItem conditionsItem;

    /** Guide general message. */
    private StringItem guideItem;

    /** Shortcuts message. */
    private StringItem shortcutsItem;

    /** Font to be used. */
    private Font font;

    /**
     * Class constructor.
     */
    public TermsForm(Sport sport) {
        super(sport.appName);

        this.sport = sport;

        font = this.sport.font.plainFont;

        // Create commands.
        okCommand = new Command(Localizer.getLabel("TAMAM"), Command.BACK, 0);

        // Add commands to the screen and assign the listener.
        addCommand(okCommand);
        setCommandListener(this);

        String s = "\n";

        shortcutsItem = new StringItem(Localizer.getLabel("KISAYOL_TUSLARI") + s, Localizer.getLabel("YARDIM_1") + s);
        guideItem = new StringItem(Localizer.getLabel("KULLANIM_KLAVUZU") + s,
            Localizer.getLabel("YARDIM_2") + s+Localizer.getLabel("YARDIM_3")+
            s+Localizer.getLabel("YARDIM_4")+
            s+Localizer.getLabel("YARDIM_5")+
            s+Localizer.getLabel("YARDIM_6")+
            s+Localizer.getLabel("YARDIM_7")+
            s+Localizer.getLabel("YARDIM_8")+s);

        conditionsItem = new StringItem(Localizer.getLabel("KULLANIM_SARTLARI") + s, Localizer.getLabel("SOZLESME_METNI"));

        shortcutsItem.setFont(font);
        conditionsItem.setFont(font);
        guideItem.setFont(font);

        // Create the accept/reject choice group.
        acceptChoice = new ChoiceGroup("", Choice.MULTIPLE);

        acceptChoice.append(Localizer.getLabel("KABUL_EDIYORUM"), null);
        acceptChoice.setSelectedIndex(0, !this.sport.record.isEmpty());
        acceptChoice.setLayout(Item.LAYOUT_LEFT);
        acceptChoice.setFont(0, font);

        // Add items to the screen.
        append(shortcutsItem);
        append(guideItem);
        append(conditionsItem);
        append(acceptChoice);
    }

    /**
     * Deals with the approving the terms of use, then displays the main screen.
     * Otherwise, a warning is shown.
     */
    public final void commandAction(Command command, Displayable displayable) {

        if (command == okCommand) {

            // User has approved, bring up the main screen.
            if (acceptChoice.isSelected(0)) {
                sport.firstStart();
                sport.show(sport.menuCanvas);
            } else {
                sport.focusItem(acceptChoice);
                sport.message.showMessage(Localizer.getLabel("KABUL_UYARI"), this);
            }
        }
    }

}
