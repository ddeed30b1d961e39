/*
 * Reads a membership key and day count from JSON; on failure the error is printed and unread
 * fields stay null.
 */
package unnamed;

public final class MembershipInfo {
  public String days;
  public String key;
  
  public MembershipInfo(JsonObject json) {
    try {
      key = json.getString("lK");
      // These reads are discarded, but a failing one still skips days.
      json.getString("eD");
      json.getString("cD");
      json.getString("aId");
      json.getString("iR");
      json.getString("pT");
      days = json.getString("dR");
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
