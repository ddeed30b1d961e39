package unnamed;

public final class ResultEntry {
    public String name;
    public String position;
    public String group;
    public String identifier;
    public String details;

    public ResultEntry(JsonObject json) {
        try {
            this.name = json.getString("n");
            this.position = json.getString("p");
            this.group = json.getString("g");
            // read but not kept
            json.getString("aId");
            this.identifier = json.getString("id");
            this.details = json.getString("d");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
