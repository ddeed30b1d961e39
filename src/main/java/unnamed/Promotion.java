package unnamed;

import javax.microedition.lcdui.Image;

public final class Promotion {
  public String name;
  public String description;
  public String code;
  public String link;
  public int priceType;
  public int validLength;
  public int validType;
  public Image image;
  
  public Promotion(PromotionForm container, JsonObject json) {
    try {
      name = json.getString("pT");
      description = json.getString("pD");
      code = json.getString("pH");
      link = json.getString("cL");
      json.getInt("pId");
      priceType = json.getInt("pOT");
      validLength = json.getInt("eL");
      validType = json.getInt("eT");
      byte[] bytes = ByteCodec.decode(json.getString("pI"));
      if (bytes.length>0) {
        image = Image.createImage(bytes, 0, bytes.length);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
