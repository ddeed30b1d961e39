/*
 * Holds five text values read from a JSON object under the keys n, p, g, id and d.
 */
package unnamed;

public final class ResultEntry {
    public String name;
    public String price;
    public String code;
    public String identifier;
    public String duration;

    public ResultEntry(JsonObject json) {
        // Reads stop at the first exception, leaving that field and all later ones null.
        try {
            this.name = json.getString("n");
            this.price = json.getString("p");
            this.code = json.getString("g");
            // read but not kept
            json.getString("aId");
            this.identifier = json.getString("id");
            this.duration = json.getString("d");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
