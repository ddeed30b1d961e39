package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Team name, logo and title of a game entry.
 *
 */
public final class TeamEntry {

    public int teamId;
    public String teamName;

    /**
     * Built from a user-info team entry: only tId and tN are read, and title, logo and isHome keep
     * their defaults.
     */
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

        // A parse error is printed and leaves the fields set so far.
        try {

            int homeId;
            String homeName, awayName;

            title = data.getString("t");
            homeName = data.getString("hN").trim();
            awayName = data.getString("aN").trim();
            homeId = data.getInt("hI");

            int awayId = data.getInt("aI");
            // A positive hI counts as home. Otherwise the away id is used as it stands.
            isHome = homeId > 0;

            // Use the home team if it has an id, otherwise the away team.
            if (isHome) {
                teamName = homeName;
                logo = ImageBank.getMarkImage(homeId);
            } else {
                teamName = awayName;
                logo = ImageBank.getMarkImage(awayId);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
