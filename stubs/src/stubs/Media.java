package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.Collator;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's data server (not the real one): news (T=32), TV guide (T=33), horse racing (T=34) and
 * surveys (T=35), computed from the small data set in media.json (see its "_comment") and the request.
 * Votes are counted in memory for the life of the server (one vote per guid and survey). The TV guide's match ids
 * are the shared ids of today's matches (football 101-112, basketball 201-204); it does not ask Matches.
 */
public final class Media {
    private static final int NEWS_PAGE = 3, SURVEY_PAGE = 4;
    private static final Locale TR = new Locale("tr", "TR");
    private static final DateTimeFormatter PADDED = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final DateTimeFormatter UNPADDED = DateTimeFormatter.ofPattern("d.M.yyyy");

    private final DataServer server;
    private final JSONObject data;
    private final String picture;                                  // base64 PNG placeholder for news details
    private final Map<Integer, int[]> votes = new HashMap<>();     // survey id -> counts in option order
    private final Map<Integer, Set<String>> voters = new HashMap<>();
    private final Map<Integer, List<String>> comments = new HashMap<>();

    public Media(DataServer server) throws IOException {
        this.server = server;
        this.data = DataServer.load("media.json");
        this.picture = Base64.getEncoder().encodeToString(png(64, 40, 0xDDE3EA, 0x4A6A8A));
        JSONArray surveys = data.getJSONArray("surveys");
        for (int k = 0; k < surveys.length(); k++) {
            JSONObject s = surveys.getJSONObject(k);
            JSONArray o = s.getJSONArray("O");
            int[] c = new int[o.length()];
            for (int j = 0; j < c.length; j++) c[j] = o.getJSONArray(j).getInt(2);
            votes.put(s.getInt("i"), c);
            voters.put(s.getInt("i"), new HashSet<String>());
            comments.put(s.getInt("i"), new ArrayList<String>());
        }
    }

    public JSONObject handle(int t, JSONObject req) throws Exception {
        switch (t) {
            case 32: return news(req);
            case 33: return tvGuide(req);
            case 34: return horses(req);
            case 35: return req.optInt("op", 0) == 1 ? surveyList(req) : survey(req);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- dates

    private static LocalDate today() { return LocalDate.now(); }

    private static LocalDate date(int offset) { return today().plusDays(offset); }

    /** Day offset of a "d.M.yyyy" or "dd.MM.yyyy" date, null when it cannot be read. */
    private static Integer offset(String text) {
        try {
            return (int) ChronoUnit.DAYS.between(today(), LocalDate.parse(text.trim(), UNPADDED));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int k = 0; k < a.length(); k++) l.add(a.getJSONObject(k));
        return l;
    }

    private static int pages(int count, int size) { return Math.max(1, (count + size - 1) / size); }

    // ---------------------------------------------------------------- T=32 news

    private JSONObject news(JSONObject req) {
        int cat = req.optInt("t", 0), page = Math.max(1, req.optInt("p", 1)), id = req.optInt("i", -1);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject n : list(data.getJSONArray("news"))) if (cat == 0 || n.getInt("c") == cat) items.add(n);
        items.sort(Comparator.comparingInt((JSONObject n) -> n.getInt("day"))
                .thenComparing(n -> n.getString("time")).reversed());
        JSONArray out = new JSONArray();
        if (id < 0) {
            for (int k = (page - 1) * NEWS_PAGE; k < Math.min(items.size(), page * NEWS_PAGE); k++) {
                JSONObject n = items.get(k);
                out.put(new JSONObject().put("i", n.getInt("i")).put("h", n.getString("h"))
                        .put("t", newsDate(n)).put("d", n.getString("d")));
            }
        } else {
            for (JSONObject n : list(data.getJSONArray("news"))) {
                if (n.getInt("i") == id) {
                    out.put(new JSONObject().put("i", id).put("p", picture).put("h", n.getString("h"))
                            .put("t", newsDate(n)).put("d", n.getString("b")));
                }
            }
        }
        return new JSONObject().put("N", out).put("n", page).put("s", pages(items.size(), NEWS_PAGE))
                .put("t", id < 0 ? cat : -1);
    }

    private static String newsDate(JSONObject n) {
        return date(n.getInt("day")).format(PADDED) + " " + n.getString("time");
    }

    // ---------------------------------------------------------------- T=33 TV guide

    private JSONObject tvGuide(JSONObject req) {
        String d = req.optString("d", "");
        Integer day = d.length() == 0 ? Integer.valueOf(0) : offset(d);
        List<JSONObject> progs = new ArrayList<>();
        for (JSONObject p : list(data.getJSONArray("tv"))) if (day != null && p.getInt("day") == day) progs.add(p);
        progs.sort(Comparator.comparing((JSONObject p) -> p.getString("h")).thenComparingInt(p -> p.getInt("m")));
        JSONArray out = new JSONArray();
        for (JSONObject p : progs) {
            out.put(new JSONObject().put("m", p.getInt("m")).put("d", date(day).format(PADDED))
                    .put("h", p.getString("h")).put("t", p.getString("t")).put("a", server.matches().title(p.getInt("m"))));
        }
        return new JSONObject().put("P", out);
    }

    // ---------------------------------------------------------------- T=34 horse racing

    private JSONObject horses(JSONObject req) {
        int t = req.optInt("t", 0);
        String d = req.optString("d", "");
        List<JSONObject> meetings = list(data.getJSONArray("horses"));
        Integer day;
        if (d.length() > 0) {
            day = offset(d);
        } else {                                      // "" = today, else the latest earlier day with races
            day = null;
            for (JSONObject m : meetings) {
                int md = m.getInt("day");
                if (md <= 0 && (day == null || md > day)) day = md;
            }
        }
        JSONArray venues = new JSONArray();
        for (JSONObject m : meetings) {
            if (day != null && m.getInt("day") == day && t >= 1 && t <= 6) venues.put(venue(t, m));
        }
        return new JSONObject().put("t", t).put("A", venues);
    }

    private static JSONObject venue(int t, JSONObject m) {
        List<JSONObject> races = list(m.getJSONArray("races"));
        String head = date(m.getInt("day")).format(PADDED) + " " + m.getString("n") + " (" + m.getString("place") + ")";
        JSONObject v = new JSONObject().put("n", m.getString("n"));
        JSONArray a = new JSONArray();
        if (t == 1) {                                 // six-leg pool: the last six races
            int first = Math.max(0, races.size() - 6);
            boolean complete = true;
            for (int k = first; k < races.size(); k++) {
                JSONObject r = races.get(k);
                JSONArray order = r.getJSONArray("o");
                complete &= order.length() > 0;
                a.put(new JSONObject().put("h", order.length() > 0 ? runner(r, order.getInt(0)).getString(1) : "-")
                        .put("r", order.length() > 0 ? r.getString("g") : "-"));
            }
            v.put("d", head + "\nAltılı Ganyan: " + (first + 1) + ".-" + races.size() + ". koşular")
                    .put("i", complete ? m.getString("i") : "Altılı sonuçlanmadı");
        } else if (t == 2) {                          // results: finishers in order and pools
            for (JSONObject r : races) {
                JSONArray order = r.getJSONArray("o"), w = new JSONArray(), pools = new JSONArray();
                JSONArray place = r.getJSONArray("pl"), times = r.getJSONArray("dr");
                for (int k = 0; k < order.length(); k++) {
                    JSONArray h = runner(r, order.getInt(k));
                    w.put(new JSONObject().put("r", k == 0 ? r.getString("g") : "").put("s", String.valueOf(h.getInt(0)))
                            .put("h", h.getString(1)).put("n", h.getString(2)).put("p", place.optString(k, ""))
                            .put("d", times.optString(k, "")));
                }
                JSONArray pool = r.getJSONArray("P");
                for (int k = 0; k < pool.length() && order.length() > 0; k++) {
                    JSONArray p = pool.getJSONArray(k);
                    pools.put(new JSONObject().put("b", p.getString(0) + " " + combination(order, p.getInt(1), p.getInt(2) == 1))
                            .put("p", p.getString(3)));
                }
                a.put(new JSONObject().put("W", w).put("P", pools));
            }
            v.put("d", head + ", " + races.size() + " koşu");
        } else if (t == 3) {                          // race card
            for (JSONObject r : races) {
                JSONArray runners = new JSONArray(), rs = r.getJSONArray("R");
                for (int k = 0; k < rs.length(); k++) {
                    JSONArray h = rs.getJSONArray(k);
                    runners.put(new JSONObject().put("n", h.getInt(0)).put("k", h.getString(3))
                            .put("h", h.getString(1) + (scratched(r, h.getInt(0)) ? " (koşmaz)" : "")).put("j", h.getString(2)));
                }
                a.put(new JSONObject().put("t", r.getString("t")).put("d", r.getString("d")).put("p", r.getString("p"))
                        .put("A", runners));
            }
            v.put("d", head + ", " + races.size() + " koşu, ilk koşu " + races.get(0).getString("t"));
        } else if (t == 4) {                          // predictions for the six legs
            int first = Math.max(0, races.size() - 6);
            for (JSONObject tip : list(m.getJSONArray("tips"))) {
                JSONArray legs = new JSONArray(), l = tip.getJSONArray("l");
                for (int k = 0; k < l.length(); k++) {
                    StringBuilder s = new StringBuilder();
                    for (String no : l.getString(k).split("-")) {
                        JSONArray h = runner(races.get(first + k), Integer.parseInt(no.trim()));
                        s.append(s.length() > 0 ? ", " : "").append(no.trim()).append(' ').append(h == null ? "?" : h.getString(1));
                    }
                    legs.put(new JSONObject().put("t", s.toString()));
                }
                a.put(new JSONObject().put("n", tip.getString("n")).put("A", legs));
            }
            v.put("d", head + "\nAltılı tahminleri (" + (first + 1) + ".-" + races.size() + ". koşular)");
        } else if (t == 5) {                          // non-runners
            for (int k = 0; k < races.size(); k++) {
                JSONArray x = races.get(k).getJSONArray("x");
                for (int j = 0; j < x.length(); j++) {
                    JSONArray h = runner(races.get(k), x.getInt(j));
                    a.put(new JSONObject().put("k", k + 1).put("n", h.getInt(0)).put("h", h.getString(1)));
                }
            }
            v.put("d", head + "\nKoşmayacak at sayısı: " + a.length());
        } else {                                      // t == 6: weather and track
            JSONObject w = m.getJSONObject("w");
            v.put("d", head).put("g", w.getString("g")).put("c", w.getString("c")).put("p", w.getString("p"))
                    .put("h", w.getString("h")).put("m", w.getString("m"));
            return v;
        }
        return v.put("A", a);
    }

    /** The runner [no, horse, jockey, weight] with this number, or null. */
    private static JSONArray runner(JSONObject race, int no) {
        JSONArray rs = race.getJSONArray("R");
        for (int k = 0; k < rs.length(); k++) if (rs.getJSONArray(k).getInt(0) == no) return rs.getJSONArray(k);
        return null;
    }

    private static boolean scratched(JSONObject race, int no) {
        JSONArray x = race.getJSONArray("x");
        for (int k = 0; k < x.length(); k++) if (x.getInt(k) == no) return true;
        return false;
    }

    /** The winning combination of a pool over the first places: "3/1/4" in order, "1-3" in any order. */
    private static String combination(JSONArray order, int places, boolean ordered) {
        List<Integer> nos = new ArrayList<>();
        for (int k = 0; k < Math.min(places, order.length()); k++) nos.add(order.getInt(k));
        if (!ordered) nos.sort(null);
        StringBuilder s = new StringBuilder();
        for (Integer n : nos) s.append(s.length() > 0 ? (ordered ? "/" : "-") : "").append(n);
        return s.toString();
    }

    // ---------------------------------------------------------------- T=35 surveys

    /** Case- and dotless-i-blind form for the search; ISO-8859-9 letters read as Latin-1 (ð ý þ) count as ğ ı ş. */
    private static String fold(String s) {
        s = s.replace('Ð', 'Ğ').replace('Ý', 'İ').replace('Þ', 'Ş').replace('ð', 'ğ').replace('ý', 'ı').replace('þ', 'ş');
        return s.toLowerCase(TR).replace('ı', 'i');
    }

    private static boolean closed(JSONObject s) { return s.getInt("e") < 0; }

    private JSONObject surveyById(int id) {
        for (JSONObject s : list(data.getJSONArray("surveys"))) if (s.getInt("i") == id) return s;
        return null;
    }

    private JSONObject surveyList(JSONObject req) {
        int cat = req.optInt("i", 0), status = req.optInt("s", 0), page = Math.max(1, req.optInt("p", 1));
        String end = req.optString("d", "").trim(), text = fold(req.optString("st", "").trim());
        Integer endDay = end.length() > 0 ? offset(end) : null;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : list(data.getJSONArray("surveys"))) {
            if (s.getInt("c") != cat || (status == 1 && closed(s)) || (status == 2 && !closed(s))) continue;
            if (end.length() > 0 && (endDay == null || s.getInt("e") != endDay)) continue;
            if (text.length() > 0 && !fold(s.getString("t")).contains(text)) continue;
            found.add(s);
        }
        found.sort(Comparator.comparingInt((JSONObject s) -> -s.getInt("e")).thenComparingInt(s -> s.getInt("i")));
        JSONArray out = new JSONArray();
        for (int k = (page - 1) * SURVEY_PAGE; k < Math.min(found.size(), page * SURVEY_PAGE); k++) {
            out.put(new JSONObject().put("n", found.get(k).getString("t")).put("i", found.get(k).getInt("i")));
        }
        return new JSONObject().put("op", 1).put("S", out).put("n", page).put("s", pages(found.size(), SURVEY_PAGE));
    }

    private JSONObject survey(JSONObject req) {
        JSONObject s = null;
        int id = req.optInt("i", 0);
        if (id != 0) {
            s = surveyById(id);
        } else {                                      // the survey attached to a match
            int match = req.optInt("m", 0);
            for (JSONObject c : list(data.getJSONArray("surveys"))) if (match > 0 && c.optInt("m", 0) == match) s = c;
        }
        JSONObject error = new JSONObject().put("op", 2).put("s", -1);
        if (s == null) return error;
        if (!req.has("r")) return payload(s, closed(s) ? 3 : 0, req.optInt("s", 0));
        if (closed(s)) return payload(s, 3, 0);
        JSONArray r = req.optJSONArray("r");
        String guid = req.optString("u", "").trim();
        int sid = s.getInt("i");
        JSONArray options = s.getJSONArray("O");
        Set<Integer> chosen = new HashSet<>();
        for (int k = 0; r != null && k < r.length(); k++) chosen.add(optionIndex(options, r.optInt(k, -1)));
        // choice type 1: exactly one valid option; 2 (multiple): one or more
        if (chosen.isEmpty() || chosen.contains(-1) || (s.optInt("n", 1) == 1 && chosen.size() != 1) || guid.length() == 0) return error;
        if (!voters.get(sid).add(guid)) return new JSONObject().put("op", 2).put("s", 2);
        for (int k : chosen) votes.get(sid)[k]++;
        if (s.optBoolean("comment") && req.optString("t", "").trim().length() > 0) {
            comments.get(sid).add(req.optString("t").trim());
        }
        return payload(s, 1, 0);
    }

    private static int optionIndex(JSONArray options, int optionId) {
        for (int k = 0; k < options.length(); k++) if (options.getJSONArray(k).getInt(0) == optionId) return k;
        return -1;
    }

    /** The survey with its options and results in the order asked for (0 by votes, 1 alphabetical). */
    private JSONObject payload(JSONObject s, int status, int order) {
        int id = s.getInt("i");
        int[] c = votes.get(id);
        JSONArray options = s.getJSONArray("O");
        int total = 0, max = 0;
        for (int v : c) { total += v; max = Math.max(max, v); }
        int[] pct = percentages(c, total);
        List<Integer> idx = new ArrayList<>();
        for (int k = 0; k < c.length; k++) idx.add(k);
        Collator col = Collator.getInstance(TR);
        if (order == 1) idx.sort((x, y) -> col.compare(options.getJSONArray(x).getString(1), options.getJSONArray(y).getString(1)));
        else idx.sort((x, y) -> c[y] != c[x] ? c[y] - c[x] : x - y);
        JSONArray o = new JSONArray(), r = new JSONArray(), p = new JSONArray();
        for (int k : idx) {
            o.put(new JSONObject().put("t", options.getJSONArray(k).getString(1)).put("i", options.getJSONArray(k).getInt(0)));
            r.put(new JSONObject().put("h", c[k]).put("p", pct[k]).put("b", max == 0 ? 0 : Math.round(100f * c[k] / max)));
        }
        if (s.has("g")) {                             // periods: the linked surveys, oldest first
            List<JSONObject> group = new ArrayList<>();
            for (JSONObject g : list(data.getJSONArray("surveys"))) if (s.getString("g").equals(g.optString("g"))) group.add(g);
            group.sort(Comparator.comparingInt((JSONObject g) -> g.getInt("e")));
            for (JSONObject g : group) p.put(new JSONObject().put("t", g.getString("pt")).put("i", g.getInt("i")));
        }
        String info = "Başlangıç: " + date(s.getInt("b")).format(UNPADDED) + " Bitiş: " + date(s.getInt("e")).format(UNPADDED)
                + (closed(s) ? " (sona erdi)" : "");
        // "h" is read by getString (SurveyResultForm) and by getInt: a numeric string serves both
        return new JSONObject().put("op", 2).put("s", status).put("i", id).put("t", s.getString("t")).put("q", s.getString("q"))
                .put("d", info).put("h", String.valueOf(total)).put("n", s.optInt("n", 1)).put("o", s.optBoolean("comment") ? comments.get(id).size() : -1)
                .put("O", o).put("R", r).put("P", p);
    }

    /** Whole percentages of each count that add up to 100 (largest remainders), all 0 when nobody voted. */
    private static int[] percentages(int[] c, int total) {
        int[] p = new int[c.length];
        if (total == 0) return p;
        int left = 100;
        List<Integer> byRemainder = new ArrayList<>();
        for (int k = 0; k < c.length; k++) {
            p[k] = 100 * c[k] / total;
            left -= p[k];
            byRemainder.add(k);
        }
        byRemainder.sort((x, y) -> (100 * c[y]) % total - (100 * c[x]) % total);
        for (int j = 0; j < left; j++) p[byRemainder.get(j)]++;
        return p;
    }

    // ---------------------------------------------------------------- placeholder picture

    /** A small PNG filled with one colour and a one-pixel border (RGB, 8 bits). */
    static byte[] png(int w, int h, int fill, int border) throws IOException {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;                             // filter: none
            for (int x = 0; x < w; x++) {
                int rgb = x == 0 || y == 0 || x == w - 1 || y == h - 1 ? border : fill;
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater z = new Deflater();
        z.setInput(raw);
        z.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!z.finished()) packed.write(buf, 0, z.deflate(buf));
        z.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", new byte[] {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        int n = body.length;
        out.write(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(t);
        out.write(body);
        long v = crc.getValue();
        out.write(new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }
}
