package stubs;

/*
 * Stand-in for the app's data server: live scores (T=0), groups and leagues (4, 5), match detail (7), refresh (8),
 * standings (9), fixtures, seasons and weeks (10-12), comparing the two teams of a match (13-19, 26-28), team details
 * (20-25, 31), the match forum (29, 30) and the results-menu groups (36). Every reply is computed from the small data
 * set in matches.json and the request.
 *
 * Time: days are offsets from today, kick-offs HH:MM. A match with "lv" runs live: it kicked off "lv" match minutes
 * after the server start (negative = before) and advances at option pace (match minutes per real second, default 1;
 * 0 freezes it). A half lasts 45 minutes (basketball 2 x 10), the break 15; then the match is finished.
 * Options read here: pace; poll = the T=8 poll interval in seconds (default 5).
 */

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public final class Matches {
    private static final int PAGE = 8, FORUM_PAGE = 5, BREAK = 15, LAST = 6, RECENT = 5;
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd.MM.yyyy"),
            DMY2 = DateTimeFormatter.ofPattern("dd.MM.yy"), HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final String[] WEEKDAYS = {"Pazartesi", "Salı", "Çarşamba", "Perşembe", "Cuma", "Cumartesi", "Pazar"};

    private final DataServer server;
    private final JSONArray groups, seasons, users;
    private final Map<Integer, JSONObject> leagues = new LinkedHashMap<>(), teams = new HashMap<>();
    private final List<M> all = new ArrayList<>();
    private final Map<Integer, M> byId = new HashMap<>();
    private final List<JSONObject> posts = new ArrayList<>();

    /** A stored match; sport and group come from its league. */
    private static final class M {
        JSONObject j;
        int id, league, season, week, day, home, away, sport, group;
        String ko, code;
        boolean clocked, pre;
        double lv;
    }

    public Matches(DataServer server) throws IOException {
        this.server = server;
        JSONObject d = DataServer.load("matches.json");
        groups = d.getJSONArray("groups");
        seasons = d.getJSONArray("seasons");
        users = d.getJSONArray("users");
        for (JSONObject o : objects(d.getJSONArray("leagues"))) leagues.put(o.getInt("i"), o);
        for (JSONObject o : objects(d.getJSONArray("teams"))) teams.put(o.getInt("i"), o);
        for (JSONObject o : objects(d.getJSONArray("matches"))) {
            M m = new M();
            m.j = o;
            m.id = o.getInt("id");
            m.league = o.getInt("l");
            m.season = o.getInt("s");
            m.week = o.getInt("w");
            m.day = o.getInt("d");
            m.home = o.getInt("h");
            m.away = o.getInt("a");
            m.sport = leagues.get(m.league).getInt("t");
            m.group = leagues.get(m.league).getInt("g");
            m.ko = o.optString("k", "");
            m.code = o.optString("iA", "");
            m.clocked = o.has("lv");
            m.lv = o.optDouble("lv", 0);
            m.pre = m.day > 0 || (m.day == 0 && "p".equals(o.optString("st")));
            all.add(m);
            byId.put(m.id, m);
        }
        all.sort(Comparator.comparingInt((M m) -> m.day).thenComparing(m -> m.ko).thenComparingInt(m -> m.id));
        for (JSONObject o : objects(d.getJSONArray("posts")))
            posts.add(post(o.getInt("t"), o.getInt("m"), o.getString("n"),
                    date(o.getInt("d")) + " " + o.getString("k"), o.getString("x")));
    }

    /** Whether a match with this id exists (any sport, any day). */
    /** "Home - Away" of a match, for the TV guide. */
    public String title(int id) {
        M m = byId.get(id);
        return name(m.home) + " - " + name(m.away);
    }

    public JSONObject handle(int t, JSONObject r) throws Exception {
        switch (t) {
            case 0: return games(r);
            case 4: return groupSearch(r.optString("N", ""));
            case 5: return leagueList(r.optInt("G", 0));
            case 7: return detail(r);
            case 8: return new JSONObject().put("S", changes()).put("s", Math.max(1, intOption("poll", 5)));
            case 9: return standings(r);
            case 10: return fixtures(r);
            case 11: return seasonList();
            case 12: return weekList(r);
            case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 26: case 27: case 28:
                return compare(t, r);
            case 20: case 21: case 22: case 23: case 24: case 25: case 31: return teamDetails(t, r);
            case 29: return forum(sport(r), r.optInt("m"), r.optInt("p", 1));
            case 30: return post(r);
            case 36: return resultGroups(r);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- time and state of a match

    /** A match as it stands now. state 0 to be played, 1 live, 2 finished; e = match minutes since kick-off
     *  (breaks included), p = minutes played; sc = home, away, half-time home, half-time away. */
    private final class Now {
        final M m;
        final double e, p;
        final int state, half;
        final int[] sc = new int[4];

        Now(M m) {
            this.m = m;
            half = m.sport == 1 ? 45 : 20;
            int full = full(m);
            e = m.clocked ? (System.currentTimeMillis() - server.startMillis()) / 1000.0 * pace() - m.lv
                    : m.pre ? -1 : 1e9;
            p = e < 0 ? -1 : e < half ? e : e < half + BREAK ? half : Math.min(e - BREAK, full);
            state = e < 0 ? 0 : e >= full + BREAK ? 2 : 1;
            if (m.sport == 1) {
                for (JSONArray g : arrays(m.j.optJSONArray("g"))) {
                    int side = g.getInt(1);
                    if (g.getInt(0) > p) continue;
                    sc[side - 1]++;
                    if (g.getInt(0) <= 45) sc[side + 1]++;
                }
            } else {
                for (int q = 0; q < quarters(m); q++) {
                    int[] pts = quarter(q);
                    sc[0] += pts[0];
                    sc[1] += pts[1];
                    if (q < 2) { sc[2] += pts[0]; sc[3] += pts[1]; }
                }
            }
        }

        /** Points of quarter q so far (basketball; overtimes of 5 minutes after the 4th). */
        int[] quarter(int q) {
            double start = q < 4 ? q * 10 : 40 + (q - 4) * 5, len = q < 4 ? 10 : 5;
            double f = Math.max(0, Math.min(1, (p - start) / len));
            JSONArray pts = m.j.getJSONArray("q").getJSONArray(q);
            return new int[] {(int) (pts.getInt(0) * f), (int) (pts.getInt(1) * f)};
        }

        boolean started(int q) { return p > (q < 4 ? q * 10 : 40 + (q - 4) * 5); }

        String score(String none) { return state == 0 ? none : sc[0] + "-" + sc[1]; }

        String halfTime() { return e >= half ? sc[2] + "-" + sc[3] : ""; }

        /** Kick-off, running minute (quarter for basketball), "İY" at half time or "MS". */
        String clock() {
            if (state == 0) return kickOff(m);
            if (state == 2) return "MS";
            if (e >= half && e < half + BREAK) return "İY";
            if (m.sport == 2) return p >= 40 ? "UZ" : ((int) p / 10 + 1) + "P";
            return Math.min(e < half ? half : 90, (int) p + 1) + "'";
        }

        /** 0 to be played, 1 first half, 2 half time, 3 second half, 4 finished. */
        int phase() { return state == 0 ? 0 : state == 2 ? 4 : e < half ? 1 : e < half + BREAK ? 2 : 3; }

        /** 1 when the side scored within the last few minutes of a running football match. */
        int justScored(int side) {
            if (state != 1 || m.sport != 1) return 0;
            for (JSONArray g : arrays(m.j.optJSONArray("g")))
                if (g.getInt(1) == side && g.getInt(0) <= p && g.getInt(0) > p - RECENT) return 1;
            return 0;
        }

        /** Events that have happened: [minute, side, text, mark, in, out]; goals get mark 4. */
        List<Object[]> events() {
            List<Object[]> l = new ArrayList<>();
            for (JSONArray g : arrays(m.j.optJSONArray("g")))
                if (g.getInt(0) <= p) l.add(new Object[] {g.getInt(0), g.getInt(1), g.optString(2, "Gol"), 4, "", ""});
            for (JSONArray v : arrays(m.j.optJSONArray("e"))) {
                if (v.getInt(0) > p) continue;
                boolean sub = v.getInt(3) == 5;
                String text = sub ? v.getString(2) + " / " + v.getString(4) : v.getString(2);
                l.add(new Object[] {v.getInt(0), v.getInt(1), text, sub ? 7 : v.getInt(3),
                        sub ? v.getString(2) : "", sub ? v.getString(4) : ""});
            }
            l.sort(Comparator.comparingInt(o -> (Integer) o[0]));
            return l;
        }

        String reds(int side) {
            int n = 0;
            for (Object[] v : events()) if ((Integer) v[1] == side && ((Integer) v[3] == 2 || (Integer) v[3] == 3)) n++;
            return n == 0 ? "" : String.valueOf(n);
        }
    }

    private double pace() {
        try {
            return Double.parseDouble(server.option("pace", "1"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private int intOption(String key, int def) {
        try {
            return Integer.parseInt(server.option(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int quarters(M m) {
        JSONArray q = m.j.optJSONArray("q");
        return q == null ? 0 : q.length();
    }

    private static int full(M m) { return m.sport == 1 ? 90 : 40 + 5 * Math.max(0, quarters(m) - 4); }

    private String kickOff(M m) {
        if (!m.clocked) return m.ko;
        long at = server.startMillis() + (pace() > 0 ? (long) (m.lv / pace() * 1000) : 0);
        return HM.format(Instant.ofEpochMilli(at).atZone(ZoneId.systemDefault()));
    }

    private static String date(int day) { return DMY.format(LocalDate.now().plusDays(day)); }

    /** "dd.MM.yyyy" to a day offset from today; "" or bad text = today. */
    private static int dayOf(String d) {
        try {
            return d.isEmpty() ? 0 : (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(d.trim(), DMY));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** T=8: bumped by every goal (basketball point) and every change of phase of the live matches. */
    private int changes() {
        int s = 0;
        for (M m : all) {
            if (!m.clocked) continue;
            Now n = new Now(m);
            s += n.sc[0] + n.sc[1] + n.phase();
        }
        return s;
    }

    // ---------------------------------------------------------------- live list, groups, leagues

    /** Matches of the request's date, sport, iddaa choice and filter f (and group g, league l when byGroup). */
    private List<M> select(JSONObject r, boolean byGroup) {
        int day = dayOf(r.optString("d", "")), g = r.optInt("g", 0), l = r.optInt("l", -1), t = r.optInt("t", 0);
        int f = r.optInt("f", 0);
        boolean iddaa = flag(r.opt("i"));
        JSONArray im = r.optJSONArray("im");
        List<M> out = new ArrayList<>();
        for (M m : all) {
            if (m.day != day || (t > 0 && m.sport != t) || (iddaa && m.code.isEmpty())) continue;
            if (byGroup && ((g != 0 && m.group != g) || (l > 0 && m.league != l))) continue;
            if (im != null && im.length() > 0 && !contains(im, m.code)) continue;
            int st = new Now(m).state;
            if ((f == 1 && st != 1) || (f == 2 && st != 0) || (f == 3 && st != 2)) continue;
            out.add(m);
        }
        out.sort(Comparator.comparingInt((M m) -> m.sport).thenComparing(this::kickOff).thenComparingInt(m -> m.id));
        return out;
    }

    private static boolean flag(Object o) {
        return Boolean.TRUE.equals(o) || "true".equals(o) || (o instanceof Number && ((Number) o).intValue() != 0);
    }

    private static boolean contains(JSONArray codes, String code) {
        for (int i = 0; i < codes.length() && !code.isEmpty(); i++)
            if (codes.optInt(i, -1) == Integer.parseInt(code)) return true;
        return false;
    }

    private JSONObject games(JSONObject r) {
        List<M> l = select(r, true);
        int pages = Math.max(1, (l.size() + PAGE - 1) / PAGE), p = Math.min(Math.max(1, r.optInt("p", 1)), pages);
        JSONArray rows = new JSONArray();
        for (M m : l.subList((p - 1) * PAGE, Math.min(l.size(), p * PAGE))) {
            Now n = new Now(m);
            rows.put(new JSONObject().put("mI", m.id)
                    .put("hS", n.state == 0 ? "" : String.valueOf(n.sc[0])).put("aS", n.state == 0 ? "" : String.valueOf(n.sc[1]))
                    .put("hU", n.justScored(1)).put("aU", n.justScored(2))
                    .put("hT", name(m.home)).put("aT", name(m.away)).put("gT", n.clock()).put("iA", m.code)
                    .put("lN", leagues.get(m.league).getString("n")).put("hF", n.halfTime())
                    .put("rH", n.reds(1)).put("rA", n.reds(2)).put("t", m.sport));
        }
        return new JSONObject().put("f", r.optInt("f", 0)).put("s", pages).put("n", p).put("G", rows);
    }

    /** T=36: the groups that have matches for the request's date, filter, sport and iddaa choice. */
    private JSONObject resultGroups(JSONObject r) {
        List<M> l = select(r, false);
        JSONArray out = new JSONArray();
        for (JSONObject g : objects(groups))
            for (M m : l)
                if (m.group == g.getInt("i")) {
                    out.put(new JSONObject().put("i", g.getInt("i")).put("n", g.getString("n")).put("f", g.optString("f", "")));
                    break;
                }
        return new JSONObject().put("G", out);
    }

    /** T=4: groups whose name starts with N (Turkish letters folded, case ignored); "" = all. */
    private JSONObject groupSearch(String n) {
        String key = fold(n.trim());
        JSONArray out = new JSONArray();
        for (JSONObject g : objects(groups))
            if (fold(g.getString("n")).startsWith(key))
                out.put(new JSONObject().put("i", g.getInt("i")).put("f", g.optString("f", "")).put("n", g.getString("n")));
        return new JSONObject().put("G", out);
    }

    private static String fold(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            int k = "İıŞşĞğÜüÖöÇç".indexOf(c);
            b.append(k < 0 ? c : "IiSsGgUuOoCc".charAt(k));
        }
        return b.toString().toUpperCase(Locale.ROOT);
    }

    private JSONObject leagueList(int group) {
        JSONArray out = new JSONArray();
        for (JSONObject l : leagues.values())
            if (l.getInt("g") == group) out.put(new JSONObject().put("i", l.getInt("i")).put("n", l.getString("n")));
        return new JSONObject().put("L", out);
    }

    // ---------------------------------------------------------------- match detail

    private JSONObject detail(JSONObject r) {
        M m = byId.get(r.optInt("m"));
        if (m == null) return new JSONObject().put("e", 1).put("r", "no such match");
        Now n = new Now(m);
        JSONObject o = new JSONObject().put("t", m.sport), d = new JSONObject();
        o.put("D", d.put("mD", date(m.day) + " " + kickOff(m)).put("hN", name(m.home)).put("aN", name(m.away)));
        if (m.sport == 1) {
            String ht = n.halfTime();
            d.put("sN", leagues.get(m.league).getString("n")).put("r1", m.week + ". Hafta").put("r2", m.j.optString("ref", ""))
                    .put("hF", ht.isEmpty() ? "" : "İY " + ht).put("s", n.score("-"))
                    .put("pS", n.state == 0 ? "Başlamadı" : n.state == 2 ? "Maç Sonu" : n.clock())
                    .put("hR", teams.get(m.home).optString("c", "")).put("aR", teams.get(m.away).optString("c", ""));
            JSONArray e = new JSONArray();
            List<Object[]> events = n.events();
            for (Object[] v : events) {
                boolean home = (Integer) v[1] == 1;
                e.put(new JSONObject().put("t", v[0] + "'").put("hN", home ? v[2] : "").put("aN", home ? "" : v[2])
                        .put("hI", home ? v[3] : 0).put("aI", home ? 0 : v[3]));
            }
            d.put("E", e).put("H", lineup(m, 1, events)).put("A", lineup(m, 2, events));
            JSONObject i = new JSONObject().put("iA", m.code.isEmpty() ? "0" : m.code);
            if (!m.code.isEmpty()) {
                JSONObject od = m.j.optJSONObject("o");
                String[] keys = {"GR", "HT", "DL", "UD", "HA", "MSH", "KG", "TS"};
                int[] sizes = {3, 3, 3, 2, 3, 3, 2, 4};
                for (int k = 0; k < keys.length; k++)
                    i.put(keys[k], strings(od == null ? null : od.optJSONArray(keys[k]), sizes[k], "-"));
                i.put("f", m.j.optString("c", ""));
            }
            o.put("I", i);
        } else {
            d.put("s", n.score("-")).put("hF", n.halfTime()).put("hA", m.j.optString("hA", ""))
                    .put("iA", m.code.isEmpty() ? "-" : m.code);
            o.put("P", periods(n)).put("I", strings(m.j.optJSONArray("o"), 8, "-"));
        }
        return o.put("F", forum(m.sport, m.id, 1).getJSONArray("F"));
    }

    /** Basketball period rows 1P, 2P, IY, 3P, 4P, MS (+ UZ, UZS after overtime) as quarter ranges [from, to);
     *  a single period shows once started, a total (IY, MS, UZS) once complete; "-" otherwise. */
    private static JSONArray periods(Now n) {
        int ot = Math.max(0, quarters(n.m) - 4), q = quarters(n.m);
        int[][] ranges = {{0, 1}, {1, 2}, {0, 2}, {2, 3}, {3, 4}, {0, 4}, {4, 4 + ot}, {0, 4 + ot}};
        JSONArray out = new JSONArray();
        for (int row = 0; row < (ot > 0 ? 8 : 6); row++) {
            int from = ranges[row][0], to = ranges[row][1], h = 0, a = 0;
            boolean total = row == 2 || row == 5 || row == 7;
            boolean shown = q >= to && (total ? n.p >= (to <= 4 ? to * 10 : 40 + (to - 4) * 5) : n.started(from));
            for (int k = from; shown && k < to; k++) { h += n.quarter(k)[0]; a += n.quarter(k)[1]; }
            out.put(new JSONArray().put(shown ? String.valueOf(h) : "-").put(shown ? String.valueOf(a) : "-"));
        }
        return out;
    }

    /** Lineup rows {uN, pN, e1 card, e2 goal or substitution} of one side, marks from the events so far. */
    private static JSONArray lineup(M m, int side, List<Object[]> events) {
        JSONArray out = new JSONArray();
        JSONObject lu = m.j.optJSONObject("lu");
        JSONArray l = lu == null ? null : lu.optJSONArray(side == 1 ? "h" : "a");
        for (int i = 0; l != null && i < l.length(); i++) {
            String s = l.getString(i), player = s.substring(s.indexOf(' ') + 1);
            int card = 0, mark = 0;
            for (Object[] v : events) {
                if ((Integer) v[1] != side) continue;
                int k = (Integer) v[3];
                if (k <= 3 && player.equals(v[2])) card = k;
                if (k == 4 && player.equals(v[2])) mark = 4;
                if (k == 7 && mark != 4) {
                    boolean in = player.equals(v[4]), out2 = player.equals(v[5]);
                    if (in || out2) mark = mark == 0 ? (in ? 5 : 6) : 7;
                }
            }
            out.put(new JSONObject().put("uN", s.substring(0, s.indexOf(' '))).put("pN", player).put("e1", card).put("e2", mark));
        }
        return out;
    }

    /** Exactly n strings from a stored array, padded with pad. */
    private static JSONArray strings(JSONArray a, int n, String pad) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < n; i++) out.put(a != null && i < a.length() ? a.optString(i, pad) : pad);
        return out;
    }

    // ---------------------------------------------------------------- standings, fixtures, seasons, weeks

    private int league(JSONObject r) {
        int l = r.optInt("l", -1), g = r.optInt("g", 0);
        if (leagues.containsKey(l)) return l;
        for (JSONObject o : leagues.values()) if (o.getInt("g") == g) return o.getInt("i");
        return leagues.keySet().iterator().next();
    }

    /** A stored season id, else the current one (the first). */
    private JSONObject season(int s) {
        for (JSONObject o : objects(seasons)) if (o.getInt("i") == s) return o;
        return seasons.getJSONObject(0);
    }

    /** "2025-2026": the season's years, from the date of its first week (a season starts in July or later). */
    private static String seasonName(JSONObject season) {
        LocalDate d = LocalDate.now().plusDays(season.getJSONArray("w").getInt(0));
        int y = d.getMonthValue() >= 7 ? d.getYear() : d.getYear() - 1;
        return y + "-" + (y + 1);
    }

    /** The week that started last on or before today (1-based); the first when none has. */
    private static int currentWeek(JSONObject season) {
        JSONArray w = season.getJSONArray("w");
        int cur = 1;
        for (int i = 0; i < w.length(); i++) if (w.getInt(i) <= 0) cur = i + 1;
        return cur;
    }

    /** League table over the finished games: rows {team, played, won, drawn, lost, for, against, points} in rank
     *  order; mode 0 all games, 1 home games only, 2 away games only. Basketball: 2 points a win, 1 a loss. */
    private List<int[]> table(int league, int season, int mode) {
        Map<Integer, int[]> rows = new LinkedHashMap<>();
        JSONArray ids = leagues.get(league).getJSONArray("teams");
        for (int i = 0; i < ids.length(); i++) rows.put(ids.getInt(i), new int[] {ids.getInt(i), 0, 0, 0, 0, 0, 0, 0});
        boolean football = leagues.get(league).getInt("t") == 1;
        for (M m : filter(m -> m.league == league && m.season == season, 2)) {
            for (int team : new int[] {m.home, m.away}) {
                int[] x = result(m, team), row = rows.get(team);
                if (row == null || (mode == 1 && x[4] == 0) || (mode == 2 && x[4] == 1)) continue;
                int res = x[0] > x[1] ? 2 : x[0] == x[1] ? 3 : 4;
                row[1]++;
                row[res]++;
                row[5] += x[0];
                row[6] += x[1];
                row[7] += football ? (res == 2 ? 3 : res == 3 ? 1 : 0) : (res == 2 ? 2 : 1);
            }
        }
        List<int[]> l = new ArrayList<>(rows.values());
        l.sort(Comparator.comparingInt((int[] x) -> -x[7]).thenComparingInt(x -> x[6] - x[5])
                .thenComparingInt(x -> -x[5]).thenComparing(x -> name(x[0])));
        return l;
    }

    private static int rank(List<int[]> table, int team) {
        for (int i = 0; i < table.size(); i++) if (table.get(i)[0] == team) return i + 1;
        return 0;
    }

    private static int[] rowOf(List<int[]> table, int team) {
        int r = rank(table, team);
        return r == 0 ? new int[8] : table.get(r - 1);
    }

    private JSONObject standings(JSONObject r) {
        int l = league(r);
        JSONObject s = season(r.optInt("s", -1));
        int sid = s.getInt("i");
        List<int[]> home = table(l, sid, 1), away = table(l, sid, 2);
        JSONArray rows = new JSONArray();
        for (int[] x : table(l, sid, 0)) {
            JSONArray ph = new JSONArray(), pa = new JSONArray();
            for (int k = 1; k <= 7; k++) {
                ph.put(String.valueOf(rowOf(home, x[0])[k]));
                pa.put(String.valueOf(rowOf(away, x[0])[k]));
            }
            rows.put(new JSONObject().put("n", name(x[0])).put("i", x[0]).put("ph", ph).put("pa", pa));
        }
        return new JSONObject().put("n", seasonName(s)).put("s", sid).put("S", rows);
    }

    private JSONObject fixtures(JSONObject r) {
        int l = league(r);
        JSONObject s = season(r.optInt("s", -1));
        int weeks = s.getJSONArray("w").length(), w = r.optInt("w", -1);
        if (w < 1 || w > weeks) w = currentWeek(s);
        final int week = w, sid = s.getInt("i");
        List<M> l2 = filter(m -> m.league == l && m.season == sid && m.week == week, -1);
        JSONArray days = new JSONArray();
        JSONArray rows = null;
        int last = Integer.MIN_VALUE;
        for (M m : l2) {
            if (m.day != last) {
                last = m.day;
                rows = new JSONArray();
                LocalDate d = LocalDate.now().plusDays(m.day);
                days.put(new JSONObject().put("d", date(m.day) + " " + WEEKDAYS[d.getDayOfWeek().getValue() - 1]).put("g", rows));
            }
            Now n = new Now(m);
            rows.put(new JSONObject().put("m", m.id).put("h", name(m.home)).put("a", name(m.away))
                    .put("s", n.state == 0 ? kickOff(m) : n.score("")));
        }
        String summary = l2.isEmpty() ? date(s.getJSONArray("w").getInt(week - 1))
                : l2.get(0).day == last ? date(last) : date(l2.get(0).day) + " - " + date(last);
        return new JSONObject().put("n", seasonName(s)).put("w", summary).put("i", String.valueOf(week)).put("F", days);
    }

    private JSONObject seasonList() {
        JSONArray out = new JSONArray();
        for (JSONObject s : objects(seasons)) out.put(new JSONObject().put("i", s.getInt("i")).put("n", seasonName(s)));
        return new JSONObject().put("S", out);
    }

    private JSONObject weekList(JSONObject r) {
        JSONArray w = season(r.optInt("s", -1)).getJSONArray("w"), out = new JSONArray();
        for (int i = 0; i < w.length(); i++) out.put(new JSONObject().put("i", i + 1).put("n", date(w.getInt(i))));
        return new JSONObject().put("W", out);
    }

    // ---------------------------------------------------------------- games of a team and the figures over them

    /** Matches passing the test in state st (2 finished: newest first; 0 to be played: oldest first; -1 any: by date). */
    private List<M> filter(Predicate<M> test, int st) {
        List<M> out = new ArrayList<>();
        for (M m : all) if (test.test(m) && (st < 0 || new Now(m).state == st)) out.add(m);
        if (st == 2) Collections.reverse(out);
        return out;
    }

    private List<M> games(int team, int league, int season, int st) {
        return filter(m -> (m.home == team || m.away == team) && (league <= 0 || m.league == league)
                && (season <= 0 || m.season == season), st);
    }

    /** A match from one team's side: {for, against, half-time for, half-time against, 1 if at home}. */
    private int[] result(M m, int team) {
        Now n = new Now(m);
        boolean home = m.home == team;
        return home ? new int[] {n.sc[0], n.sc[1], n.sc[2], n.sc[3], 1} : new int[] {n.sc[1], n.sc[0], n.sc[3], n.sc[2], 0};
    }

    /** "1" won, "2" lost, "3" drawn (the form icons u, d, s). */
    private static String outcome(int a, int b) { return a > b ? "1" : a < b ? "2" : "3"; }

    private JSONArray gameRows(List<M> l, int max) {
        JSONArray out = new JSONArray();
        for (M m : l.subList(0, Math.min(max, l.size()))) {
            Now n = new Now(m);
            out.put(new JSONObject().put("d", date(m.day)).put("m", m.id).put("h", name(m.home)).put("a", name(m.away))
                    .put("s", n.state == 0 ? kickOff(m) : n.score("")));
        }
        return out;
    }

    /** T=14/21: {g, h, a} = [rank, points, won, drawn, lost] in the overall, home-only and away-only tables. */
    private JSONObject status(int team, int league, int season) {
        JSONObject o = new JSONObject();
        String[] keys = {"g", "h", "a"};
        for (int mode = 0; mode < 3; mode++) {
            List<int[]> t = table(league, season, mode);
            int[] x = rowOf(t, team);
            o.put(keys[mode], new JSONArray().put(rank(t, team)).put(x[7]).put(x[2]).put(x[3]).put(x[4]));
        }
        return o;
    }

    /** T=16/22 form rows over the team's finished league games, newest first. */
    private JSONArray form(int team, List<M> l) {
        JSONArray out = new JSONArray();
        for (M m : l) {
            int[] x = result(m, team);
            Now n = new Now(m);
            out.put(new JSONObject().put("d", DMY2.format(LocalDate.now().plusDays(m.day))).put("ss", outcome(x[0], x[1]))
                    .put("s", n.score("")).put("ha", x[4] == 1 ? "İ" : "D").put("du", x[0] + x[1] >= 3 ? "Ü" : "A")
                    .put("g1", String.valueOf(x[1])).put("g2", String.valueOf(x[0]))
                    .put("fr1", outcome(x[2], x[3])).put("fr2", outcome(x[0], x[1])));
        }
        return out;
    }

    /** Counts [rows][all, home, away] over the games; row(x) picks the row of a result (-1 none). */
    private int[][] count(int team, List<M> l, int rows, java.util.function.ToIntFunction<int[]> row) {
        int[][] c = new int[rows][3];
        for (M m : l) {
            int[] x = result(m, team);
            int k = row.applyAsInt(x);
            if (k < 0) continue;
            c[k][0]++;
            c[k][x[4] == 1 ? 1 : 2]++;
        }
        return c;
    }

    private static JSONArray ints(int[] a) {
        JSONArray out = new JSONArray();
        for (int v : a) out.put(v);
        return out;
    }

    private static JSONArray texts(int[][] c) {
        JSONArray out = new JSONArray();
        for (int[] row : c) {
            JSONArray r = new JSONArray();
            for (int v : row) r.put(String.valueOf(v));
            out.put(r);
        }
        return out;
    }

    /** T=17/23: {a: under 2.5 goals, u: over} for all / home / away games. */
    private JSONObject underOver(int team, List<M> l) {
        int[][] c = count(team, l, 2, x -> x[0] + x[1] >= 3 ? 1 : 0);
        return new JSONObject().put("a", ints(new int[] {c[0][0], c[0][1], c[0][2]}))
                .put("u", ints(new int[] {c[1][0], c[1][1], c[1][2]}));
    }

    /** T=18/24: 6 rows (margin 1, 3, 4+, 0, 2, 4, as the client labels them) x [won, drawn, lost]. */
    private JSONArray margins(int team, List<M> l) {
        int[][] c = new int[6][3];
        int[] rowOfMargin = {3, 0, 4, 1};
        for (M m : l) {
            int[] x = result(m, team);
            int margin = Math.abs(x[0] - x[1]), col = x[0] > x[1] ? 0 : x[0] == x[1] ? 1 : 2;
            c[margin >= 4 ? 2 : rowOfMargin[margin]][col]++;
            if (margin == 4) c[5][col]++;
        }
        return texts(c);
    }

    /** T=19/25: 9 rows of half-time/full-time outcome (G/G ... M/M) x [all, home, away]. */
    private JSONArray halfFull(int team, List<M> l) {
        return texts(count(team, l, 9, x -> 3 * gbm(x[2], x[3]) + gbm(x[0], x[1])));
    }

    private static int gbm(int a, int b) { return a > b ? 0 : a == b ? 1 : 2; }

    /** T=28 for one team: [2 rows][all, home, away] for wins/losses, average points at IY/MS, win ratio at IY/MS. */
    private JSONArray[] basketForm(int team, List<M> l) {
        int[][] wl = count(team, l, 2, x -> x[0] > x[1] ? 0 : 1), n = new int[1][3];
        double[][] pts = new double[2][3];
        int[][] won = new int[2][3];
        for (M m : l) {
            int[] x = result(m, team);
            for (int col : new int[] {0, x[4] == 1 ? 1 : 2}) {
                n[0][col]++;
                pts[0][col] += x[2];
                pts[1][col] += x[0];
                if (x[2] > x[3]) won[0][col]++;
                if (x[0] > x[1]) won[1][col]++;
            }
        }
        JSONArray avg = new JSONArray(), ratio = new JSONArray();
        for (int row = 0; row < 2; row++) {
            JSONArray a = new JSONArray(), w = new JSONArray();
            for (int col = 0; col < 3; col++) {
                int games = n[0][col];
                a.put(games == 0 ? "0" : String.format(Locale.ROOT, "%.1f", pts[row][col] / games));
                w.put("%" + (games == 0 ? 0 : Math.round(100.0 * won[row][col] / games)));
            }
            avg.put(a);
            ratio.put(w);
        }
        return new JSONArray[] {texts(wl), avg, ratio};
    }

    // ---------------------------------------------------------------- compare (13-19, 26-28), team details (20-25, 31)

    private JSONObject compare(int t, JSONObject r) {
        M m = byId.get(r.optInt("m"));
        if (m == null) return new JSONObject().put("e", 1).put("r", "no such match");
        int[] side = {m.home, m.away};
        JSONObject o = new JSONObject().put(t == 28 ? "hN" : "hn", name(m.home)).put(t == 28 ? "aN" : "an", name(m.away));
        if (t == 15 || t == 27) {
            return o.put("LGB", gameRows(filter(x -> (x.home == m.home && x.away == m.away)
                    || (x.home == m.away && x.away == m.home), 2), LAST));
        }
        if (t == 28) {
            JSONArray[] a = basketForm(m.home, games(m.home, m.league, m.season, 2));
            JSONArray[] b = basketForm(m.away, games(m.away, m.league, m.season, 2));
            JSONArray s = new JSONArray();
            for (int k = 0; k < 3; k++) s.put(new JSONArray().put(a[k]).put(b[k]));
            return o.put("S", s);
        }
        String key = t == 13 || t == 26 ? "LG" : t == 14 ? "LS" : t == 16 ? "LF" : t == 17 ? "DU" : t == 18 ? "GD" : "FHGR";
        JSONArray out = new JSONArray();
        for (int team : side) {
            List<M> league = games(team, m.league, m.season, 2);
            out.put(t == 13 || t == 26 ? gameRows(games(team, 0, 0, 2), LAST) : teamFigure(t, team, m.league, m.season, league));
        }
        return o.put(key, out);
    }

    /** The figure of compare type t (14, 16-19) for one team over its finished league games l. */
    private Object teamFigure(int t, int team, int league, int season, List<M> l) {
        switch (t) {
            case 14: return status(team, league, season);
            case 16: return form(team, l.subList(0, Math.min(LAST, l.size())));
            case 17: return underOver(team, l);
            case 18: return margins(team, l);
            default: return halfFull(team, l);
        }
    }

    private JSONObject teamDetails(int t, JSONObject r) {
        int team = r.optInt("t");
        if (!teams.containsKey(team)) return new JSONObject().put("e", 1).put("r", "no such team");
        int season = season(r.optInt("s", -1)).getInt("i"), l = r.optInt("l", -1);
        if (!leagues.containsKey(l) || !has(leagues.get(l).getJSONArray("teams"), team))
            for (JSONObject o : leagues.values()) if (has(o.getJSONArray("teams"), team)) { l = o.getInt("i"); break; }
        JSONObject o = new JSONObject().put("n", name(team));
        List<M> league = games(team, l, season, 2);
        switch (t) {
            case 20: return o.put("LG", gameRows(games(team, 0, season, 2), LAST));
            case 31: return o.put("LG", gameRows(games(team, 0, season, 0), LAST));
            case 21: return o.put("LS", new JSONArray().put(teamFigure(14, team, l, season, league)));
            case 22: return o.put("LF", teamFigure(16, team, l, season, league));
            case 23: return o.put("DU", new JSONArray().put(teamFigure(17, team, l, season, league)));
            case 24: return o.put("GD", teamFigure(18, team, l, season, league));
            default: return o.put("FHGR", teamFigure(19, team, l, season, league));
        }
    }

    private static boolean has(JSONArray a, int v) {
        for (int i = 0; i < a.length(); i++) if (a.getInt(i) == v) return true;
        return false;
    }

    // ---------------------------------------------------------------- forum

    private static int sport(int t) { return t == 2 ? 2 : 1; }

    /** A stored match's own sport (the TV guide and team-detail rows send t=1 or 0 whatever the sport), else t. */
    private int sport(JSONObject r) {
        M m = byId.get(r.optInt("m"));
        return m != null ? m.sport : sport(r.optInt("t", 1));
    }

    private static JSONObject post(int t, int m, String nick, String date, String text) {
        return new JSONObject().put("t", t).put("m", m).put("n", nick).put("d", date).put("x", text);
    }

    /** T=29: the posts of (sport, match), newest first, FORUM_PAGE a page. */
    private JSONObject forum(int t, int m, int page) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : posts) if (p.getInt("t") == t && p.getInt("m") == m) l.add(0, p);
        int pages = Math.max(1, (l.size() + FORUM_PAGE - 1) / FORUM_PAGE), n = Math.min(Math.max(1, page), pages);
        JSONArray out = new JSONArray();
        for (JSONObject p : l.subList((n - 1) * FORUM_PAGE, Math.min(l.size(), n * FORUM_PAGE)))
            out.put(new JSONObject().put("n", p.getString("n")).put("d", p.getString("d")).put("m", p.getString("x")));
        return new JSONObject().put("s", pages).put("n", n).put("F", out);
    }

    /** T=30: 1 posted, 0 wrong user or password, 2 the user may not post. */
    private JSONObject post(JSONObject r) {
        String u = r.optString("u", ""), p = r.optString("p", "");
        for (JSONObject user : objects(users)) {
            if (!user.getString("u").equalsIgnoreCase(u) || !user.getString("p").equals(p)) continue;
            if (!user.optBoolean("w")) return new JSONObject().put("t", 2);
            posts.add(post(sport(r), r.optInt("m"), user.getString("u"),
                    DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").format(java.time.LocalDateTime.now()), r.optString("x", "")));
            return new JSONObject().put("t", 1);
        }
        return new JSONObject().put("t", 0);
    }

    // ---------------------------------------------------------------- small helpers

    private String name(int team) {
        JSONObject t = teams.get(team);
        return t == null ? "" : t.getString("n");
    }

    private static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    private static List<JSONArray> arrays(JSONArray a) {
        List<JSONArray> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.getJSONArray(i));
        return l;
    }
}
