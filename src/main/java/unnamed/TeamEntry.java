package unnamed;

public final class TeamEntry {

    public int teamId;
    public String teamName;

    public TeamEntry(UserInfoForm parent, JsonObject json) throws Exception {
        teamId = json.getInt("tId");
        teamName = json.getString("tN");
    }

}
