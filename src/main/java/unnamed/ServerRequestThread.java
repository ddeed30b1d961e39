/*
 * Runs a background loop that posts one pending form-encoded request at a time and routes each
 * JSON reply to the app by its "T" type code. sendRequest builds the request body and raises
 * signal; run polls signal every 500 ms, performs the HTTP exchange, and clears signal once the
 * reply is handled. Until a type 1 reply has arrived and the key flow has begun, the caller's JSON
 * waits in storedMessage while a version check or key request is sent instead; requestKey later
 * resends it through processStoredMessage. I/O failures move to the next host in servers, and an
 * error is reported once the list wraps. After most replies a banner request follows, and its type
 * 6 reply is placed on the screen recorded in lastOp.
 */
package unnamed;

import com.Sport;
import com.jcraft.jzlib.GZIPInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class ServerRequestThread extends Thread {

    /**
     * Set by a type 1 reply; while false, sendRequest sends the version-check body instead of the
     * caller's message.
     */
    public boolean started = false;
    /**
     * Set at the start of requestKey and cleared by any reply holding "eRR"; while false,
     * sendRequest holds the message back and starts the key flow again.
     */
    public boolean keyFlowStarted = false;
    /**
     * When both keys are non-empty, true makes requestKey resend storedMessage directly instead of
     * refreshing through SessionHandler.
     */
    public boolean useStoredKey = false;

    private Sport m;
    private Thread t;
    /**
     * Type of the last dispatched reply; a later type 6 banner reply reads it to choose the screen
     * that gets the banner.
     */
    private int lastOp;
    /**
     * Index into servers for the next attempt, advanced and wrapped by nextHost.
     */
    private int serverIndex = 0;
    /**
     * Grows by the character count of each decoded reply, measured after any gunzip, not by the
     * bytes on the wire.
     */
    public long totalBytes = 0;

    /**
     * A request is pending while true; sendRequest drops new requests until run clears it on
     * success or in its error path.
     */
    public boolean signal = false;
    /**
     * Marks the current attempt as failed so that the finally block beeps, clears signal and shows
     * the message; it is reset there.
     */
    private boolean errorFlag = false;
    /**
     * One-shot request from toggleWait; run consumes it to show the wait screen, and a dropped
     * request clears it.
     */
    private boolean showWait = false;
    private boolean DEBUG = false;
    /**
     * Once true, requests no longer advertise gzip or deflate support.
     */
    private boolean nogzip = false;

    private String requestBody;
    private String text = "";
    /**
     * JSON of a request held back during the version check or key flow, later resent and inspected
     * by the request-type checks.
     */
    private String storedMessage;

    private String[] servers = {"wap1", "wap2", "wap"};
    /**
     * Banner codes passed to getBanner; parseJson picks the index from the reply type.
     */
    private String[] ADS = {"751", "755", "761", "762", "765", "766", "831", "833", "875", "877", "2907"};

    /**
     * Wraps this object in a new Thread and starts it, so run's loop begins polling as soon as the
     * object exists.
     */
    public ServerRequestThread(Sport m) {
        this.m = m;

        DEBUG = m.getAppProperty("DEV") != null;
        t = new Thread(this);
        t.start();
    }

    /**
     * Adds the "APP" version to the caller's object before the pending check, so the object is
     * changed even when the request is dropped.
     */
    public final void sendRequest(JsonObject json) {
        try {
            json.put("APP", Localizer.getVersion());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String text = json.toString();
        // Only one request can be in flight; a request arriving while signal is set is discarded,
        // not queued.
        if (signal) {
            showWait = false;
            return;
        }
        // Of three bodies, the first two send something else and keep the message for later: a
        // version check before start, a key request before the key flow.
        if (!started) {
            storedMessage = text;
            requestBody = m.versionCheck();
        } else if (!keyFlowStarted) {
            storedMessage = text;
            requestKey();
        } else {
            // Example: {"T":0} becomes d=%7B%22T%22%3A0%7D through formValue.
            requestBody = "d=" + formValue(text);
        }
        signal = true;
    }

    /** The text as a form value: its UTF-8 bytes, each but letters, digits and "-_.*" as %XX. */
    private static String formValue(String text) {
        StringBuffer sb = new StringBuffer();
        try {
            byte[] bytes = text.getBytes("UTF-8");
            for (int i = 0; i < bytes.length; i++) {
                // Masking makes the byte 0..255, so b >> 4 and b & 15 each index a hex digit;
                // example, é is UTF-8 C3 A9, and byte -61 becomes 195, giving 'C' (12) and '3',
                // hence %C3%A9.
                int b = bytes[i] & 0xff;
                if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.*".indexOf(b) >= 0) {
                    sb.append((char) b);
                } else {
                    // A space becomes %20, not '+'.
                    sb.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Reads the stream one byte at a time until end of stream; eight specific byte values become
     * the Turkish letters shown, and every other byte becomes the char with the same numeric
     * value.
     */
    private static String turkish(InputStream is) throws IOException {
        StringBuffer sb = new StringBuffer();
        int b;
        while ((b = is.read()) != -1) {
            switch (b) {
                case 208:
                    sb.append("\u011e");
                    break;
                case 221:
                    sb.append("\u0130");
                    break;
                case 222:
                    sb.append("\u015e");
                    break;
                case 240:
                    sb.append("\u011f");
                    break;
                case 252:
                    sb.append("\u00fc");
                    break;
                case 253:
                    sb.append("\u0131");
                    break;
                case 254:
                    sb.append("\u015f");
                    break;
                case 220:
                    sb.append("\u00dc");
                    break;
                default:
                    sb.append((char) b);
                    break;
            }
        }
        return sb.toString();
    }

    public final void run() {
        while (true) {
            // The loop does no work until sendRequest raises signal; the 500 ms sleep at the
            // bottom sets the polling rate.
            if (signal) {
                HttpConnection hc = null;
                InputStream is = null;
                OutputStream os = null;
                JsonObject json = null;
                String mes;
                int datalen = 0, type = 1;
                long startTime = System.currentTimeMillis();

                if (DEBUG) {
                    System.out.println(servers[serverIndex] + " " + requestBody);
                }
                if (showWait) {
                    showWait = false;
                    m.wait.show(m.getDisplay());
                }
                System.gc();
                // Generic message used unless a catch below replaces it or appends to it.
                mes = Localizer.getLabel("HATA_GEN");
                try {
                    Thread.sleep(128);
                    // The host prefix comes from servers[serverIndex], so a retry after nextHost
                    // reaches a different host with the same body.
                    hc = (HttpConnection) Connector.open("http://" + servers[serverIndex] + ".sportsdata.example/FootballApi/Mobile/Default.aspx");
                    try {
                        hc.setRequestMethod(HttpConnection.POST);
                        hc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        byte[] body = requestBody.getBytes();
                        // Content-Length is the byte count of the encoded body, which matches the
                        // string length only when the body is ASCII, as formValue output is.
                        hc.setRequestProperty("Content-Length", "" + body.length);
                        if (!nogzip) {
                            hc.setRequestProperty("Accept-Encoding", "gzip, deflate");
                        }
                        os = hc.openOutputStream();
                        try {
                            os.write(body);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            throw ex;
                        } finally {
                            // The output stream is closed before the response code is read, ending
                            // the request body.
                            os.close();
                        }
                        // A non-200 status is thrown as IOException, which sends the next attempt
                        // to another host.
                        if (hc.getResponseCode() != HttpConnection.HTTP_OK) {
                            throw new IOException(hc.getResponseMessage());
                        }
                        is = hc.openInputStream();
                        try {
                            String ce;
                            // Only a Content-Encoding of exactly "gzip" is decompressed; any other
                            // value or no header is read as is.
                            if ((ce = hc.getEncoding()) != null) {
                                if (ce.equals("gzip")) {
                                    text = turkish(new GZIPInputStream(is));
                                } else {
                                    text = turkish(is);
                                }
                            } else {
                                text = turkish(is);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            throw ex;
                        } finally {
                            is.close();
                        }
                        // An empty reply leaves json null and type 1, and later skips parseJson
                        // and just hides the wait screen.
                        datalen = text.length();
                        totalBytes += datalen;
                        if (datalen > 0) {
                            json = new JsonObject(text);
                            type = json.getInt("T");
                        }
                        if (DEBUG) {
                            // Type 6 banner replies are logged only as "(Ad)".
                            System.out.println(text.length() + " bytes " + (System.currentTimeMillis() - startTime) + " ms " + (type != 6 ? text : "(Ad)"));
                        }
                    } finally {
                        hc.close();
                    }
                    // Reached only after a complete exchange; any exception thrown before this
                    // leaves signal set.
                    signal = false;
                    if (!errorFlag) {
                        if (datalen > 0) {
                            parseJson(type, json);
                        } else {
                            m.wait.hide();
                        }
                    }
                } catch (AppException e) {
                    errorFlag = true;
                    mes = mes + " " + e.toString();
                } catch (IOException e1) {
                    nextHost();
                    mes = Localizer.getLabel("HATA_APN") + " (" + e1.toString() + ")";
                } catch (SecurityException e2) {
                    errorFlag = true;
                    mes = Localizer.getLabel("HATA_BAG");
                } catch (InterruptedException e3) {
                    errorFlag = true;
                    mes = mes + " " + e3.toString();
                } catch (NumberFormatException e4) {
                    errorFlag = true;
                    nogzip = true;
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    nextHost();
                    mes = ex2.toString();
                } finally {
                    // While the results screen is on display, a non-debug error only beeps and
                    // shows no message.
                    if (errorFlag) {
                        m.beep();
                        errorFlag = false;
                        signal = false;
                        if (DEBUG) {
                            m.message.showMessage(requestBody + "\n" + text.length() + "\n" + mes, m.menuCanvas);
                        } else if (!m.getDisplay().equals(m.results)) {
                            m.message.showMessage(mes, m.menuCanvas);
                        }
                    }
                }
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Called only from run after a successful exchange; returns without updating lastOp or asking
     * for a banner when a branch returns early.
     */
    private void parseJson(int type, JsonObject jo) throws Exception {
        // Clearing keyFlowStarted makes the next sendRequest hold its message back and start the
        // key flow again.
        if (jo.has("eRR")) {
            keyFlowStarted = false;
        }
        // banlı IP'leri engelle
        if (jo.has("e") && jo.getInt("e") > 0) {
            String err = jo.getString("r");
            if (err.equals("ip banned")) {
                MessageForm message = new MessageForm(m);
                message.showMessage("Çok sayıda hatalı giriş yaptınız, bir süre sonra tekrar deneyebilirsiniz.", 6);
                return;
            }
        }
        // The banner goes to the screen of the previous reply type; lastOp 0 also opens the
        // results view and sizes its banner area.
        if (type == 6) { // Reklam
            // If the banner item is rejected, lastOp stays as it was.
            if (!m.setBannerItem(jo)) return;
            if (lastOp == 0) {
                m.screen.startView(m.results);
                m.results.setBannerSize(m.bannerItem.width, m.bannerItem.getImageHeight());
            } else if (lastOp == 7) {
                m.addBanner(m.gameDetails);
            } else if (lastOp == 9) {
                m.addBanner(m.standings);
            } else if (lastOp == 10) {
                m.addBanner(m.fixtures);
            } else if (lastOp >= 13 && lastOp <= 19) {
                m.addBanner(m.compare);
            } else if (lastOp == 20) {
                m.addBanner(m.teamDetails);
            } else if (lastOp == 29) {
                m.addBanner(m.forumForm);
            } else if (lastOp == 32) {
                m.addBanner(m.news);
            } else if (lastOp == 33) {
                m.addBanner(m.tvGuide);
            } else if (lastOp == 35) {
                m.addBanner(m.survey);
            } else if (lastOp == 34 && !m.getDisplay().equals(m.horseRacing)) {
                m.addBanner(m.horseRacing.getSelectedForm());
            }
        } else if (type == 5) { // Lig
            m.setLeague(jo.getArray("L"));
        } else if (type == 4) { // Gruplar
            m.setGroups(jo.getArray("G"));
        } else if (type == 3) {
            // bu yanıt için işlem yapılmıyor
        } else if (type == 2) {
            int n = jo.getInt("S");
            // A negative "S" means the submission failed; otherwise the advice text is cleared and
            // a confirmation is shown.
            if (n < 0) {
                m.message.showMessage(Localizer.getLabel("HATA_ONR"), m.menuCanvas);
            } else {
                m.adviceTxt.clearAdvice();
                m.message.showMessage(Localizer.getLabel("MES_ONR"), m.menuCanvas);
            }
        } else if (type == 1) {
            // A non-empty "l" leads to the update form, a positive "i" to a network warning, and
            // only otherwise does the key flow start.
            started = true;

            String t = jo.getString("t");
            String l = jo.getString("l");
            boolean ip = jo.getInt("i") > 0;

            if (l.length() > 0) {
                UpdateForm form = new UpdateForm(m);
                form.setUpdateInfo(t, l);
            } else if (ip) {
                new NetWarningForm(m);
            } else {
                requestKey();
            }
        } else if (type == 0) { // Maç sonuçları
            m.setGames(jo);
        } else if (type == 7) { // Maç detayı
            m.setGameResult(jo);
        } else if (type == 8) { // Goto App
            m.update.updateGameId(jo.getInt("S"), jo.getInt("s"));
        } else if (type == 9) { // Puan durumu
            m.setStandings(jo);
        } else if (type == 10) { // Fikstür
            m.setFixtures(jo);
        } else if (type == 11) { // Sezon
            m.setSeasons(jo.getArray("S"));
        } else if (type == 12) { // Hafta
            m.setWeeks(jo.getArray("W"));
        } else if (type == 13 || type == 26) { // Son maçlar
            m.setLastGames(jo);
        } else if (type == 14) { // Ligdeki durum
            m.setLeagueStatus(jo);
        } else if (type == 15 || type == 27) { // Arası
            m.setLastBetween(jo.getArray("LGB"));
        } else if (type == 16) { // Form
            m.setLeagueForm(jo);
        } else if (type == 17) { // Üst Alt
            m.setLeagueSubTop(jo);
        } else if (type == 18) { // Goller
            m.setLeagueGoalDiff(jo);
        } else if (type == 19) { // İY MS
            m.setLeagueFHGR(jo);
        } else if (type == 20) { // Son maçlar
            m.setTeamLastGames(jo, false);
        } else if (type == 21) { // Ligdeki durum
            m.setTeamLeagueStatus(jo);
        } else if (type == 22) { // Form
            m.setTeamLeagueForm(jo);
        } else if (type == 23) { // Üst Alt
            m.setTeamLeagueSubTop(jo);
        } else if (type == 24) { // Goller
            m.setTeamLeagueGoalDiff(jo);
        } else if (type == 25) { // İY MS
            m.setTeamLeagueFHGR(jo);
        } else if (type == 28) { // Form
            m.setLeagueFormB(jo);
        } else if (type == 29) { // Forum
            m.setForum(jo);
        } else if (type == 30) { // Mesaj gönder
            int t = jo.getInt("t");
            // "t" 0 shows an error over the forum login screen, 1 clears the input and reloads the
            // forum, 2 shows the no-permission message, and other values do nothing.
            if (t == 0) {
                m.message.showMessage(Localizer.getLabel("HATA_FOR"), m.forumLogin);
            } else {
                if (t == 1) {
                    m.forumText.setString("");
                    m.forumForm.reloadForum();
                } else if (t == 2) {
                    m.message.showMessage("Mesaj yazma hakkınız bulunmuyor.", m.forumLogin);
                }
            }
        } else if (type == 31) { // Takım son maçlar
            m.setTeamLastGames(jo, true);
        } else if (type == 32) { // Haberler
            m.setNews(jo.getArray("N"), jo.getInt("n"), jo.getInt("s"), jo.getInt("t") < 0);
        } else if (type == 33) { // TV
            m.setTvGuide(jo.getArray("P"));
        } else if (type == 34) { // Yarış
            int t = jo.getInt("t");
            if (t == 1) {
                m.horseBetResult.displayResults(jo);
            } else if (t == 2) {
                m.horseResult.setData(jo);
            } else if (t == 3) {
                m.horseFixture.showRaces(jo);
            } else if (t == 4) {
                m.horseEstimate.showResults(jo);
            } else if (t == 5) {
                m.horseNonRunner.showResults(jo);
            } else if (t == 6) {
                m.horseForecast.loadRecords(jo);
            }
        } else if (type == 35) { // Anket
            int op = jo.getInt("op");
            if (op == 1) {
                m.survey.showSurveys(jo.getArray("S"), jo.getInt("n"), jo.getInt("s"));
            } else {
                int s = jo.getInt("s");
                // A negative status shows the survey error and returns before the banner request.
                if (s < 0) {
                    m.message.showMessage(Localizer.getLabel("HATA_ANK"), m.survey);
                    return;
                }
                // s:0-->id, s:1-->vote, s:2-->oy kullanmis, s:3->result
                if (s == 0) {
                    // The survey form is created on first use; a pending reload shows results
                    // instead of loading the form.
                    if (m.surveyForm == null) {
                        m.surveyForm = new SurveyForm(m);
                    }
                    if (m.survey.reloadRequested) {
                        m.survey.reloadRequested = false;
                        m.surveyResult.populate(jo, true);
                    } else {
                        m.surveyForm.loadSurvey(jo, s);
                    }
                } else if (s == 1) {
                    // The result screen's way back depends on whether the survey was opened from
                    // game details.
                    if (m.survey.fromGameDetails) {
                        m.survey.returnScreen = m.gameDetails;
                    } else {
                        m.survey.returnScreen = m.survey;
                    }
                    m.surveyResult.populate(jo, false);
                    m.message.showMessage(Localizer.getLabel("ANK_MES"), m.surveyResult);
                    // Results 1, 2 and 3 return early, so only the list reply (op 1) and result 0
                    // reach the lastOp update and the survey banner request.
                    return;
                } else if (s == 2) {
                    m.message.showMessage(Localizer.getLabel("ANK_UYAR"), m.surveyResult);
                    return;
                } else if (s == 3) {
                    m.survey.reloadRequested = false;
                    // The result form is created on first use, and the period index is reset only
                    // then.
                    if (m.surveyResult == null) {
                        m.surveyResult = new SurveyResultForm(m);
                        m.survey.resetPeriodIndex();
                    }
                    m.surveyResult.populate(jo, true);
                    return;
                }
            }
        } else if (type == 36) { // Sonuçlar ana ekran maç listesi
            m.resultsMenuGroupSelect.handleResponse(jo);
        } else if (type == 42) { // Üye key
            m.keyShort.handleResponse(jo);
        } else if (type == 43) { // Üye key
            m.keyLong.handleResponse(jo);
        } else {
            if (type == 44) {   // İmkanlar sayfası
                // Sub-type "t" selects the handler: 1 for gift packages, 0 for assets, 2 for
                // request packages.
                int num = jo.getInt("t");
                if (num == 1) {
                    m.sendGift.onPackagesLoaded(jo);
                } else if (num == 0) {
                    m.asset.handleResponse(jo);
                } else if (num == 2) {
                    m.sendRequest.onPackagesResponse(jo);
                }
            } else if (type == 45) { // Mikro ödeme
                m.assetBuyMicroPayment.handleResponse(jo);
            } else if (type == 46) { // Key kontrolü
                m.keyCheck.handleResponse(jo);
            } else if (type == 47) { // üye id suz key al
                m.userPhone.handleResponse(jo);
            } else if (type == 48) { // Hediye
                m.sendGift.onResponse(jo);
            } else if (type == 49) { // Davet
                m.sendInvite.handleResponse(jo);
            } else if (type == 50) { // İstek
                m.sendRequest.onGiftResponse(jo);
            } else if (type == 51) { // Promosyon kodu
                m.promotionCode.onResponse(jo);
            } else if (type == 52) { // Üye bilgileri
                m.userInfo.handleResponse(jo);
            } else if (type == 53) { // Üye bildirimleri
                m.userNotify.handleResponse(jo);
            } else if (type == 54) { // Kampanyalar
                m.campaign.onResponse(jo);
            } else if (type == 55) { // Promosyon
                m.promotion.handleResponse(jo);
            } else if (type == 56) { // Üye detayı
                m.userDetail.handleResponse(jo);
            } else if (type == 57) { // Havale/EFT
                m.assetBuyMoneyOrder.handleResponse(jo);
            } else if (type == 58) { // Havale/EFT
                m.assetBuyMoneyOrder.apply(jo);
            }
        }
        // Not reached after an early return above, so lastOp still holds the previous type in
        // those cases.
        lastOp = type;
        // Each listed type asks for one banner, whose type 6 reply comes back through run; type 0
        // asks only when isGetBanner allows it.
        if (type == 0 && m.isGetBanner()) {
            ad(ADS[0]); // ana menü
        } else if (type == 7) {
            ad(ADS[1]); // maç detayı
        } else if (type == 9) {
            ad(ADS[2]); // puan durumu
        } else if (type == 10) {
            ad(ADS[3]); // fikstür
        } else if (type == 13 || type == 26) {
            ad(ADS[4]); // son maçlar
        } else if (type == 20) {
            ad(ADS[5]); // takım detay
        } else if (type == 29) {
            ad(ADS[6]); // forum
        } else if (type == 32) {
            // News asks for a banner only when the first news item is not already a banner item.
            if (!m.isBannerItem(m.news.get(0))) {
                ad(ADS[7]); // haber
            }
        } else if (type == 33) {
            ad(ADS[8]); // TV
        } else if (type == 35) {
            ad(ADS[9]); // Anket
        } else if (type == 34) {
            ad(ADS[10]); // Yarış
        }
    }

    private void ad(String code) {
        m.getBanner(code);
    }

    /**
     * Example with three hosts: index 2 becomes 3, which is not below 3, so it resets to 0 and
     * marks the attempt failed.
     */
    private void nextHost() {
        if (++serverIndex >= servers.length) {
            serverIndex = 0;
            errorFlag = true;
        }
    }

    public final void toggleWait() {
        showWait = true;
    }

    /**
     * Parses storedMessage and throws if it is not valid JSON; returns true only for types 44 and
     * 48 through 55.
     */
    public final boolean isMembershipRequest() throws Exception {
        JsonObject jo = new JsonObject(storedMessage);
        int t = jo.getInt("T");
        if (t == 44 || t == 48 || t == 49 | t == 50 | t == 51 || t == 52 || t == 53 || t == 54 || t == 55) {
            return true;
        }
        return false;
    }

    /**
     * Returns false both for other types and when storedMessage cannot be parsed.
     */
    public final boolean isNotifyRequest() {
        try {
            JsonObject jo = new JsonObject(storedMessage);
            int t = jo.getInt("T");
            if (t == 53) {
                return true;
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Swaps in the current short key only when the held message already has an "sK" field;
     * sendRequest adds "APP" again and drops the message if a request is pending.
     */
    public final void processStoredMessage() {
        try {
            JsonObject jo = new JsonObject(storedMessage);
            if (jo.has("sK")) {
                jo.put("sK", Sport.KEY_SHORT);
            }
            sendRequest(jo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void requestKey() {
        // Set first, so a resend through processStoredMessage takes sendRequest's direct branch
        // and does not start the key flow again.
        keyFlowStarted = true;
        // The key screens are created on first use; a missing short key is requested before a
        // missing long key, and each path returns so that only one step runs per call.
        if (Sport.KEY_SHORT.equals("")) {
            if (m.keyShort == null) {
                m.keyShort = new ShortKeyRequestScreen(m);
            }
            m.keyShort.start();
            return;
        } else if (Sport.KEY_LONG.equals("")) {
            if (m.keyLong == null) {
                m.keyLong = new MemberKeyHandler(m);
            }
            m.keyLong.start();
            return;
        }
        // With both keys present, the held message is resent only when useStoredKey is set;
        // otherwise the key is checked again through SessionHandler.
        if (useStoredKey) {
            processStoredMessage();
        } else {
            if (m.keyCheck == null) {
                m.keyCheck = new SessionHandler(m);
            }
            m.keyCheck.refresh();
        }
    }
}
