package stubs;

/*
 * Stand-in for the Sahadan data server: start-up (T=1 version check), feedback (T=2, T=3), banner (T=6) and the
 * membership pages (T=42-58), from the data in membership.json.
 *
 * The outside services are plain stand-ins with fixed answers: the ad service (T=6: one placeholder banner), sign-in
 * by SMS (T=42 "unknown user", T=47 accepts a valid number and sends nothing), the licence check (T=43/T=46 always
 * "longkey expired", T=51 "promo code ignored"), billing (T=45/T=48 "Micro Payment Error"; a bank transfer T=58 only
 * stays pending) and SMS to third parties (T=49/T=50 send nothing). It never grants a membership key, a welcome bonus
 * or a free period. Feedback, profiles, invites, requests and transfer notices are kept in memory only.
 */

import org.json.JSONArray;
import org.json.JSONObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Membership {
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd.MM.uuuu").withResolverStyle(ResolverStyle.STRICT);
    /** The app's own age check: the birth date lies at least 2555 days (seven years) back (UserInfoForm.isValid). */
    private static final int MIN_AGE_DAYS = 2555;

    private final DataServer server;
    private final JSONObject data;
    private final String placeholderPng;
    private final List<JSONObject> feedback = new ArrayList<>();
    private final Map<String, JSONObject> accounts = new HashMap<>();          // sK -> account (data, then T=56)
    private final Map<String, List<JSONObject>> transfers = new HashMap<>();   // sK -> pending bank transfers (T=58)
    private final Set<String> invited = new HashSet<>(), requested = new HashSet<>(), campaignViewed = new HashSet<>();

    public Membership(DataServer server) throws IOException {
        this.server = server;
        data = DataServer.load("membership.json");
        placeholderPng = blankPng(120, 20);
        JSONObject stored = data.getJSONObject("accounts");
        for (Iterator<?> it = stored.keys(); it.hasNext(); ) {
            String sK = (String) it.next();
            accounts.put(sK, stored.getJSONObject(sK));
        }
    }

    public JSONObject handle(int t, JSONObject q) throws Exception {
        switch (t) {
            case 1: return versionCheck(q);
            case 2: return feedback(q);
            case 3: return new JSONObject();
            case 6: return banner(data.getJSONObject("banner"), "1");
            case 42: return fail("unknown user");
            case 43: case 46: return fail("longkey expired");
            case 44: return packages(q);
            case 45: case 48: return fail("Micro Payment Error");
            case 47: return isPhone(q.optString("mS")) ? ok() : fail("phone not valid");
            case 49: return firstTime(invited, q.optString("rM"), "has already refered");
            case 50: return packageRequest(q);
            case 51: return fail("promo code ignored");
            case 52: return account(q.optString("sK"));
            case 53: return notices(q);
            case 54: return campaign(q);
            case 55: return promotions();
            case 56: return profileUpdate(q);
            case 57: return transferInstructions(q);
            case 58: return transferMade(q);
            default: return null;
        }
    }

    // T=1: `l` only when the app is older than the latest version; `i` the net-warning flag.
    private JSONObject versionCheck(JSONObject q) {
        JSONObject app = data.getJSONObject("app");
        String latest = server.option("latestVersion", app.getString("latestVersion"));
        String v = q.optString("v");
        boolean older = v.length() > 0 && compareVersions(v, latest) < 0;
        int warning = toInt(server.option("netWarning", String.valueOf(app.optInt("netWarning"))));
        return new JSONObject().put("t", app.getString("releaseNotes")).put("l", older ? app.getString("updateUrl") : "")
                .put("i", warning > 0 ? 1 : 0);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? toInt(x[i]) : 0, i < y.length ? toInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    /** The leading digits of s as a number, 0 when there are none. */
    private static int toInt(String s) {
        String digits = s.trim().replaceFirst("^(\\d{0,9}).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // T=2: `A` is platform + "\n\n" + text; a body without text is refused.
    private JSONObject feedback(JSONObject q) {
        String a = q.optString("A");
        int cut = a.indexOf("\n\n");
        String text = (cut >= 0 ? a.substring(cut + 2) : a).trim();
        if (text.isEmpty()) return new JSONObject().put("S", -1);
        feedback.add(new JSONObject().put("N", q.optString("N")).put("E", q.optString("E")).put("M", q.optString("M"))
                .put("A", a).put("at", System.currentTimeMillis()));
        return new JSONObject().put("S", feedback.size() - 1);
    }

    /** The feedback received so far (T=2), oldest first. */
    public List<JSONObject> feedback() { return feedback; }

    // T=6 and T=54: one banner of one frame, the placeholder image.
    private JSONObject banner(JSONObject src, String id) {
        return new JSONObject().put("f", 1).put("i", placeholderPng).put("d", 1000).put("l", src.optString("url"))
                .put("p", src.optString("phone")).put("c", 1).put("n", id);
    }

    // T=44: t 0 buy (line + bank transfer), 1 gift, 2 request (line); `t` echoed for routing.
    private JSONObject packages(JSONObject q) {
        int t = q.optInt("t", -1);
        if (t < 0 || t > 2) return fail("error").put("t", t);
        String aId = String.valueOf(q.optInt("aId", 482));
        JSONObject r = ok().put("t", t).put("A", packageList("line", aId));
        if (t == 0) r.put("HA", packageList("transfer", aId));
        return r;
    }

    private JSONArray packageList(String kind, String aId) {
        JSONArray src = data.getJSONObject("packages").getJSONArray(kind), out = new JSONArray();
        for (int i = 0; i < src.length(); i++) {
            JSONObject p = src.getJSONObject(i);
            out.put(new JSONObject().put("n", p.optString("n")).put("p", p.optString("p")).put("g", p.optString("g"))
                    .put("aId", aId).put("id", p.optString("id")).put("d", p.optString("d")));
        }
        return out;
    }

    /** The package of that identifier among the given kinds ("line", "transfer"), or null. */
    private JSONObject findPackage(String id, String... kinds) {
        for (String kind : kinds) {
            JSONArray list = data.getJSONObject("packages").getJSONArray(kind);
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).optString("id").equals(id)) return list.getJSONObject(i);
            }
        }
        return null;
    }

    // T=49 (and T=50): nothing is sent; a number seen again is refused.
    private JSONObject firstTime(Set<String> seen, String phone, String again) {
        if (!isPhone(phone)) return fail("error");
        return seen.add(phone) ? ok() : fail(again);
    }

    // T=50: someone else is asked to pay for a package.
    private JSONObject packageRequest(JSONObject q) {
        if (findPackage(q.optString("aI"), "line", "transfer") == null
                || q.optString("oN").trim().isEmpty() || q.optString("rN").trim().isEmpty()) return fail("error");
        return firstTime(requested, q.optString("rM"), "has already active request");
    }

    private static boolean isPhone(String s) {
        return s.matches("[1-9][0-9]{9}");
    }

    // T=52: the account of sK; a user not in the data gets a fresh one.
    private JSONObject accountOf(String sK) {
        JSONObject a = accounts.get(sK);
        if (a == null) {
            a = new JSONObject().put("rC", String.format("SH%06d", Math.floorMod(sK.hashCode(), 1000000)));
            accounts.put(sK, a);
        }
        return a;
    }

    private JSONObject account(String sK) {
        JSONObject a = accountOf(sK);
        JSONArray entries = new JSONArray(), stored = a.optJSONArray("A");
        for (int i = 0; stored != null && i < stored.length(); i++) {
            JSONObject e = stored.getJSONObject(i);
            entries.put(new JSONObject().put("oT", e.optString("oT")).put("oTD", date(e.optInt("day")))
                    .put("sD", e.optString("sD")).put("oD", e.optString("oD")));
        }
        for (JSONObject e : transfers.getOrDefault(sK, List.of())) entries.put(e);
        JSONArray teams = new JSONArray(), src = data.getJSONArray("teams");
        for (int i = 0; i < src.length(); i++) {
            teams.put(new JSONObject().put("tId", src.getJSONObject(i).getInt("tId")).put("tN", src.getJSONObject(i).getString("tN")));
        }
        LocalDate birth = parseDate(a.optString("bD"));
        return ok().put("rC", a.getString("rC")).put("lE", a.has("lE") ? date(a.getInt("lE")) : "-").put("A", entries)
                .put("TA", teams).put("eMA", a.optInt("eMA")).put("tId", a.optInt("tId"))
                .put("fN", a.optString("fN")).put("lN", a.optString("lN")).put("cty", a.optString("cty"))
                .put("eM", a.optString("eM")).put("gN", a.optInt("gN"))
                .put("bD", birth == null ? 0L : birth.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    // T=56: checked, then saved into the user's account.
    private JSONObject profileUpdate(JSONObject q) {
        String fN = q.optString("fN").trim(), eM = q.optString("eM").trim();
        LocalDate birth = parseDate(q.optString("bD"));
        int gN = q.optInt("gN", -1), tId = q.optInt("tId", -1);
        boolean valid = !fN.isEmpty() && birth != null && birth.getYear() >= 1900
                && ChronoUnit.DAYS.between(birth, LocalDate.now()) >= MIN_AGE_DAYS
                && (eM.isEmpty() || eM.indexOf('@') > 0) && gN >= 0 && gN <= 2 && isTeam(tId);
        if (!valid) return fail("error");
        accountOf(q.optString("sK")).put("fN", fN).put("lN", q.optString("lN").trim()).put("bD", q.optString("bD"))
                .put("cty", q.optString("cty").trim()).put("gN", gN).put("eM", eM).put("tId", tId);
        return ok();
    }

    private boolean isTeam(int tId) {
        JSONArray teams = data.getJSONArray("teams");
        for (int i = 0; i < teams.length(); i++) if (teams.getJSONObject(i).getInt("tId") == tId) return true;
        return false;
    }

    // T=53: the notices; when there are none, "notification not found" after the key flow (t=0), else an empty list.
    private JSONObject notices(JSONObject q) {
        JSONArray src = data.getJSONArray("notices"), out = new JSONArray();
        for (int i = 0; i < src.length(); i++) {
            out.put(new JSONObject().put("nT", src.getJSONObject(i).optString("nT")).put("nD", src.getJSONObject(i).optString("nD")));
        }
        if (out.length() == 0 && q.optInt("t") == 0) return fail("notification not found");
        return ok().put("A", out);
    }

    // T=54: the campaign banner and text, once per user and guid.
    private JSONObject campaign(JSONObject q) {
        if (!campaignViewed.add(q.optString("sK") + "/" + q.optString("u"))) return fail("already viewed");
        JSONObject c = data.getJSONObject("campaign");
        return banner(c, c.optString("id")).put("e", 0).put("r", "").put("cD", c.optString("text"));
    }

    // T=55: the promotions; the screen needs at least one, so none is answered as an error.
    private JSONObject promotions() {
        JSONArray src = data.getJSONArray("promotions"), out = new JSONArray();
        for (int i = 0; i < src.length(); i++) {
            JSONObject p = src.getJSONObject(i);
            out.put(new JSONObject().put("pT", p.optString("pT")).put("pD", p.optString("pD")).put("pH", p.optString("pH"))
                    .put("cL", p.optString("cL")).put("pId", p.getInt("pId")).put("pOT", p.getInt("pOT"))
                    .put("eL", p.getInt("eL")).put("eT", p.getInt("eT")).put("pI", p.optBoolean("image") ? placeholderPng : ""));
        }
        return out.length() == 0 ? fail("error") : ok().put("A", out);
    }

    // T=57: how to pay a bank-transfer package; the user's short key is the reference.
    private JSONObject transferInstructions(JSONObject q) {
        JSONObject p = findPackage(q.optString("aI"), "transfer");
        String sK = q.optString("sK");
        if (p == null || sK.isEmpty()) return fail("error");
        JSONObject bank = data.getJSONObject("bank");
        return ok().put("b", p.optString("n") + " (" + p.optString("d") + " gün) için " + p.optString("p")
                + " TL tutarını aşağıdaki hesaba havale/EFT ile gönderiniz.\nBanka: " + bank.optString("bank") + ", "
                + bank.optString("branch") + "\nAlıcı: " + bank.optString("holder") + "\nIBAN: " + bank.optString("iban")
                + "\nTutar: " + p.optString("p") + " TL\nAçıklama: " + sK
                + "\nAçıklamaya üye kodunuzu yazmayı unutmayınız.");
    }

    // T=58: the transfer is noted as pending (shown in the account); it is never confirmed, no key is given.
    private JSONObject transferMade(JSONObject q) {
        JSONObject p = findPackage(q.optString("aI"), "transfer");
        String sK = q.optString("sK");
        if (p == null || sK.isEmpty()) return fail("error");
        transfers.computeIfAbsent(sK, k -> new ArrayList<>()).add(new JSONObject().put("oT", "Havale bildirimi")
                .put("sD", p.optString("n") + " " + p.optString("p") + " TL, onay bekliyor").put("oTD", date(0)).put("oD", "0"));
        return ok().put("m", "Havale bildiriminiz alındı; ödeme onaylandığında üyeliğiniz açılacaktır.");
    }

    private static JSONObject ok() {
        return new JSONObject().put("e", 0).put("r", "");
    }

    private static JSONObject fail(String reason) {
        return new JSONObject().put("e", 1).put("r", reason);
    }

    /** Today plus the offset in days, as dd.MM.yyyy. */
    private static String date(int offset) {
        return LocalDate.now().plusDays(offset).format(DMY);
    }

    private static LocalDate parseDate(String s) {
        try {
            return LocalDate.parse(s.trim(), DMY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A blank PNG (light fill, thin frame) as base64: the banner and promotion placeholder. */
    private static String blankPng(int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, x == 0 || y == 0 || x == w - 1 || y == h - 1 ? 0x2E7D32 : 0xE8F5E9);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
