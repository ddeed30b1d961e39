package unnamed;

/**
 * One match of the live list.
 */
public final class MatchRow {

    /** Sport type of the rows marked in the second view (basketball). */
    public static final int BASKETBALL = 2;

    public int matchId;
    public int gameType;
    /**
     * Text fields start empty, not null, so getCenterText and string joins never meet null.
     */
    public String time = "";
    public String homeRedCards = "";
    public String awayRedCards = "";
    public String homeTeam = "";
    public String awayTeam = "";
    public String iddaaCode = "";
    public String league = "";
    public String halfTime = "";
    public String homeScore = "";
    public String awayScore = "";
    public boolean homeScored;
    public boolean awayScored;

    /**
     * @return the score, or the kick-off time before the match has a score
     */
    public final String getCenterText() {
        // Time is shown only when both scores are empty. One side empty gives, for example, "2 -
        // ".
        if (homeScore.length() < 1 && awayScore.length() < 1) {
            return time;
        }
        return homeScore + " - " + awayScore;
    }
}
