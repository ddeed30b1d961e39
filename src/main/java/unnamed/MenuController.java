package unnamed;

import com.Sport;

public final class MenuController {
    private Sport app;
    public boolean groupSelectMode = false;
    /**
     * Labels for the group form, kept in step with activeIds by position; entry 0 also titles the
     * results header.
     */
    private String[] countryNames;
    public int[] menuIds;
    public int[] activeIds;
    private int[] defaultIds;

    public MenuController(Sport app) {
        this.countryNames = new String[]{Localizer.getLabel("HEPSI"), Localizer.getLabel("TURKIYE"), Localizer.getLabel("ALMANYA"), Localizer.getLabel("BELCIKA"), Localizer.getLabel("FRANSA"), Localizer.getLabel("HOLLANDA"), Localizer.getLabel("INGILTERE"), Localizer.getLabel("ISKOCYA"), Localizer.getLabel("ISPANYA"), Localizer.getLabel("ITALYA"), Localizer.getLabel("PORTEKIZ"), Localizer.getLabel("RUSYA"), Localizer.getLabel("HAZIRLIK"), Localizer.getLabel("SMP_LIG"), Localizer.getLabel("UEFA_LIG")};
        // Parallel to countryNames, so label i pairs with the id at i, which loadCountries passes
        // to getFavImage for that group's icon.
        this.defaultIds = new int[]{0, 1, 2, 5, 3, 11, 17, 18, 14, 10, 13, 26, 24, 22, 203};
        this.app = app;
        // These screens are built here and stored on the app, so loadCountries can later reach
        // app.groupForm.
        app.groupForm = new GroupSelectForm(this.app);
        app.leagueList = new GroupListScreen(this.app);
        app.seasonList = new SeasonListScreen(this.app);
        app.weekList = new WeekForm(this.app);
    }

    public final void loadCountries() {
        this.app.results.header.icon = this.app.file.getFavImage(0);
        this.app.results.header.title = this.countryNames[0];
        // This shares the defaultIds array rather than copying it, so writes through activeIds
        // also change defaultIds.
        this.activeIds = this.defaultIds;
        // Clearing first stops repeated calls from adding the groups twice.
        this.app.groupForm.clearGroups();

        for(int i = 0; i < this.countryNames.length; ++i) {
            this.app.groupForm.addGroup(this.countryNames[i], this.app.file.getFavImage(this.getActiveId(i)));
        }

        this.app.groupForm.selectGroup(0);
    }

    public final int getMenuId(int index) {
        return this.menuIds[index];
    }

    public final int getActiveId(int index) {
        return this.activeIds[index];
    }

    public final int getSelectedGroupId() {
        // In group-select mode the id comes from the selected group itself; otherwise the form's
        // selected index maps through activeIds, so index 3 gives 5.
        return this.groupSelectMode ? this.app.resultsMenuGroupSelect.getSelectedGroup().id : this.activeIds[this.app.groupForm.getSelectedGroupIndex()];
    }
}
