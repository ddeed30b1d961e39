/*
 * Lets the user pick a country or group from an exclusive list and act on it according to the
 * static Sport.GROUP_TYPE mode. Other code fills the list through clearGroups and addGroup. The
 * commands request data from the app: a search by first letter, all groups, the country list
 * through app.group.loadCountries, or the leagues of the chosen group. In live mode TAMAM copies
 * the chosen group's icon and name into the results header and loads games; in standing and
 * fixtures modes it opens the chosen group's leagues. leagueSelected records the live-mode choice
 * until resetLeagueFlag clears it.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public final class GroupSelectForm extends Form implements CommandListener {
    private Sport app;
    private Command okCommand;
    private Command leagueCommand;
    private Command backCommand;
    private Command searchCommand;
    private Command favoriteCommand;
    private Command otherGroupsCommand;
    private ChoiceGroup groupChoice;
    private TextField searchField;
    /**
     * Public flag; a live-mode TAMAM sets it and only resetLeagueFlag clears it.
     */
    public boolean leagueSelected = false;

    public GroupSelectForm(Sport app) {
        super(app.appName);
        this.app = app;
        // Every command is Command.BACK, ranked by priorities 1 to 6 in the order they are
        // created.
        this.okCommand = new Command(Localizer.getLabel("TAMAM"), Command.BACK, 1);
        this.searchCommand = new Command(Localizer.getLabel("ARA"), Command.BACK, 2);
        this.leagueCommand = new Command(Localizer.getLabel("LIG_SEC"), Command.BACK, 3);
        this.favoriteCommand = new Command(Localizer.getLabel("FAVORI_LIGLER"), Command.BACK, 4);
        this.otherGroupsCommand = new Command(Localizer.getLabel("DIGER_GRUPLAR"), Command.BACK, 5);
        this.backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 6);
        // The field holds at most 2 characters, and the search branch sends only the first.
        this.searchField = new TextField(Localizer.getLabel("ULKE_GRUP_ARA"), "", 2, TextField.INITIAL_CAPS_WORD | TextField.SENSITIVE);
        this.groupChoice = new ChoiceGroup(Localizer.getLabel("SEC"), ChoiceGroup.EXCLUSIVE);
        this.append(this.searchField);
        this.append(this.groupChoice);
        this.addCommand(this.okCommand);
        this.addCommand(this.searchCommand);
        this.addCommand(this.leagueCommand);
        this.addCommand(this.favoriteCommand);
        this.addCommand(this.otherGroupsCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        // An exception from any branch, such as getImage(-1) on an empty list, is caught and
        // printed; steps done before it stay done.
        try {
            if (command == this.otherGroupsCommand) {
                // Requests groups with an empty prefix, unlike the search branch, which passes one
                // letter.
                this.app.getGroups("");
            } else if (command == this.favoriteCommand) {
                this.searchField.setString("");
                this.app.group.loadCountries();
            } else {
                int selected;
                if (command == this.okCommand) {
                    // Select mode on app.group is turned off before any mode branch runs.
                    this.app.group.groupSelectMode = false;
                    if (Sport.GROUP_TYPE == Sport.GROUP_LIVE) {
                        // With nothing selected this is -1, and getImage below throws after
                        // leagueSelected and the league list have already changed.
                        selected = this.getSelectedGroupIndex();
                        this.leagueSelected = true;
                        this.app.leagueList.deleteAll();
                        this.app.results.header.icon = this.groupChoice.getImage(selected);
                        this.app.results.header.title = this.groupChoice.getString(selected);
                        this.app.setGetBanner();
                        this.app.getGames(false);
                    } else if (Sport.GROUP_TYPE == Sport.GROUP_STANDING) {
                        this.openSelectedGroup();
                    } else if (Sport.GROUP_TYPE == Sport.GROUP_FIXTURES) {
                        this.openSelectedGroup();
                    }
                } else if (command == this.leagueCommand) {
                    this.openSelectedGroup();
                } else if (command == this.searchCommand) {
                    String q = this.searchField.getString();
                    this.searchField.setString("");
                    // A blank field shows a prompt on this form instead of searching.
                    if (q.length() >= 1) {
                        this.app.focusItem(this.groupChoice);
                        // groups are searched by their first letter only
                        this.app.getGroups(q.substring(0, 1));
                    } else {
                        this.app.message.showMessage(Localizer.getLabel("ILK_HARF_GIRIN"), this);
                    }
                } else if (command == this.backCommand) {
                    // Back goes to the results screen in live mode and to the menu canvas in
                    // standing and fixtures modes; any other mode value leaves the screen
                    // unchanged.
                    if (Sport.GROUP_TYPE == Sport.GROUP_LIVE) {
                        this.app.show(this.app.results);
                    } else if (Sport.GROUP_TYPE == Sport.GROUP_STANDING) {
                        this.app.show(this.app.menuCanvas);
                    } else if (Sport.GROUP_TYPE == Sport.GROUP_FIXTURES) {
                        this.app.show(this.app.menuCanvas);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void resetLeagueFlag() {
        this.leagueSelected = false;
    }

    public final void clearGroups() {
        this.groupChoice.deleteAll();
    }

    public final void addGroup(String name, Image icon) {
        this.groupChoice.append(name, icon);
    }

    public final int getSelectedGroupIndex() {
        return this.groupChoice.getSelectedIndex();
    }

    public final void selectGroup(int index) {
        this.groupChoice.setSelectedIndex(index, true);
    }

    /**
     * Precondition: an entry is selected. On an empty list getSelectedIndex is -1 and getImage
     * throws.
     */
    public final Image getSelectedImage() {
        return this.groupChoice.getImage(this.groupChoice.getSelectedIndex());
    }

    /**
     * The entry whose label equals the localized HEPSI text is skipped, so choosing it requests
     * nothing; any other list index goes to app.group.getActiveId to get the id passed to
     * getLeagues.
     */
    private void openSelectedGroup() {
        String selected = this.groupChoice.getString(this.getSelectedGroupIndex());
        if (!selected.equals(Localizer.getLabel("HEPSI"))) {
            this.app.getLeagues(this.app.group.getActiveId(this.getSelectedGroupIndex()));
        }

    }
}
