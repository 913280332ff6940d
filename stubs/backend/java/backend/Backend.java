// Stand-in for the app's PHP backend, written for tests and local runs: a plain HTTP server on
// com.sun.net.httpserver answering the paths the app builds from Apis.MAIN_API, the M-Pesa (Daraja)
// paths of Billing/Constants.BASE_URL and the reverse geocoding of EnableLocation*.
// Run: java -cp target/test-classes backend.Backend 8080
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Backend {

    private final HttpServer server;
    private final Store store = new Store();
    private final Api api = new Api(store);

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public Store store() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on http://127.0.0.1:" + backend.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            // The raw form, since a path such as "//cities/index.php" (Apis.LOC_URL) would parse as an authority.
            String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            try {
                if (path.endsWith("/ksd/v2/apiv4.php")) {
                    Map<String, Object> p = params(type, body);
                    String method = ex.getRequestHeaders().getFirst("method_name");
                    reply(ex, 200, "application/json", Json.write(api.call(method != null ? method : Api.s(p, "method_name"), p)));
                } else if (path.endsWith("/ksd/v2/encv5.php")) {
                    reply(ex, 200, "application/json", Json.write(api.discover(form(new String(body, StandardCharsets.UTF_8)))));
                } else if (path.endsWith("/cities/index.php")) {
                    reply(ex, 200, "application/json", Json.write(api.call("getCity", params(type, body))));
                } else if (path.endsWith("/ksd/v2/sendmail.php")) {
                    reply(ex, 200, "application/json", Json.write(mail(params(type, body))));
                } else if (path.endsWith("/ksd/v2/lipa/stkpush.php")) {
                    reply(ex, 200, "application/json", Json.write(stkPush(params(type, body))));
                } else if (path.endsWith("/ksd/v2/confirmation_url.php")) {
                    record("confirmation_url", Api.map("query", String.valueOf(ex.getRequestURI().getRawQuery()), "body", new String(body, StandardCharsets.UTF_8)));
                    reply(ex, 200, "application/json", Json.write(Api.map("ResultCode", 0, "ResultDesc", "Accepted")));
                } else if (path.endsWith("/ksd/v2/json.json")) {
                    String update;
                    synchronized (store) {
                        update = Json.write(store.update);
                    }
                    reply(ex, 200, "application/json", update);
                } else if (path.endsWith("/termsofservice.html") || path.endsWith("/privacypolicy.html")) {
                    file(ex, path.substring(path.lastIndexOf('/') + 1), "text/html; charset=utf-8");
                } else if (path.endsWith("/uploader.php")) {
                    upload(ex, path.substring(0, path.length() - "uploader.php".length()), type, body);
                } else if (path.endsWith("/users_add_image.php")) {
                    reply(ex, 200, "application/json", Json.write(addImage(form(new String(body, StandardCharsets.UTF_8)))));
                } else if (path.contains("/ksd/Images/")) {
                    image(ex, path.substring(path.lastIndexOf('/') + 1));
                } else if (path.contains("/flags-medium/") || path.endsWith("/icons.png")) {
                    reply(ex, 200, "image/png", flag(path.substring(path.lastIndexOf('/') + 1)));
                } else if (path.endsWith("/reverse")) {
                    reverse(ex, form(ex.getRequestURI().getRawQuery()));
                } else if (path.endsWith("/oauth/v1/generate")) {
                    token(ex);
                } else if (path.endsWith("/mpesa/stkpush/v1/processrequest")) {
                    processRequest(ex, body);
                } else {
                    reply(ex, 404, "text/plain", "Not found: " + path);
                }
            } catch (RuntimeException e) {
                reply(ex, 400, "application/json", Json.write(Api.map("success", "0", "message", String.valueOf(e))));
            }
        }
    }

    private static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
        reply(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.startsWith("application/json") ? "application/json; charset=utf-8" : type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void file(HttpExchange ex, String name, String type) throws IOException {
        try (InputStream in = Store.resource(name)) {
            reply(ex, 200, type, in.readAllBytes());
        }
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null) return map;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /**
     * A JSON body (callApi), or a form; a lone "data" field (callClient, callClientm, callApir) holds
     * base64 of the JSON object.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> params(String type, byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        Map<String, Object> p = new LinkedHashMap<>();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(form(text));
        } else if (!text.isEmpty()) {
            p = (Map<String, Object>) Json.parse(text);
        }
        if (p.size() == 1 && p.get("data") instanceof String) {
            p = (Map<String, Object>) Json.parse(new String(Base64.getMimeDecoder().decode((String) p.get("data")), StandardCharsets.UTF_8));
        }
        return p;
    }

    private void record(String kind, Map<String, Object> entry) {
        entry.put("kind", kind);
        entry.put("time", Store.now());
        synchronized (store) {
            store.billing.add(entry);
        }
    }

    private Map<String, Object> mail(Map<String, Object> p) {
        if (!Api.s(p, "mail").contains("@") || Api.s(p, "msg").isEmpty()) return Api.map("response", "failed");
        synchronized (store) {
            store.mails.add(Api.map("mail", Api.s(p, "mail"), "subj", Api.s(p, "subj"), "msg", Api.s(p, "msg"), "time", Store.now()));
        }
        return Api.map("response", "success");
    }

    /** lipa/stkpush.php: takes the request to push, keeps it as pending; no payment is ever reported. */
    private Map<String, Object> stkPush(Map<String, Object> p) {
        synchronized (store) {
            if (store.user(Api.s(p, "myid")) == null || Api.s(p, "phone").isEmpty()) return Api.map("response", "failed");
        }
        record("stkpush.php", Api.map("myid", Api.s(p, "myid"), "email", Api.s(p, "email"), "phone", Api.s(p, "phone"),
                "value", Api.s(p, "value"), "status", "pending"));
        return Api.map("response", "success");
    }

    private static List<String> authorization(HttpExchange ex) {
        List<String> values = new ArrayList<>();
        for (String v : ex.getRequestHeaders().getOrDefault("Authorization", List.of())) values.add(v.trim());
        return values;
    }

    /** Daraja OAuth: a token for the consumer key and secret that getSettingsApi hands out. */
    private void token(HttpExchange ex) throws IOException {
        String expected = "Basic " + Base64.getEncoder().encodeToString((store.settings.getProperty("api.mpesaConsumerKey") + ":"
                + store.settings.getProperty("api.mpesaConsumerSecret")).getBytes(StandardCharsets.UTF_8));
        if (!authorization(ex).contains(expected)) {
            reply(ex, 400, "application/json", Json.write(Api.map("errorCode", "400.008.01", "errorMessage", "Invalid Authentication passed")));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (store) {
            store.tokens.add(token);
        }
        reply(ex, 200, "application/json", Json.write(Api.map("access_token", token, "expires_in", "3599")));
    }

    /** Daraja STK push: accepted and kept as pending; the callback URL is never called. */
    private void processRequest(HttpExchange ex, byte[] body) throws IOException {
        boolean known = false;
        synchronized (store) {
            // Tokens here never expire: any token this server has issued stays valid, even though
            // the reply says expires_in 3599, unlike Daraja, which rejects a token once it has
            // expired.
            for (String auth : authorization(ex)) known |= auth.startsWith("Bearer ") && store.tokens.contains(auth.substring(7));
        }
        if (!known) {
            reply(ex, 401, "application/json", Json.write(Api.map("errorCode", "404.001.04", "errorMessage", "Invalid Access Token")));
            return;
        }
        // The body's fields are not checked here, so any JSON body that comes with a known token
        // is accepted as pending. Daraja instead validates the request, such as its short code and
        // password, and rejects one that does not match.
        Map<String, Object> p = params("application/json", body);
        String id = UUID.randomUUID().toString();
        record("processrequest", Api.map("CheckoutRequestID", id, "PhoneNumber", Api.s(p, "PhoneNumber"), "Amount", Api.s(p, "Amount"),
                "AccountReference", Api.s(p, "AccountReference"), "CallBackURL", Api.s(p, "CallBackURL"), "status", "pending"));
        reply(ex, 200, "application/json", Json.write(Api.map("MerchantRequestID", UUID.randomUUID().toString(), "CheckoutRequestID", id,
                "ResponseCode", "0", "ResponseDescription", "Success. Request accepted for processing",
                "CustomerMessage", "Success. Request accepted for processing")));
    }

    /** uploader.php: stores the uploaded_file part and answers its URL as plain text. */
    private void upload(HttpExchange ex, String prefix, String type, byte[] body) throws IOException {
        Map<String, byte[]> parts = multipart(type, body);
        byte[] file = parts.get("uploaded_file");
        if (file == null || file.length == 0) {
            reply(ex, 400, "text/plain", "");
            return;
        }
        String ext = parts.containsKey("ext") ? new String(parts.get("ext"), StandardCharsets.UTF_8).replaceAll("[^A-Za-z0-9]", "") : "";
        String name = UUID.randomUUID().toString().replace("-", "") + "." + (ext.isEmpty() ? "jpg" : ext);
        synchronized (store) {
            store.files.put(name, file);
        }
        reply(ex, 200, "text/plain", "http://" + ex.getRequestHeaders().getFirst("Host") + prefix + "ksd/Images/" + name);
    }

    static Map<String, byte[]> multipart(String type, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        if (type == null || !type.contains("boundary=")) return parts;
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int n = headers.indexOf("name=\"");
            if (n >= 0) parts.put(headers.substring(n + 6, headers.indexOf('"', n + 6)), Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] find, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - find.length; i++) {
            for (int j = 0; j < find.length; j++) {
                if (data[i + j] != find[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** users_add_image.php: keeps the image record and fills the user's image slot it names. */
    private Map<String, Object> addImage(Map<String, String> p) {
        synchronized (store) {
            store.images.add(new LinkedHashMap<>(p));
            Store.User u = store.users.get(Api.s(p, "user"));
            if (u != null && Api.s(p, "type").matches("image[1-6]")) u.fields.put(Api.s(p, "type"), Api.s(p, "file"));
        }
        return Api.map("success", "1");
    }

    private void image(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (store) {
            bytes = store.files.get(name);
        }
        if (bytes == null) {
            reply(ex, 404, "text/plain", "No such image");
        } else if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P') {
            reply(ex, 200, "image/png", bytes);
        } else if (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            reply(ex, 200, "image/jpeg", bytes);
        } else {
            reply(ex, 200, "application/octet-stream", bytes);
        }
    }

    /** A small three-band PNG whose colours follow from the file name: a country's flag, or the notification logo. */
    static byte[] flag(String file) {
        String code = file.replace(".png", "").toLowerCase();
        BufferedImage img = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
        for (int band = 0; band < 3; band++) {
            int rgb = Color.HSBtoRGB(((code.hashCode() >>> (band * 5)) & 0xff) / 255f, 0.7f, 0.9f);
            for (int y = band * 32 / 3; y < (band + 1) * 32 / 3 + (band == 2 ? 1 : 0) && y < 32; y++) {
                for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * Reverse geocoding: the nearest place of cities.csv, in the shape EnableLocation* parses. A point more
     * than 50 km from every place (out at sea, say) has no address, as with a real geocoder.
     */
    private void reverse(HttpExchange ex, Map<String, String> q) throws IOException {
        String[] place = api.nearest(Api.s(q, "lat"), Api.s(q, "lon"));
        if (place == null || Api.km(Api.point(Api.s(q, "lat"), Api.s(q, "lon")), Api.point(place[4], place[5])) > 50) {
            reply(ex, 400, "application/json", Json.write(Api.map("error", "Unable to geocode")));
            return;
        }
        Map<String, Object> address = Api.map("city", place[0], "state", place[1], "country", place[3], "country_code", place[2].toLowerCase());
        reply(ex, 200, "application/json", Json.write(Api.map("lat", place[4], "lon", place[5],
                "display_name", place[0] + ", " + place[1] + ", " + place[3], "address", address)));
    }
}
