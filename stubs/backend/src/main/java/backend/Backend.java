package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server, which can't be had: a loopback HTTP server that answers the app's
 * api calls ("api=<module.method>" in the query or the form) from the data files in stubs/backend/data,
 * keeps what the app posts, serves plain placeholder images under /img/, the web pages of
 * data/pages under /page/, the files of data/files under /file/ and each folder of data/zip packed as a zip under /zip/.
 * Each area of the app registers its calls in its own class (see the constructor).
 */
public class Backend {
    /** Port of the setting server_url (002_com/src/main/res/values/config.xml). */
    public static final int PORT = 18080;
    private static Backend sShared;

    public interface Api {
        /** The reply's data (wrapped as code 200), or a whole reply made by {@link #reply}. */
        Object answer(Call call) throws Exception;
    }

    /** One request as the server got it. */
    public static class Call {
        public final String path;
        public final String api;
        public final Map<String, String> params;
        /** The files of a multipart post, by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

        Call(String path, String api, Map<String, String> params) {
            this.path = path;
            this.api = api;
            this.params = params;
        }

        /** A form or query value; "params[name]" is looked up too. */
        public String param(String name) {
            String value = params.get("params[" + name + "]");
            return value != null ? value : params.get(name);
        }

        public int intParam(String name, int defaultValue) {
            try {
                return Integer.parseInt(param(name));
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }

    private final Map<String, Api> mApis = new HashMap<String, Api>();
    /** Files kept from posts, served under /file/ beside those of data/files. */
    private final Map<String, byte[]> mFiles = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private final File mDataDir;
    private HttpServer mServer;
    /** Every api call received, in order. */
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

    public Backend(File dataDir) {
        mDataDir = dataDir;
        new UcmApis(this);
        new AdsApis(this);
        new FeedbackApis(this);
        new TempletApis(this);
        new JsApis(this);
        new PlugApis(this);
        UserApis users = new UserApis(this);
        new TaskApis(this, users);
        NewsApis news = new NewsApis(this, users);
        new MessageApis(this, users);
        new SquareApis(this, news, users);
        new StartApis(this);
    }

    /** The backend of this process on {@link #PORT}, started on first use. */
    public static synchronized Backend shared() throws IOException {
        if (sShared == null) {
            Backend backend = new Backend(new File(System.getProperty("backend.data", "stubs/backend/data")));
            backend.start(PORT);
            sShared = backend;
        }
        return sShared;
    }

    /** Serves bytes under /file/&lt;name&gt; (a file the app uploaded). */
    public void putFile(String name, byte[] bytes) {
        mFiles.put(name, bytes);
    }

    public void register(String api, Api handler) {
        mApis.put(api, handler);
    }

    public void start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    /** Reads data/&lt;name&gt;.json afresh, so a change made by a test starts from the file. */
    public JSONObject data(String name) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(new File(mDataDir, name + ".json").toPath()),
                StandardCharsets.UTF_8));
    }

    /** The bytes of a file of the data folder (e.g. "files/js/base.js"). */
    public byte[] dataBytes(String path) throws IOException {
        return Files.readAllBytes(new File(mDataDir, path).toPath());
    }

    public static JSONObject reply(String code, String message, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    /** The calls received for an api. */
    public List<Call> calls(String api) {
        List<Call> found = new ArrayList<Call>();
        synchronized (calls) {
            for (Call call : calls) {
                if (api.equals(call.api)) {
                    found.add(call);
                }
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                Map<String, String> size = new LinkedHashMap<String, String>();
                parseForm(exchange.getRequestURI().getRawQuery(), size);
                send(exchange, 200, "image/png", placeholder(path, size));
                return;
            }
            if (path.startsWith("/page/")) {
                page(exchange, path.substring("/page/".length()));
                return;
            }
            if (path.startsWith("/file/")) {
                file(exchange, path.substring("/file/".length()));
                return;
            } else if (path.startsWith("/zip/")) {
                zip(exchange, path.substring("/zip/".length()));
                return;
            }
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.replaceFirst(".*boundary=([^;]+).*", "$1"), params, files);
            }
            String api = params.get("api");
            Call call = new Call(path, api, params);
            call.files.putAll(files);
            calls.add(call);
            Api handler = api == null ? null : mApis.get(api);
            Object answer = handler == null ? reply("404", "unknown api " + api, null) : handler.answer(call);
            if (!(answer instanceof JSONObject && ((JSONObject) answer).containsKey("code"))) {
                answer = reply("200", "ok", answer);
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A web page of data/pages/ (404 when there is none). */
    private void page(HttpExchange exchange, String name) throws IOException {
        File file = new File(new File(mDataDir, "pages"), name);
        if (name.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", ("no page " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(file.toPath()));
        }
    }

    /** A file of data/files/ to download (404 when there is none). */
    private void file(HttpExchange exchange, String name) throws IOException {
        File file = new File(new File(mDataDir, "files"), name);
        if (mFiles.containsKey(name)) {
            send(exchange, 200, "application/octet-stream", mFiles.get(name));
        } else if (name.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        }
    }

    /** data/zip/&lt;name&gt;.zip (404 when there is none). */
    private void zip(HttpExchange exchange, String name) throws IOException {
        byte[] zip = zipBytes(name.replaceFirst("\\.zip$", ""));
        if (zip == null) {
            send(exchange, 404, "text/plain", ("no zip " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/zip", zip);
        }
    }

    /**
     * data/zip/&lt;name&gt;/ packed as a zip, its files under their paths in the folder (the same bytes
     * while the files stay the same); null when there is none.
     */
    public byte[] zipBytes(String name) throws IOException {
        File dir = new File(new File(mDataDir, "zip"), name);
        if (name.contains("..") || !dir.isDirectory()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(dir.toPath())) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                ZipEntry entry = new ZipEntry(dir.toPath().relativize(file).toString().replace(File.separatorChar, '/'));
                entry.setTime(Files.getLastModifiedTime(file).toMillis());
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The parts of a multipart body: text fields into the params, files into files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (int start = text.indexOf(delimiter); start >= 0; ) {
            int next = text.indexOf(delimiter, start + delimiter.length());
            if (next < 0) {
                break;
            }
            String part = text.substring(start + delimiter.length(), next);
            int split = part.indexOf("\r\n\r\n");
            if (split > 0) {
                String headers = part.substring(0, split);
                String content = part.substring(split + 4, part.length() - 2);
                int at = headers.indexOf("name=\"") + "name=\"".length();
                String name = headers.substring(at, headers.indexOf('"', at));
                if (headers.contains("filename=")) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int side(String value) {
        return value == null || value.isEmpty() ? 64 : Integer.parseInt(value);
    }

    /** A solid image whose colour follows its name; ?w=&amp;h= set its size (64 by default). */
    private static byte[] placeholder(String path, Map<String, String> size) throws IOException {
        BufferedImage image = new BufferedImage(side(size.get("w")), side(size.get("h")), BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
