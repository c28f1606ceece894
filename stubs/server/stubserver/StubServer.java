package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the community server and its image host, which cannot be had here. A small HTTPS
 * server on 127.0.0.1:443 that answers the app's endpoints (the paths of ApiUrls) from memory,
 * starting from stubs/seed.json, and an HTTP one on 127.0.0.1:80 that serves the images it was
 * sent. stubs/hosts points the two host names of ApiUrls at it; its key is the build's trust store
 * (javax.net.ssl.trustStore). Replies are JSON with rescode "0" for success and the server's
 * message in resmsg.
 */
public class StubServer {
    public static final int PORT = 80;
    public static final int TLS_PORT = 443;
    private static StubServer running;

    final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();

    interface Route {
        Map<String, Object> answer(Request request);
    }

    /** A request's form fields (url-encoded or multipart) and its uploaded files. */
    static class Request {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        String field(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }
    }

    /** Starts the server once for this class loader; a server already on the port is used as it is. */
    public static synchronized void ensureStarted() throws IOException {
        if (running != null) {
            return;
        }
        StubServer server = new StubServer(Store.fromSeed());
        try {
            server.listen();
        } catch (BindException alreadyRunning) {
            // another test class loader started it first
        }
        running = server;
    }

    StubServer(Store store) {
        this.store = store;
        new AccountRoutes(store).register(routes);
        new LabelRoutes(store).register(routes);
        new TopicRoutes(store).register(routes);
        new MarketRoutes(store).register(routes);
        new CommentRoutes(store).register(routes);
        new SpaceRoutes(store).register(routes);
        new MineRoutes(store).register(routes);
        new MessageRoutes(store).register(routes);
        new HomeRoutes(store).register(routes);
    }

    private void listen() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", exchange -> handle(exchange, false));
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", TLS_PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", exchange -> handle(exchange, true));
        https.setExecutor(Executors.newFixedThreadPool(4));
        https.start();
    }

    /** The server's key, from the key store the build made and the tests trust. */
    private static SSLContext tls() throws IOException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            // TLS 1.2: the app's network library (AndroidAsync 2.2.1) does not finish a TLS 1.3 handshake
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The API answers over TLS only; plain HTTP serves the images. */
    private void handle(HttpExchange exchange, boolean secure) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] image = store.images.get(path);
            if (image != null) {
                send(exchange, 200, "image/jpeg", image);
                return;
            }
            Route route = secure ? routes.get(path) : null;
            if (route == null) {
                send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> reply = route.answer(parse(exchange));
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        byte[] body = readAll(exchange.getRequestBody());
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlEncoded(query, request);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), request);
        }
        return request;
    }

    private static void parseUrlEncoded(String text, Request request) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            request.fields.put(name, value);
        }
    }

    /** Each part is headers, a blank line and its content, between "--boundary" lines. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] dash = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, dash, 0);
        while (pos >= 0) {
            int after = pos + dash.length;
            if (after + 1 >= body.length || (body[after] == '-' && body[after + 1] == '-')) {
                break;
            }
            int headersStart = after + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            String name = attribute(headers, "name");
            if (attribute(headers, "filename") != null) {
                request.files.put(name, content);
            } else {
                request.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, Object> ok(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("rescode", "0");
        reply.put("resmsg", message);
        return reply;
    }

    static Map<String, Object> error(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("rescode", "1");
        reply.put("resmsg", message);
        return reply;
    }

    /** The seed file, read from the project's folder, where the tests run. */
    static <T> T readSeed(Class<T> type) throws IOException {
        try (InputStream in = new FileInputStream("stubs/seed.json")) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        }
    }
}
