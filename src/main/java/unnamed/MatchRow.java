package unnamed;

/**
 * One match of the live list.
 */
public final class MatchRow {

    /** Sport type of the rows marked in the second view (basketball). */
    public static final int expectedStatus = 2;

    public int matchId;
    public int matchStatus;
    public String leftText = "";
    public String leftSub = "";
    public String rightSub = "";
    public String middleText = "";
    public String endText = "";
    public String rightText = "";
    public String label = "";
    public String centerLabel = "";
    public String homeScore = "";
    public String awayScore = "";
    public boolean hasLeftIcon;
    public boolean hasRightIcon;

    /**
     * @return the score, or the kick-off time before the match has a score
     */
    public final String getCenterText() {
        if (homeScore.length() < 1 && awayScore.length() < 1) {
            return leftText;
        }
        return homeScore + " - " + awayScore;
    }
}
