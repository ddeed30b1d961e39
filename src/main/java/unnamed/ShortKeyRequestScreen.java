/*
 * Requests a short key from the server and reacts to the reply. Starting the screen sends a
 * request of type 42 after toggling the wait state. The reply is read through its error code "e"
 * and message "r". On success the "sK" value is stored in the static short key and the long key is
 * shown. On an error of "unknown user" the screen navigates to 3 or 4. Any other error clears the
 * key flow flag and shows a message.
 */
package unnamed;

import com.Sport;

public final class ShortKeyRequestScreen 
extends BaseForm {

    public ShortKeyRequestScreen(Sport app) {
        super(app);
    }
    
    public final void start() {
        this.sendShortKeyRequest();
    }

    /**
     * Handles a response from the server.
     * 
     * @param object JSONObject response object from the server
     */
    public final void handleResponse(JsonObject object) {
        try {
            int error = object.getInt("e");
            // Only a positive code counts as an error, so a code of zero or below is handled as
            // success.
            boolean err = (error > 0) ;
            String msg = object.getString("r");
            if (err) {
                if (msg.equals("unknown user")) {
                    if (this.devMode) {
                        this.navigate(3);
                    }
                    else {
                        // Outside dev mode an empty session key selects target 4, and any
                        // non-empty key selects 3, the same target dev mode uses.
                        if (Sport.KEY_SESSION.equals("")) {
                            this.navigate(4);
                        }
                        else {
                            this.navigate(3);
                        }
                    }
                }
                else {
                    sport.http.keyFlowStarted = false;
                    this.showMessage("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 6);
                }
            }
            else {
                Sport.KEY_SHORT = object.getString("sK");
                this.showLongKey();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendShortKeyRequest() {
        JsonObject object = new JsonObject();
        try {
            object.put("T", 42);
            // The wait state is toggled before the request is sent.
            sport.http.toggleWait();
            sport.http.sendRequest(object);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
