/*
 * Common base for the app's forms. It keeps the shared Sport object and a dev flag that is set
 * when the DEV application property exists. Its helpers rewrite entries of the KEYS record, open
 * message and announcement screens, and switch screens by numeric id. Several target screens are
 * created lazily and cached on sport, so later calls reuse the same instance.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Form;

public class BaseForm
extends Form {
    public static int lastIndex = -1;
    public boolean devMode;
    public int state = 0;
    public Sport sport;

    public BaseForm(Sport parent) {
        super(parent.appName);
        sport = parent;
        devMode = sport.getAppProperty("DEV") != null;
    }

    public final void saveKeys() throws Exception {
        // Read-modify-write of the KEYS JSON record: only "S" and "L" are replaced, and any other
        // keys already stored there are written back unchanged.
        JsonObject jo = new JsonObject(sport.record.readRecord(RecordStoreDb.KEYS));
        jo.put("S", Sport.KEY_SHORT);
        jo.put("L", Sport.KEY_LONG);
        sport.record.writeRecord(jo.toString(), RecordStoreDb.KEYS);
    }

    public final void saveSession(boolean enable) throws Exception {
        // The static session key is updated before the record is rewritten, so in-memory state and
        // storage agree even if the write then throws.
        Sport.KEY_SESSION = enable ? " " : "";
        JsonObject jo = new JsonObject(sport.record.readRecord(RecordStoreDb.KEYS));
        jo.put("M", Sport.KEY_SESSION);
        sport.record.writeRecord(jo.toString(), RecordStoreDb.KEYS);
    }

    public void showMessage(String msg, int nextMode) {
        MessageForm form = new MessageForm(sport);
        form.showMessage(msg, nextMode);
    }

    public final void showLongKey() {
        if (sport.keyLong == null) {
            sport.keyLong = new MemberKeyHandler(sport);
        }
        sport.keyLong.start();
    }

    public final void showUserNotify() {
        if (sport.userNotify == null) {
            sport.userNotify = new AnnouncementList(sport);
        }
        sport.userNotify.open(false);
    }

    /**
     * Ids 0 and 3–5 create their screen on first use; ids 7–17 show whatever screen sport already
     * holds; any other id does nothing.
     */
    public final void navigate(int id) {
        if (id == 6) {
            sport.http.keyFlowStarted = false;
            sport.show(sport.menuCanvas);
        } else if (id == 0) {
            if (sport.asset == null) {
                sport.asset = new PaymentPackageForm(sport);
            }
            sport.asset.start();
        } else if (id == 3) {
            if (sport.userCode == null) {
                sport.userCode = new ShortKeyEntryForm(sport);
            }
            sport.show(sport.userCode);
        } else if (id == 4) {
            if (sport.userPhone == null) {
                sport.userPhone = new RegisterForm(sport);
            }
            sport.show(sport.userPhone);
        } else if (id == 5) {
            // Ids 4 and 5 share one RegisterForm, but only id 5 calls setPromptMode(false) before
            // showing it; id 4 keeps whatever mode the form last had.
            if (sport.userPhone == null) {
                sport.userPhone = new RegisterForm(sport);
            }
            sport.userPhone.setPromptMode(false);
            sport.show(sport.userPhone);
        } else if (id == 7) {
            sport.show(sport.sendGift);
        } else if (id == 8) {
            sport.show(sport.sendInvite);
        } else if (id == 9) {
            sport.show(sport.sendRequest);
        } else if (id == 10) {
            sport.show(sport.promotion);
        } else if (id == 11) {
            sport.show(sport.promotionCode);
        } else if (id == 12) {
            sport.show(sport.userInfo);
        } else if (id == 13) {
            sport.show(sport.campaign);
        } else if (id == 14) {
            sport.show(sport.userDetail);
        } else if (id == 15) {
            sport.show(sport.userNotify);
        } else if (id == 16) {
            sport.show(sport.assetBuyMicroPayment);
        } else if (id == 17) {
            sport.show(sport.assetBuyMoneyOrder);
        }
    }

    /**
     * Returns the last four digits of the current millisecond clock, e.g. 1234567 gives "4567", so
     * the value repeats every 10,000 ms.
     */
    public static String timeSuffix() {
        String suffix = new StringBuffer().append("").append(System.currentTimeMillis()).toString();
        int start = suffix.length() - 4;
        return suffix.substring(start);
    }

}
