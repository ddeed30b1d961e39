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
            boolean err = (error > 0);
            String msg = object.getString("r");
            if (err) {
                if (msg.equals("error")) {
                    this.app.http.busy = false;
                    this.showMessage("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 6);
                    return;
                }
                if (msg.equals("shortkey not found")) {
                    Sport.KEY_SHORT = "";
                    this.dismissMessage();
                    this.showMessage("Üye kodu geçerli değil, lütfen kontrol ederek tekrar deneyiniz.", 3);
                    return;
                }
                if (msg.equals("longkey expired")) {
                    this.dismissMessage();
                    if (this.app.http.hasLongKey()) {
                        this.app.http.useLongKey();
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
                    this.app.http.longKeyStored = true;
                    MembershipInfo info = new MembershipInfo(object);
                    Sport.KEY_LONG = info.key;
                    this.dismissMessage();
                    this.showMessage("Ücretsiz üyelik paketiniz kullanıma açılmıştır. "
                        +info.days+" "
                        +"gün süresince geçerli olacaktır. Kullanıcı davet ederek, paket isteyerek "
                        +"veya promosyonlar üzerinden ücretsiz kullanım hakkı kazanabilirsiniz.", 6);
                    return;
                }
                if (msg.equals("campaign exists")) {
                    this.storeLongKey(object);
                    if (this.app.campaign == null) {
                        this.app.campaign = new ContinueForm(this.app);
                    }
                    this.app.campaign.start();
                }
            }
            else {
                this.storeLongKey(object);
                this.finishLogin();
            }
        }
        catch (Exception e) {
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
        this.app.http.longKeyStored = true;
        MembershipInfo info = new MembershipInfo(object);
        Sport.KEY_LONG = info.key;
        this.dismissMessage();
    }

    private void sendKeyRequest() {
        JsonObject object = new JsonObject();
        try {
            object.put("T", 43);
            object.put("sK", Sport.KEY_SHORT);
            this.app.http.reset();
            this.app.http.send(object);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
