// Stand-in for the bus company's server in this project, used by the tests and the start example:
// a TCP listener speaking the framed bus protocol (TcpService) and an HTTP server (city list, update
// descriptors and file, banner images, app API, statistics, today's weather), both on 127.0.0.1,
// answering from the data file /stub-server-data.json (StubData) and the weather table /weather.json.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public final class StubServer {

    private static final String HOST = "127.0.0.1";
    private static final Pattern CITY_UPDATE = Pattern.compile("/update/(\\d{1,4})\\.xml");
    private static final Pattern BANNER = Pattern.compile("/banner/(\\d{1,4})\\.png");

    private static StubServer instance;

    private final StubData data;
    private final ServerSocket tcpListener;
    private final HttpServer http;
    private final Map<String, List<String>> received = new HashMap<>();

    private StubServer(StubData data, ServerSocket tcpListener, HttpServer http) {
        this.data = data;
        this.tcpListener = tcpListener;
        this.http = http;
    }

    /** Starts the server on free ports the first time; later calls return the running instance. */
    public static synchronized StubServer start() {
        return start(0, 0);
    }

    private static synchronized StubServer start(int tcpPort, int httpPort) {
        if (instance != null) {
            return instance;
        }
        StubData data = StubData.load();
        try {
            ServerSocket tcp = new ServerSocket(tcpPort, 50, InetAddress.getByName(HOST));
            HttpServer http = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
            StubServer server = new StubServer(data, tcp, http);
            http.createContext("/", server::handle);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-http");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(pool);
            // The HTTP dispatcher thread inherits daemon status from the thread that starts it.
            Thread starter = new Thread(http::start, "stub-http-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            new TcpService(data, tcp).start();
            instance = server;
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("stub server cannot start", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while starting the stub server", e);
        }
    }

    public int tcpPort() {
        return tcpListener.getLocalPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + httpPort();
    }

    public String cityUrl() {
        return baseUrl() + "/citylist.xml";
    }

    public String updateUrl() {
        return baseUrl() + "/update.xml";
    }

    public String apiBaseUrl() {
        return baseUrl() + "/AppApiServer";
    }

    /** Today's weather in the named city, asked the way the weather service is. */
    public String weatherUrl(String city) {
        return baseUrl() + "/weather/index?cityname=" + URLEncoder.encode(city, StandardCharsets.UTF_8) + "&key=stub";
    }

    /** The bodies of the POST requests received so far at that path, in order. */
    public synchronized List<String> received(String path) {
        List<String> bodies = received.get(path);
        return bodies == null ? new ArrayList<>() : new ArrayList<>(bodies);
    }

    private synchronized void record(String path, String body) {
        received.computeIfAbsent(path, p -> new ArrayList<>()).add(body);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(method)) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                record(path, body);
                post(ex, path, body);
            } else if ("GET".equals(method)) {
                get(ex, path, ex.getRequestURI().getRawQuery());
            } else {
                send(ex, 404, "text/plain; charset=utf-8", bytes("not found"));
            }
        } catch (RuntimeException e) {
            try {
                send(ex, 500, "text/plain; charset=utf-8", bytes("error: " + e));
            } catch (IOException | RuntimeException ignored) {
                // the reply had already begun
            }
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex, String path, String query) throws IOException {
        Matcher m;
        if (path.equals("/citylist.xml")) {
            sendXml(ex, cityList());
        } else if (path.equals("/update.xml")) {
            sendXml(ex, updateXml(data.update.version));
        } else if ((m = CITY_UPDATE.matcher(path)).matches()) {
            int n = Integer.parseInt(m.group(1));
            if (n >= 1 && n <= data.cities.size()) {
                sendXml(ex, updateXml(data.cities.get(n - 1).version));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", bytes("no such city"));
            }
        } else if (path.startsWith("/download/")) {
            String file = path.substring("/download/".length());
            if (file.equals(data.update.payload)) {
                send(ex, 200, "application/vnd.android.package-archive", apk(file));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", bytes("no such file"));
            }
        } else if ((m = BANNER.matcher(path)).matches()) {
            send(ex, 200, "image/png", banner(Integer.parseInt(m.group(1))));
        } else if (path.equals("/weather/index")) {
            send(ex, 200, "application/json; charset=utf-8", bytes(weather(formField(query == null ? "" : query, "cityname"))));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", bytes("not found"));
        }
    }

    private void post(HttpExchange ex, String path, String body) throws IOException {
        String json = "application/json; charset=utf-8";
        switch (path) {
            case "/AppApiServer/api/AppInstall":
            case "/AppApiServer/api/AppUse":
            case "/stats/appstats.aspx":
            case "/stats/routevisit.aspx":
                send(ex, 200, json, bytes(result(isJsonObject(body))));
                break;
            case "/AppApiServer/api/Complaint":
            case "/AppApiServer/api/Suggest":
                send(ex, 200, json, bytes(result(isJsonObject(formField(body, "data")))));
                break;
            default:
                send(ex, 404, "text/plain; charset=utf-8", bytes("not found"));
        }
    }

    private String cityList() {
        String base = baseUrl();
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<cities>\n");
        for (int i = 0; i < data.cities.size(); i++) {
            StubData.City c = data.cities.get(i);
            StringBuilder logo = new StringBuilder();
            for (int n = 1; n <= c.banners; n++) {
                logo.append(n > 1 ? ";" : "").append(base).append("/banner/").append(n).append(".png");
            }
            sb.append("    <city><name>").append(xml(c.name)).append("</name>")
                    .append("<ip>").append(HOST).append("</ip>")
                    .append("<port>").append(tcpPort()).append("</port>")
                    .append("<logo>").append(xml(logo.toString())).append("</logo>")
                    .append("<update>").append(base).append("/update/").append(i + 1).append(".xml</update>")
                    .append("<appstats>").append(base).append("/stats/appstats.aspx</appstats>")
                    .append("</city>\n");
        }
        return sb.append("</cities>\n").toString();
    }

    /**
     * Today's weather as the weather service gives it: result.today (temperature range, weather,
     * dressing advice from the day's high) and result.sk (wind, humidity), from the city's row of
     * the weather table ("吴忠" finds "吴忠市"); a city without a row gets an error and no result.
     */
    private static String weather(String city) {
        JsonObject row = null;
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("/weather.json"), StandardCharsets.UTF_8)) {
            JsonObject table = JsonParser.parseReader(in).getAsJsonObject();
            row = city == null || city.isEmpty() ? null : table.getAsJsonObject(city.endsWith("市") ? city : city + "市");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject reply = new JsonObject();
        if (row == null) {
            reply.addProperty("resultcode", "202");
            reply.addProperty("reason", "查询不到该城市的信息");
            reply.add("result", null);
            return reply.toString();
        }
        JsonObject live = row.getAsJsonObject("live");
        JsonObject day = row.getAsJsonArray("forecast").get(0).getAsJsonObject();
        int high = day.get("dayTemp").getAsInt();
        JsonObject today = new JsonObject();
        today.addProperty("temperature", day.get("nightTemp").getAsString() + "℃~" + high + "℃");
        today.addProperty("weather", live.get("weather").getAsString());
        today.addProperty("dressing_advice", high >= 28 ? "天气炎热，建议着短衫、短裙等清凉夏季服装。"
                : high >= 20 ? "天气舒适，建议着长袖衬衫、薄外套等春秋服装。" : "天气凉，建议着厚外套、毛衣等保暖服装。");
        JsonObject sk = new JsonObject();
        sk.addProperty("wind_direction", live.get("windDirection").getAsString() + "风");
        sk.addProperty("wind_strength", live.get("windPower").getAsString() + "级");
        sk.addProperty("humidity", live.get("humidity").getAsString() + "%");
        JsonObject result = new JsonObject();
        result.add("sk", sk);
        result.add("today", today);
        reply.addProperty("resultcode", "200");
        reply.addProperty("reason", "successed!");
        reply.add("result", result);
        return reply.toString();
    }

    private String updateXml(int version) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update><version>" + version + "</version>"
                + "<versionName>" + xml(data.update.versionName) + "</versionName>"
                + "<Payload>" + xml(data.update.payload) + "</Payload>"
                + "<BaseUri>" + baseUrl() + "/download/</BaseUri></update>\n";
    }

    /** A small zip (an APK is one) holding a note naming the payload. */
    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buffer)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(bytes("Stand-in payload " + name + " served by the stub bus server.\n"));
            zip.closeEntry();
        }
        return buffer.toByteArray();
    }

    /** A 320x120 PNG of one solid colour that differs by n (pixels set directly: no AWT toolkit). */
    private static byte[] banner(int n) throws IOException {
        int r = (70 + n * 97) % 256;
        int g = (130 + n * 53) % 256;
        int b = (200 + n * 151) % 256;
        int rgb = (r << 16) | (g << 8) | b;
        BufferedImage img = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String result(boolean ok) {
        return "{\"ResultCode\":" + (ok ? 1 : 0) + "}";
    }

    private static boolean isJsonObject(String text) {
        if (text == null) {
            return false;
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e != null && e.isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The decoded value of a field of an application/x-www-form-urlencoded body, or null. */
    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            try {
                if (URLDecoder.decode(key, StandardCharsets.UTF_8).equals(name)) {
                    return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void sendXml(HttpExchange ex, String xml) throws IOException {
        send(ex, 200, "text/xml; charset=utf-8", bytes(xml));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the server (optional args: tcpPort httpPort), prints its URLs and runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        System.setProperty("java.awt.headless", "true");
        int tcpPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        StubServer s = start(tcpPort, httpPort);
        System.out.println("stub bus server running");
        System.out.println("  tcp        " + HOST + ":" + s.tcpPort());
        System.out.println("  cityUrl    " + s.cityUrl());
        System.out.println("  updateUrl  " + s.updateUrl());
        System.out.println("  apiBaseUrl " + s.apiBaseUrl());
        System.out.println("  weatherUrl " + s.weatherUrl("吴忠"));
        System.out.flush();
        while (true) {
            Thread.sleep(Long.MAX_VALUE);
        }
    }
}
