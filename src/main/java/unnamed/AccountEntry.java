/*
 * Holds one account entry read from a JSON object as four display strings.
 */
package unnamed;

public final class AccountEntry {
  public String detail;
  public String title;
  public String dateTime;
  public String amount;
  
  /**
   * Any failing getString propagates to the caller through the declared exception.
   */
  public AccountEntry(AccountForm account, JsonObject json) throws Exception {
    title = json.getString("oT");
    dateTime = json.getString("oTD");
    detail = json.getString("sD");
    // The oD value gets the suffix " GÜN" appended.
    amount = json.getString("oD")+" GÜN";
  }
}
