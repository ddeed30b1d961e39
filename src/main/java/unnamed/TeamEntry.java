package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Team name, logo and title of a game entry.
 *
 */
public final class TeamEntry {

    public int teamId;
    public String teamName;

    public TeamEntry(UserInfoForm parent, JsonObject json) throws Exception {
        teamId = json.getInt("tId");
        teamName = json.getString("tN");
    }

    /** Title text of the entry. */
    public String title;

    /** Logo of the team. */
    public Image logo;

    /** <code>true</code> if home team. */
    public boolean isHome;

    /**
     * Class constructor.
     */
    public TeamEntry(JsonObject data) {

        try {

            int i1;
            String s1, s2;

            title = data.getString("t");
            s1 = data.getString("hN").trim();
            s2 = data.getString("aN").trim();
            i1 = data.getInt("hI");

            int i2 = data.getInt("aI");
            isHome = i1 > 0;

            // Use the home team if it has an id, otherwise the away team.
            if (isHome) {
                teamName = s1;
                logo = ImageBank.getMarkImage(i1);
            } else {
                teamName = s2;
                logo = ImageBank.getMarkImage(i2);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
