/*
 * Checks the stored long key with the server and reacts to the reply. refresh sends a request of
 * type 46 carrying the long key and the next state counter. handleResponse then either marks the
 * stored key usable and shows the user notice, or handles one of three error replies: it clears
 * and saves both keys, replays a stored membership message or shows the purchase notice, or shows
 * the campaign form.
 */
package unnamed;

import com.Sport;

public final class SessionHandler extends BaseForm {

    public SessionHandler(Sport sport) {
        super(sport);
    }

    public void refresh() {
        sendLongKeyRequest();
    }

    public void handleResponse(JsonObject json) {
        boolean err = false;
        try {
            // Any "e" value above 0 is an error, and the "r" text then picks the branch; an error
            // with any other text does nothing.
            err = json.getInt("e") > 0;

            String resp = json.getString("r");
            if (err) {
                if (resp.equals("error")) {
                    Sport.KEY_SHORT = "";
                    Sport.KEY_LONG = "";

                    saveKeys();
                    saveSession(false);
                    sport.http.useStoredKey = false;
                    sport.http.keyFlowStarted = false;

                    showMessage("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 6);
                } else if (resp.equals("longkey expired")) {
                    if (sport.http.isMembershipRequest()) {
                        sport.http.processStoredMessage();
                        return;
                    } else {
                        showMessage("Uygulamayı kullanmaya devam etmek için lütfen üyelik paketi satın alınız. Duyurularda bildirilen günlerde ücretsiz olarak kullanmaya devam edebilirsiniz. Ayrıca davet ederek, paket talep ederek veya promosyonlar üzerinden ücretsiz kullanım hakkı kazanabilirsiniz.", 0);
                    }
                } else if (resp.equals("campaign exists")) {                   
                    sport.http.useStoredKey = true;

                    // The campaign form is created once and reused on later replies.
                    if (sport.campaign == null) {
                        sport.campaign = new ContinueForm(sport);
                    }
                    sport.campaign.onShow();
                }
            } else {
                sport.http.useStoredKey = true;

                showUserNotify();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void sendLongKeyRequest() {
        JsonObject json = new JsonObject();
        try {
            json.put("T", 46);
            json.put("lK", Sport.KEY_LONG);
            // The post-increment sends the current state and advances it for the next request.
            json.put("t", state++);

            sport.http.toggleWait();
            sport.http.sendRequest(json);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
