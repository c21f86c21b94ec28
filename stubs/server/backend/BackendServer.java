// Stands in for the app's PHP backend: HTTP/HTTPS front end that routes every *.php call to Store and serves the files the app loads.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens on 127.0.0.1:80 and :443 (key in server.jks beside the data file). A path ending in
 * {@code <name>.php} is the endpoint {@code <name>} whatever host and folder precede it; a path
 * holding {@code /admin/} names a file (image, meet file or upload). Usage:
 * {@code java -cp <classes>:<gson> backend.BackendServer [stubs/server/data.json]}.
 */
public class BackendServer {

    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/data.json");
        Store store = new Store(data);
        HttpServer http;
        HttpsServer https;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            System.out.println("backend: ports 80/443 not free (" + e.getMessage() + "), an earlier server may still run; not started");
            return;
        }
        char[] pw = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance(data.resolveSibling("server.jks").toFile(), pw);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", exchange -> handle(store, exchange));
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("backend: listening on http://127.0.0.1:80 and https://127.0.0.1:443 with " + data);
    }

    static void handle(Store store, HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.endsWith(".php")) {
                Map<String, String> params = new LinkedHashMap<>();
                Map<String, byte[]> files = new LinkedHashMap<>();
                List<String> types = ex.getRequestHeaders().get("Content-Type");
                String type = types == null ? "" : String.join(";", types);
                // Query and body fill one map, and because the query is read first it wins any
                // name both carry; PHP keeps the two apart in $_GET and $_POST.
                form(ex.getRequestURI().getRawQuery(), null, params);
                Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (type.toLowerCase().contains("multipart/") && boundary.find()) {
                    multipart(body, boundary.group(1), params, files);
                } else {
                    Matcher cs = Pattern.compile("(?i)charset=([\\w-]+)").matcher(type);
                    form(new String(body, StandardCharsets.ISO_8859_1), cs.find() ? Charset.forName(cs.group(1)) : null, params);
                }
                String endpoint = name.substring(0, name.length() - 4);
                System.out.println("backend: " + ex.getRequestMethod() + " " + path + " " + params.keySet());
                String reply = store.call(endpoint, params, files);
                if (reply == null) {
                    send(ex, 404, "text/plain", ("no endpoint " + name).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            int admin = path.indexOf("/admin/");
            byte[] file = admin < 0 ? null : store.file(path.substring(admin + 7));
            if (file == null) {
                send(ex, 404, "text/plain", ("not found " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                String magic = new String(file, 0, Math.min(4, file.length), StandardCharsets.ISO_8859_1);
                send(ex, 200, magic.equals("%PDF") ? "application/pdf" : magic.startsWith("\u00ff\u00d8") ? "image/jpeg"
                        : magic.startsWith("GIF") ? "image/gif" : "image/png", file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Decodes name=value pairs; the first value of a repeated name wins (login sends device_type twice). */
    static void form(String text, Charset charset, Map<String, String> params) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq), charset);
            // PHP's form parsing keeps the last of repeated plain names, whereas this keeps the
            // first.
            if (!key.isEmpty()) params.putIfAbsent(key, eq < 0 ? "" : decode(pair.substring(eq + 1), charset));
        }
    }

    /** Percent-decodes; without a declared charset, UTF-8 when the bytes are valid UTF-8, else ISO-8859-1 (UrlEncodedFormEntity's default). */
    static String decode(String s, Charset charset) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') bytes.write(' ');
            else if (c == '%' && i + 2 < s.length() && s.substring(i + 1, i + 3).matches("[0-9A-Fa-f]{2}")) { bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16)); i += 2; }
            else bytes.write(c);
        }
        byte[] b = bytes.toByteArray();
        // PHP leaves percent-decoded values as raw bytes; here the bytes are turned into a Java
        // string through a charset.
        if (charset != null) return new String(b, charset);
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b)).toString();
        } catch (CharacterCodingException e) {
            return new String(b, StandardCharsets.ISO_8859_1);
        }
    }

    /** multipart/form-data: text fields go to params; a file field puts its bytes in files and its file name in params. */
    static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (file.find()) {
                    files.put(name.group(1), content);
                    // The file name also joins the text fields here, under the part's name; PHP
                    // lists file parts only in $_FILES, not in $_POST.
                    params.put(name.group(1), file.group(1));
                } else {
                    params.putIfAbsent(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
