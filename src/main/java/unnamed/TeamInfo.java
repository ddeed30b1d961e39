/*
 * Holds home and away team names plus logo images, with each logo looked up in ImageBank by an
 * integer code from JSON.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class TeamInfo {
  public String homeName;
  public String awayName;
  public Image homeLogo;
  public Image awayLogo;
  
  public TeamInfo(JsonObject json) {
    // Empty defaults keep names non-null when parsing fails early; logos stay null then.
    homeName = "";
    awayName = "";
    try {
      homeName = json.getString("uN");
      awayName = json.getString("pN");
      // A failed code read leaves both logos unset.
      int homeCode = json.getInt("e1");
      int awayCode = json.getInt("e2");
      homeLogo = ImageBank.getMarkImage(homeCode);
      awayLogo = ImageBank.getMarkImage(awayCode);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
