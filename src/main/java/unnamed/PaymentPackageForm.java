package unnamed;

import com.Sport;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

/**
 * Both choice groups start with a "Seç" placeholder at index 0, so package i sits at choice index
 * i + 1.
 */
public final class PaymentPackageForm 
extends BaseForm 
implements CommandListener, ItemStateListener {
    
    /** The choice group for mobile payment packages. */
    private ChoiceGroup mobileGroup = new ChoiceGroup("Mobil Ödeme", ChoiceGroup.EXCLUSIVE);
    
    /** The choice group for bank transfer packages. */
    private ChoiceGroup transferGroup;
    
    /** Continue command. */
    private Command continueCommand;
    
    /** Command to go to the MIDlet's main form. */
    private Command menuCommand;
    
    /** Help request command. */
    private Command helpCommand;
    
    /** Packages offered for mobile payment. */
    private ResultEntry[] mobilePackages;
    
    /** Packages offered for bank transfer. */
    private ResultEntry[] transferPackages;

    public PaymentPackageForm(Sport app) {
        super(app);
        this.mobileGroup.append("Seç", null);
        this.transferGroup = new ChoiceGroup("Havale", ChoiceGroup.EXCLUSIVE);
        this.transferGroup.append("Seç", null);
        super.append("Lütfen üyelik paketi seçiniz.\n");
        super.append(this.mobileGroup);
        super.append(this.transferGroup);
        super.append("Promosyonlar ve fırsatlar için menüden seçim yapınız.");
        this.continueCommand = new Command("Devam", Command.BACK, 0);
        this.menuCommand = new Command("Menü", Command.BACK, 0);
        this.helpCommand = new Command("Yardım İste", Command.BACK, 0);
        this.addCommand(this.continueCommand);
        this.addCommand(this.menuCommand);
        this.addCommand(this.helpCommand);
        this.setCommandListener(this);
        this.setItemStateListener(this);
    }
    
    /**
     * Requests the package list on first use, otherwise shows this form.
     */
    public final void start() {
        // A null mobilePackages means the list has not been fetched yet. The response handler then
        // shows sport.asset.
        if (this.mobilePackages == null) {
            this.requestPackages();
        }
        else {
            sport.show(this);
        }
    }

    /**
     * Handles user actions for this form.
     * 
     * @param cmd Command to be handled
     * @param disp Displayable on which the command was performed
     */
    public final void commandAction(Command cmd, Displayable disp) {
        if (cmd == this.continueCommand) {
            int selectedMobile = this.mobileGroup.getSelectedIndex();
            int selectedTransfer = this.transferGroup.getSelectedIndex();
            // Index 0 is the placeholder and -1 is no selection; either counts as nothing chosen
            // in that group.
            if ((selectedMobile < 1) && (selectedTransfer < 1)) {
                this.showMessage("Lütfen üyelik paketi seçiniz.", 0);
                return;
            }
            else if (selectedMobile > 0) {
                // The placeholder offset is removed here: choice index 3 maps to
                // mobilePackages[2].
                ResultEntry item = this.mobilePackages[selectedMobile - 1];
                sport.assetBuyMicroPayment = new PurchaseForm(sport, item);
                this.navigate(16);
            }
            else if (selectedTransfer > 0) {
                ResultEntry item = this.transferPackages[selectedTransfer - 1];
                sport.assetBuyMoneyOrder = new MembershipForm(sport, item);
            }
        }
        else if (cmd == this.helpCommand) {
            try {                
                // Any failure to open the help page is ignored silently.
                sport.platformRequest("http://wap.scoreboard.example/Common/HelpMobile.aspx");
            }
            catch (Exception ex) {
            }
        }
        else if (cmd == this.menuCommand) {
            // The key-flow flag and the menu canvas are reset before going to screen 6.
            sport.http.keyFlowStarted = false;
            sport.menuCanvas.reset();
            this.navigate(6);
        }
    }

    /**
     * Active the selected choice group when the other one is pressed.
     * 
     * @param item item whose state has been changed by the user.
     */
    public final void itemStateChanged(Item item) {
        // At most one package is chosen across both groups. Picking in one group resets the other
        // to its placeholder.
        if (item == this.mobileGroup) {
            if (this.transferGroup.getSelectedIndex() > 0) {
                this.transferGroup.setSelectedIndex(0, true);
            }
        }
        else if (item == this.transferGroup) {
            if (this.mobileGroup.getSelectedIndex() > 0) {
                this.mobileGroup.setSelectedIndex(0, true);
            }
        }
    }
    
    /**
     * Handles a response from the server.
     * 
     * @param object JSONObject response object from the server
     */
    public final void handleResponse(JsonObject object) {
        try {
            int error = object.getInt("e");
            boolean err = (error > 0);
            String msg = object.getString("r");
            if (!err) {
                // "A" holds mobile packages and "HA" holds transfer packages. Entries are appended
                // after the placeholder in array order, which keeps the index + 1 mapping valid.
                JsonArray packages = object.getArray("A");
                int count = packages.size();
                this.mobilePackages = new ResultEntry[count];
                for (int i = 0; i < count; i++) {
                    this.mobilePackages[i] = new ResultEntry(packages.getObject(i));
                    this.mobileGroup.append(this.mobilePackages[i].name + " " + this.mobilePackages[i].price + " TL", null);
                }
                packages = object.getArray("HA");
                count = packages.size();
                this.transferPackages = new ResultEntry[count];
                for (int i = 0; i < count; i++) {
                    this.transferPackages[i] = new ResultEntry(packages.getObject(i));
                    this.transferGroup.append(this.transferPackages[i].name + " " + this.transferPackages[i].price + " TL", null);
                }
                sport.show(sport.asset);
            }
            else if (msg.equals("error")) {
                // Error replies other than "error" get no feedback.
                this.showMessage("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 6);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the request for the package list.
     * 
     * @return the request object
     */
    private JsonObject requestPackages() {
        JsonObject object = new JsonObject();
        try {
            // Request type 44, with "t" 0 and the application version as "aId".
            object.put("T", 44);
            object.put("t", 0);
            object.put("aId", Localizer.getVersion());
        	sport.http.toggleWait();
            sport.http.sendRequest(object);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The request object is returned even when sending threw.
        return object;
    }
    
}
