/*
 * Exchanges the stored short member key for a long key. start sends a type-43 request carrying
 * Sport.KEY_SHORT, and handleResponse later reads the reply's "e" code and "r" message. A success,
 * or the "campaign exists" message, stores the long key from the reply through storeLongKey. Other
 * error messages reset flags, blank the short key, replay a stored membership request or show a
 * message. An error message that matches none of the checks is ignored without any feedback.
 */
package unnamed;

import com.Sport;

public final class MemberKeyHandler 
extends BaseForm {

    public MemberKeyHandler(Sport app) {
        super(app);
    }
    
    public final void start() {
        this.sendKeyRequest();
    }

    /**
     * Handles a response from the server.
     * 
     * @param object JSONObject response object from the server
     */
    public final void handleResponse(JsonObject object) {
        try {
            int error = object.getInt("e");
            // Only a positive code counts as an error, so zero or a negative value takes the
            // success branch.
            boolean err = (error > 0);
            String msg = object.getString("r");
            if (err) {
                if (msg.equals("error")) {
                    sport.http.keyFlowStarted = false;
                    this.showMessage("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 6);
                    return;
                }
                if (msg.equals("shortkey not found")) {
                    // The rejected short key is blanked before saveKeys runs.
                    Sport.KEY_SHORT = "";
                    this.saveKeys();
                    this.showMessage("Üye kodu geçerli değil, lütfen kontrol ederek tekrar deneyiniz.", 3);
                    return;
                }
                if (msg.equals("longkey expired")) {
                    // KEY_LONG is saved unchanged here. When the pending request is a membership
                    // request, it is replayed in place of showing the purchase prompt.
                    this.saveKeys();
                    if (sport.http.isMembershipRequest()) {
                        sport.http.processStoredMessage();
                        return;
                    }
                    this.showMessage("Uygulamayı kullanmaya devam etmek için "
                        +"lütfen üyelik paketi satın alınız. "
                        +"Duyurularda bildirilen günlerde ücretsiz "
                        +"olarak kullanmaya devam edebilirsiniz. "
                        +"Ayrıca davet ederek, paket talep ederek "
                        +"veya promosyonlar üzerinden "
                        +"ücretsiz kullanım hakkı kazanabilirsiniz.", 0);
                    return;
                }
                if (msg.equals("welcome bonus")) {
                    // These steps repeat storeLongKey inline because MembershipInfo.days is also
                    // needed for the message.
                    sport.http.useStoredKey = true;
                    MembershipInfo info = new MembershipInfo(object);
                    Sport.KEY_LONG = info.key;
                    this.saveKeys();
                    this.showMessage("Ücretsiz üyelik paketiniz kullanıma açılmıştır. "
                        +info.days+" "
                        +"gün süresince geçerli olacaktır. Kullanıcı davet ederek, paket isteyerek "
                        +"veya promosyonlar üzerinden ücretsiz kullanım hakkı kazanabilirsiniz.", 6);
                    return;
                }
                if (msg.equals("campaign exists")) {
                    this.storeLongKey(object);
                    // The campaign form is created once, on first need, and reused afterward.
                    if (sport.campaign == null) {
                        sport.campaign = new ContinueForm(sport);
                    }
                    sport.campaign.onShow();
                }
            }
            else {
                this.storeLongKey(object);
                this.showUserNotify();
            }
        }
        catch (Exception e) {
            // Any failure, including a missing "e" or "r" field, is only printed, and the user
            // sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Stores the long key contained in the server response.
     * 
     * @param object response object from the server
     * @throws java.lang.Exception
     */
    private void storeLongKey(JsonObject object) throws Exception {
        // useStoredKey is set before KEY_LONG is replaced and saved.
        sport.http.useStoredKey = true;
        MembershipInfo info = new MembershipInfo(object);
        Sport.KEY_LONG = info.key;
        this.saveKeys();
    }

    private void sendKeyRequest() {
        JsonObject object = new JsonObject();
        try {
            object.put("T", 43);
            object.put("sK", Sport.KEY_SHORT);
            // The wait state is toggled before the request goes out.
            sport.http.toggleWait();
            sport.http.sendRequest(object);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
