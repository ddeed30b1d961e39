package stubs;

/*
 * Stand-in for the Sahadan app's data server (wap1/wap2/wap.sportsdata.example, /FootballApi/Mobile/Default.aspx),
 * which cannot be reached here. The app's JVM reaches this server as an
 * HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 *
 * Start: java -cp <classes>:<org.json jar> stubs.DataServer PORT [key=value ...]
 * Options:
 *   latestVersion=4.8.2  the app's latest version (T=1); a request with an older `v` gets the update link
 *   netWarning=0|1       the net-warning flag of T=1 (default: the data set's)
 *   pace=1               match minutes that pass per real second for live matches (0 stops their clocks)
 *   poll=5               the refresh interval in seconds that T=8 tells the app
 *   log=1                one line per request on stderr
 *
 * Request: POST form body "d=" + JSON, form-encoded as UTF-8 (the T=1 handshake raw, which decodes the same).
 * Reply: one JSON object with the request's "T", encoded ISO-8859-9, gzipped when the request accepts gzip.
 * One request is served at a time.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class DataServer {
    private static final Charset TURKISH = Charset.forName("ISO-8859-9");

    private final Map<String, String> options = new HashMap<>();
    private final long start = System.currentTimeMillis();
    private final boolean log;
    private final Membership membership;
    private final Matches matches;
    private final Media media;
    private final HttpServer http;
    /** Set by a test's own call: the next reply breaks off halfway (its gzip stream cut short), as on a dropped connection. */
    public volatile boolean cutNextReply;

    public DataServer(int port, Map options) throws IOException {
        if (options != null) {
            for (Object o : options.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                this.options.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        log = "1".equals(option("log", "0"));
        membership = new Membership(this);
        matches = new Matches(this);
        media = new Media(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(null); // the dispatcher thread serves every request, one at a time
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public String option(String key, String def) {
        String v = options.get(key);
        return v == null ? def : v;
    }

    public long startMillis() { return start; }

    public Matches matches() { return matches; }

    public static JSONObject load(String name) throws IOException {
        try (InputStream in = DataServer.class.getResourceAsStream("/stubs/" + name)) {
            if (in == null) throw new IOException("data file not on the class path: stubs/" + name);
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private synchronized void exchange(HttpExchange ex) throws IOException {
        long t0 = System.currentTimeMillis();
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);
                return;
            }
            byte[] in = ex.getRequestBody().readAllBytes();
            String body = decode(in);
            JSONObject request = null;
            try {
                for (String field : body.split("&")) {
                    if (field.startsWith("d=")) request = new JSONObject(URLDecoder.decode(field.substring(2), StandardCharsets.UTF_8));
                }
            } catch (RuntimeException e) {
                // not JSON: answered below without "T", which the app shows as a general error
            }
            JSONObject reply;
            int t = -1;
            if (request == null || !request.has("T")) {
                reply = new JSONObject().put("e", 1).put("r", "bad request");
            } else {
                t = request.optInt("T", -1);
                reply = dispatch(t, request);
            }
            byte[] out = reply.toString().getBytes(TURKISH);
            int plain = out.length;
            List<String> accept = ex.getRequestHeaders().get("Accept-Encoding");
            if (accept != null && String.join(",", accept).toLowerCase().contains("gzip")) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(buf)) {
                    gz.write(out);
                }
                out = buf.toByteArray();
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-9");
            if (cutNextReply) {
                cutNextReply = false;
                out = Arrays.copyOf(out, out.length / 2);
            }
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
            if (log) {
                String q = request == null ? body : request.toString();
                System.err.println("T=" + t + " " + (q.length() > 200 ? q.substring(0, 200) + "..." : q) + " -> "
                        + plain + " bytes" + (plain != out.length ? " (" + out.length + " gzipped)" : "") + ", "
                        + (System.currentTimeMillis() - t0) + " ms");
            }
        } finally {
            ex.close();
        }
    }

    private JSONObject dispatch(int t, JSONObject request) {
        JSONObject reply;
        try {
            reply = membership.handle(t, request);
            if (reply == null) reply = matches.handle(t, request);
            if (reply == null) reply = media.handle(t, request);
        } catch (Exception e) {
            System.err.println("T=" + t + " failed: " + request);
            e.printStackTrace();
            reply = null;
        }
        if (reply == null) reply = new JSONObject().put("e", 1).put("r", "error");
        return reply.put("T", t);
    }

    /** UTF-8, or ISO-8859-1 when the bytes are not valid UTF-8. */
    static String decode(byte[] bytes) {
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes, StandardCharsets.ISO_8859_1);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: stubs.DataServer PORT [latestVersion=4.8.2] [netWarning=0|1] [pace=1] [log=1]");
            System.exit(2);
        }
        Map<String, String> options = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq > 0) options.put(args[i].substring(0, eq), args[i].substring(eq + 1));
            else System.err.println("ignored argument (not key=value): " + args[i]);
        }
        DataServer server = new DataServer(Integer.parseInt(args[0]), options);
        System.out.println("listening on " + server.port());
        System.out.flush();
    }
}
