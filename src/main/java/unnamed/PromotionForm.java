/*
 * Lists promotions fetched with a type 55 request that carries the screen width. Below a popup it
 * shows the chosen promotion's image and description. handleResponse fills the promotions array
 * and the popup together, so a popup index selects the matching Promotion. The use command builds
 * a new PromoCodeForm from the selected promotion's code type, length, input mode, usage text and
 * label, then shows it.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;

public final class PromotionForm extends BaseForm implements CommandListener, ItemStateListener {
  private ChoiceGroup promoChoice;
  private ImageItem promoImage;
  private StringItem promoText;
  private Command useCommand;
  private Command backCommand;
  /**
   * Index-aligned with promoChoice and filled only by handleResponse.
   */
  private Promotion[] promotions;
  
  public PromotionForm(Sport app) {
    super(app);
    promoChoice = new ChoiceGroup("Promosyon Seç", Choice.POPUP);
    promoImage = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "");
    promoText = new StringItem("\n", "");
    append(promoChoice);
    append(promoImage);
    append(promoText);
    useCommand = new Command("Kullan", Command.BACK, 0);
    backCommand = new Command("Geri", Command.BACK, 0);
    addCommand(useCommand);
    addCommand(backCommand);
    setCommandListener(this);
    setItemStateListener(this);
  }
  
  /**
   * Checks the popup's size rather than the form's, because the constructor appends three items
   * and the form is never empty.
   */
  public final void refresh() {
    if (promoChoice.size() < 1) {
      requestPromotions();
    } else {
      navigate(10);
    }
  }
  
  public final void itemStateChanged(Item item) {
    if (item==promoChoice) {
      showSelectedPromotion();
    }
  }
  
  public final void commandAction(Command command, Displayable displayable) {
    if (command == useCommand) {
      int index = promoChoice.getSelectedIndex();
      Promotion promo = promotions[index];
      // A fresh code form is created on each use and stored in sport.promotionCode before it is
      // shown.
      sport.promotionCode = new PromoCodeForm(sport, promo.codeType, promo.codeLength, promo.inputMode, promo.usageInfo, promo.codeLabel);
      sport.show(sport.promotionCode);
    } else if (command == backCommand) {
      sport.http.keyFlowStarted = false;
      sport.show(sport.menuCanvas);
    }
  }
  
  public final void handleResponse(JsonObject json) {
    try {
      boolean isError = json.getInt("e") > 0;
      String response = json.getString("r");
      if (isError) {
        if (response.equals("error")) {
          showMessage("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 6);
        }
        return;
      }
      JsonArray array = json.getArray("A");
      int count = array.size();
      promotions = new Promotion[count];
      for (int i = 0; i < count; i++) {
        promotions[i] = new Promotion(this, array.get(i));
        // Each promotion's name becomes one popup choice, in array order.
        promoChoice.append(promotions[i].name, null);
      }
      // Fills the image and text for the default selection before the form is displayed.
      showSelectedPromotion();
      sport.show(this);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  private void showSelectedPromotion() {
    int index = promoChoice.getSelectedIndex();
    Promotion promo = promotions[index];
    promoImage.setImage(promo.image);
    promoText.setText(promo.description);
  }
  
  private void requestPromotions() {
    JsonObject json = new JsonObject();
    try {
      json.put("T", 55);
      // Sends the screen width under "iW"; this request carries no short key.
      json.put("iW", sport.screen.width);
      sport.http.toggleWait();
      sport.http.sendRequest(json);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
