// Stand-in for the app's backend (the real server cannot be had): a small HTTP server on the JDK's
// own com.sun.net.httpserver that answers every call ApiService declares, at the same paths and
// parameter names, from an in-memory state seeded from stubs/server/seed.json.
//
// Command line: stubs/server/run.sh [port]   (compiles with javac, then runs main; default port 8765)
//   or, once compiled: java -cp <classes>:<gson.jar> backend.StandInServer [port]   (from the project root)
// Tests: StandInServer s = StandInServer.start(8765); ... s.codeFor("09121234567") ...; s.stop();
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class StandInServer {
    /** Calls whose error text the app shows from "result" rather than "description_txt". */
    private static final Set<String> SIGN_IN = Set.of("getCode", "checkCode");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Method> calls = new HashMap<>();
    private final State state;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-backend");
        t.setDaemon(true);
        return t;
    });

    /** A request's parameters (query, form fields, multipart text parts) and its uploaded "file" part. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        byte[] file;
        String fileName = "", fileType = "";

        String s(String k) { return p.getOrDefault(k, "").trim(); }

        int i(String k) { return s(k).isEmpty() ? 0 : (int) d(k); }

        double d(String k) {
            try { return s(k).isEmpty() ? Double.NaN : Double.parseDouble(s(k)); }
            catch (NumberFormatException e) { throw new State.Fail(State.BAD_INPUT, "مقدار " + k + " نامعتبر است"); }
        }
    }

    private StandInServer(int port, Seed seed) throws IOException {
        state = new State(seed);
        // Every State method "Object name(Req)" answers the ApiService call of that name. As in ApiService,
        // names starting with get/all are GETs (except getCode, which sends the SMS) and the rest are POSTs.
        for (Method m : State.class.getDeclaredMethods())
            if (m.getReturnType() == Object.class && Arrays.equals(m.getParameterTypes(), new Class<?>[]{Req.class})) calls.put(m.getName(), m);
        int[] colours = {0x2E86C1, 0xC0392B, 0x27AE60, 0xD68910};
        String[] kinds = {"doctor", "hospital", "drugstore", "coupon"};
        for (int k = 0; k < kinds.length; k++) state.uploads.put(kinds[k] + ".png", new State.Upload(png(colours[k]), "image/png"));
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on the port (0 = any free port), seeded from backend.seed or stubs/server/seed.json. */
    public static StandInServer start(int port) throws IOException {
        return start(port, Path.of(System.getProperty("backend.seed", "stubs/server/seed.json")));
    }

    public static StandInServer start(int port, Path seed) throws IOException {
        return new StandInServer(port, Seed.load(seed));
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    /** The base URL the app's base_url setting points to, e.g. http://localhost:8765/ */
    public String url() { return "http://localhost:" + port() + "/"; }

    /** The last sign-in code made for this mobile number (what the SMS would carry), or null. */
    public String codeFor(String mobile) {
        synchronized (state) { return state.codeFor(mobile); }
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("[backend] stand-in backend listening on " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String name = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", ""), verb = ex.getRequestMethod();
            if (name.startsWith("uploads/") && verb.equals("GET")) {
                State.Upload u;
                synchronized (state) { u = state.uploads.get(name.substring(8)); }
                if (u == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, u.type(), u.data());
                return;
            }
            String want = !calls.containsKey(name) ? null : name.matches("(get|all)[A-Z].*") && !name.equals("getCode") ? "GET" : "POST";
            if (want == null || !want.equals(verb)) {
                send(ex, want == null ? 404 : 405, "text/plain", ((want == null ? "no such call: " : "use " + want + " for ") + name).getBytes());
                log(verb, name, want == null ? "404" : "405");
                return;
            }
            Req r = parse(ex);
            Map<String, Object> body;
            synchronized (state) {
                String host = ex.getRequestHeaders().getFirst("Host");
                state.base = "http://" + (host == null ? "localhost:" + port() : host) + "/";
                body = call(name, r);
            }
            log(verb, name, body.get("description") + " " + body.get("result"));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {                                   // e.g. a malformed %-escape
            e.printStackTrace();
            try { send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)); } catch (IOException | RuntimeException ignored) { }
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String name, Req r) {
        State.Fail fail;
        try {
            return (Map<String, Object>) calls.get(name).invoke(state, r);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof State.Fail f) fail = f;
            else {
                e.getCause().printStackTrace();
                fail = new State.Fail(State.BAD_INPUT, "درخواست نامعتبر است");
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return State.m("description", fail.code, "description_txt", fail.getMessage(),
                "result", SIGN_IN.contains(name) ? fail.getMessage() : "error");
    }

    private static void log(String verb, String name, String outcome) {
        System.out.println("[backend] " + verb + " /" + name + " -> " + outcome);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    // ---- Request parsing: query string, form-urlencoded body, multipart body ----

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        decode(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) multipart(body, b.group(1), r);
        else if (type.startsWith("application/x-www-form-urlencoded")) decode(new String(body, StandardCharsets.UTF_8), r.p);
        return r;
    }

    private static void decode(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\""),
            FILE_NAME = Pattern.compile("(?i)filename=\"([^\"]*)\""), PART_TYPE = Pattern.compile("(?im)^content-type:\\s*([^\\s;]+)");

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2, next = indexOf(body, delim, start), headEnd = indexOf(body, gap, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher n = PART_NAME.matcher(head), f = FILE_NAME.matcher(head), t = PART_TYPE.matcher(head);
            String name = n.find() ? n.group(1) : "";
            if (f.find()) {
                if (name.equals("file")) {
                    r.file = content;
                    r.fileName = f.group(1);
                    r.fileType = t.find() ? t.group(1).toLowerCase(Locale.ROOT) : "";
                }
            } else r.p.put(name, new String(content, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A placeholder picture for rows without one: a white disc on a coloured square. */
    private static byte[] png(int rgb) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++)
            for (int x = 0; x < 96; x++) img.setRGB(x, y, (x - 48) * (x - 48) + (y - 48) * (y - 48) < 1024 ? 0xFFFFFF : rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
