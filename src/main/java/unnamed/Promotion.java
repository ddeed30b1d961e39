/*
 * Reads one promotion's texts, code settings and optional image from a JSON object. Any failure is
 * caught and printed, which leaves the fields after the failing one at their defaults.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Promotion {
  public String name;
  public String description;
  public String usageInfo;
  public String codeLabel;
  public int codeType;
  public int codeLength;
  public int inputMode;
  public Image image;
  
  public Promotion(PromotionForm container, JsonObject json) {
    try {
      name = json.getString("pT");
      description = json.getString("pD");
      usageInfo = json.getString("pH");
      codeLabel = json.getString("cL");
      json.getInt("pId");
      codeType = json.getInt("pOT");
      codeLength = json.getInt("eL");
      inputMode = json.getInt("eT");
      // The "pI" string is decoded by ByteCodec. An empty result leaves image null, so the image
      // item shows nothing.
      byte[] bytes = ByteCodec.decode(json.getString("pI"));
      if (bytes.length>0) {
        image = Image.createImage(bytes, 0, bytes.length);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
