/*
 * Holds one announcement's title and description, read from "nT" and "nD".
 */
package unnamed;

public final class Announcement {
  public String title;
  public String description;
  
  public Announcement(AnnouncementList container, JsonObject json) throws Exception {
    title = json.getString("nT");
    description = json.getString("nD");
  }
}
