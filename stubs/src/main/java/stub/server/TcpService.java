// Stand-in for the bus company's server in this project (used by the tests and the start example):
// its framed TCP protocol. One thread per connection reads request frames until EOF and answers each
// command from StubData with GBK JSON, split into slices of at most 1024 payload bytes.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

final class TcpService {

    static final Charset GBK = Charset.forName("GBK");
    static final int SLICE = 1024;
    private static final int MAX_PLANS = 8;

    private final StubData data;
    private final ServerSocket listener;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final AtomicInteger serial = new AtomicInteger();

    TcpService(StubData data, ServerSocket listener) {
        this.data = data;
        this.listener = listener;
    }

    void start() {
        Thread t = new Thread(this::acceptLoop, "stub-tcp-accept");
        t.setDaemon(true);
        t.start();
    }

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                Thread t = new Thread(() -> serve(socket), "stub-tcp-" + socket.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (listener.isClosed()) {
                    return;
                }
            }
        }
    }

    /** Reads request frames until EOF; a request whose command is unknown closes the connection. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(120_000);
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            OutputStream out = s.getOutputStream();
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            while (true) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                if (b != 0x7E) {
                    continue; // resync byte by byte
                }
                int type = in.readUnsignedShort();
                int count = in.readUnsignedShort();
                int index = in.readUnsignedShort();
                int length = in.readUnsignedShort();
                if (length < 3) {
                    continue;
                }
                byte[] payload = new byte[length - 3];
                in.readFully(payload);
                int checksum = in.readUnsignedShort();
                int end = in.read();
                if (end < 0) {
                    return;
                }
                if (end != 0x7F || checksum != checksum(payload, 0, payload.length)) {
                    continue;
                }
                if (index <= 1) {
                    request.reset();
                }
                request.write(payload);
                if (index < count) {
                    continue; // wait for the remaining slices
                }
                byte[] whole = request.toByteArray();
                request.reset();
                String reply;
                try {
                    reply = answer(type, whole);
                } catch (RuntimeException e) {
                    reply = null;
                }
                if (reply == null) {
                    return; // unknown command: no reply, close
                }
                out.write(frames(type, reply.getBytes(GBK)));
                out.flush();
            }
        } catch (EOFException e) {
            // the client closed mid-frame
        } catch (IOException e) {
            // connection dropped or timed out
        }
    }

    static int checksum(byte[] b, int off, int len) {
        int sum = 0;
        for (int i = off; i < off + len; i++) {
            sum += b[i] & 0xFF;
        }
        return sum & 0xFFFF;
    }

    /** The reply frames of a payload: slices of at most 1024 bytes (one empty slice for an empty payload). */
    static byte[] frames(int type, byte[] payload) {
        int count = Math.max(1, (payload.length + SLICE - 1) / SLICE);
        ByteArrayOutputStream out = new ByteArrayOutputStream(payload.length + count * 12);
        for (int i = 0; i < count; i++) {
            int off = i * SLICE;
            int len = Math.min(SLICE, payload.length - off);
            out.write(0x7E);
            writeShort(out, type);
            writeShort(out, count);
            writeShort(out, i + 1);
            writeShort(out, len + 3);
            out.write(payload, off, len);
            writeShort(out, checksum(payload, off, len));
            out.write(0x7F);
        }
        return out.toByteArray();
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write((v >>> 8) & 0xFF);
        out.write(v & 0xFF);
    }

    /** The reply JSON of one request, or null for a command this server doesn't know. */
    String answer(int type, byte[] payload) {
        switch (type) {
            case 83:
                return gson.toJson(routesNamed(string(json(payload), "content")));
            case 81:
                return gson.toJson(stationsOf(json(payload)));
            case 163:
                return gson.toJson(routesThrough(flaggedText(payload)));
            case 2:
                return gson.toJson(stationNames(text(payload, 0)));
            case 84:
                return gson.toJson(vehiclesOf(json(payload)));
            case 6:
                return gson.toJson(vehiclesByPlate(flaggedText(payload)));
            case 85: {
                JsonObject req = json(payload);
                return gson.toJson(transfers(string(req, "sstaName"), string(req, "estaName")));
            }
            case 89:
                return gson.toJson(carCounts(json(payload)));
            case 90:
                return gson.toJson(notices(string(json(payload), "city")));
            case 91:
                return gson.toJson(nearby(json(payload)));
            default:
                return null;
        }
    }

    // ---- commands ----

    private JsonObject routesNamed(String text) {
        JsonArray routes = new JsonArray();
        for (StubData.Direction d : data.directions()) {
            if (d.route.name.contains(text)) {
                routes.add(routeJson(d));
            }
        }
        JsonObject o = new JsonObject();
        o.add("routes", routes);
        return o;
    }

    private JsonObject routesThrough(String station) {
        JsonArray routes = new JsonArray();
        for (StubData.Direction d : data.directions()) {
            if (d.indexOf(station) >= 0) {
                routes.add(routeJson(d));
            }
        }
        JsonObject o = new JsonObject();
        o.add("routes", routes);
        return o;
    }

    private JsonObject routeJson(StubData.Direction d) {
        JsonObject o = new JsonObject();
        o.addProperty("rid", d.route.rid);
        o.addProperty("rname", d.route.name);
        o.addProperty("upDown", d.upDown);
        o.addProperty("fstaName", d.stations.get(0).name);
        o.addProperty("lstaName", d.stations.get(d.stations.size() - 1).name);
        o.addProperty("fdTime", d.route.first);
        o.addProperty("ldTime", d.route.last);
        o.addProperty("carnum", data.carCount(d));
        o.addProperty("staCount", d.stations.size());
        o.addProperty("minPrice", d.route.minPrice);
        o.addProperty("maxPrice", d.route.maxPrice);
        return o;
    }

    private JsonObject stationsOf(JsonObject req) {
        int rid = integer(req, "rid", 0);
        int upDown = integer(req, "updown", integer(req, "upDown", 0));
        StubData.Direction d = data.direction(rid, upDown);
        JsonObject o = new JsonObject();
        o.addProperty("rid", rid);
        o.addProperty("upDown", upDown);
        o.addProperty("rname", d == null ? "" : d.route.name);
        JsonArray stations = new JsonArray();
        if (d != null) {
            for (int i = 0; i < d.stations.size(); i++) {
                StubData.Station s = d.stations.get(i);
                long dis = 0;
                long secs = 0;
                if (i > 0) {
                    StubData.Station prev = d.stations.get(i - 1);
                    dis = Math.round(StubData.distance(prev.lat, prev.lng, s.lat, s.lng));
                    secs = Math.round(dis * 3600.0 / 20000.0);
                }
                JsonObject st = new JsonObject();
                st.addProperty("staNO", i + 1);
                st.addProperty("staId", s.id);
                st.addProperty("staName", s.name);
                st.addProperty("lat", s.lat);
                st.addProperty("lng", s.lng);
                st.addProperty("staDis", dis);
                st.addProperty("staHrt", secs);
                stations.add(st);
            }
        }
        o.add("stations", stations);
        return o;
    }

    private JsonObject stationNames(String text) {
        Set<String> names = new LinkedHashSet<>();
        for (StubData.Station s : data.stations) {
            if (s.name.contains(text)) {
                names.add(s.name);
            }
        }
        JsonArray arr = new JsonArray();
        names.forEach(arr::add);
        JsonObject o = new JsonObject();
        o.add("names", arr);
        return o;
    }

    private JsonObject vehiclesOf(JsonObject req) {
        int rid = integer(req, "rid", 0);
        int upDown = integer(req, "upDown", integer(req, "updown", 0));
        StubData.Direction d = data.direction(rid, upDown);
        JsonObject o = new JsonObject();
        o.addProperty("serial", serial.incrementAndGet());
        o.addProperty("rid", rid);
        o.addProperty("ndTime", d == null ? "" : StubData.nextDeparture(d.route, LocalTime.now()));
        JsonArray cars = new JsonArray();
        for (StubData.Vehicle v : data.vehicles) {
            if (d != null && v.rid == rid && v.upDown == upDown) {
                double[] p = data.position(v);
                JsonObject c = new JsonObject();
                c.addProperty("staNO", v.staNO);
                c.addProperty("inOut", v.inOut);
                c.addProperty("carID", v.id);
                c.addProperty("distance", v.distance);
                c.addProperty("lat", p[0]);
                c.addProperty("lng", p[1]);
                cars.add(c);
            }
        }
        o.add("carPoses", cars);
        return o;
    }

    private JsonObject vehiclesByPlate(String plate) {
        String wanted = plate.toUpperCase(Locale.ROOT);
        String ndTime = "";
        JsonArray buses = new JsonArray();
        for (StubData.Vehicle v : data.vehicles) {
            if (!v.plate.toUpperCase(Locale.ROOT).contains(wanted)) {
                continue;
            }
            StubData.Direction d = data.direction(v.rid, v.upDown);
            if (buses.size() == 0 && d != null) {
                ndTime = StubData.nextDeparture(d.route, LocalTime.now());
            }
            double[] p = data.position(v);
            JsonObject b = new JsonObject();
            b.addProperty("busId", v.id);
            b.addProperty("rid", v.rid);
            b.addProperty("upDown", v.upDown);
            b.addProperty("staNO", v.staNO);
            b.addProperty("distance", v.distance);
            b.addProperty("lat", p[0]);
            b.addProperty("lng", p[1]);
            b.addProperty("isStop", v.inOut == 0);
            buses.add(b);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ndTime", ndTime);
        o.add("buses", buses);
        return o;
    }

    /** Direct plans first (data order), then plans with one change (fewest stops first); at most 8. */
    private JsonObject transfers(String from, String to) {
        JsonArray solutions = new JsonArray();
        if (!from.isEmpty() && !to.isEmpty() && !from.equals(to)) {
            List<StubData.Direction> dirs = data.directions();
            for (StubData.Direction d : dirs) {
                int a = d.indexOf(from);
                int b = d.indexOf(to);
                if (a >= 0 && b > a && solutions.size() < MAX_PLANS) {
                    solutions.add(plan(leg(d, a, b)));
                }
            }
            List<int[]> changes = new ArrayList<>(); // {dir1, a, s, dir2, s2, b}
            Set<String> seen = new LinkedHashSet<>();
            for (int i = 0; i < dirs.size(); i++) {
                StubData.Direction d1 = dirs.get(i);
                int a = d1.indexOf(from);
                if (a < 0) {
                    continue;
                }
                for (int k = a + 1; k < d1.stations.size(); k++) {
                    String shared = d1.stations.get(k).name;
                    for (int j = 0; j < dirs.size(); j++) {
                        StubData.Direction d2 = dirs.get(j);
                        if (d2.route.rid == d1.route.rid) {
                            continue;
                        }
                        int m = d2.indexOf(shared);
                        int b = d2.indexOf(to);
                        if (m >= 0 && b > m && seen.add(i + "/" + k + "/" + j)) {
                            changes.add(new int[] {i, a, k, j, m, b});
                        }
                    }
                }
            }
            changes.sort(Comparator.comparingInt(c -> (c[2] - c[1]) + (c[5] - c[4])));
            for (int[] c : changes) {
                if (solutions.size() >= MAX_PLANS) {
                    break;
                }
                solutions.add(plan(leg(dirs.get(c[0]), c[1], c[2]), leg(dirs.get(c[3]), c[4], c[5])));
            }
        }
        JsonObject o = new JsonObject();
        o.add("solutions", solutions);
        return o;
    }

    private static JsonObject plan(JsonObject... legs) {
        JsonArray transfers = new JsonArray();
        Arrays.stream(legs).forEach(transfers::add);
        JsonObject o = new JsonObject();
        o.add("transfers", transfers);
        return o;
    }

    private JsonObject leg(StubData.Direction d, int board, int alight) {
        JsonObject t = new JsonObject();
        t.addProperty("rid", d.route.rid);
        t.addProperty("upDown", d.upDown);
        t.addProperty("rname", d.route.name);
        t.addProperty("fstaName", d.stations.get(0).name);
        t.addProperty("lstaName", d.stations.get(d.stations.size() - 1).name);
        t.addProperty("fdTime", d.route.first);
        t.addProperty("ldTime", d.route.last);
        t.addProperty("carnum", data.carCount(d));
        t.addProperty("sstaDist", 0);
        t.addProperty("uStaNO", board + 1);
        t.addProperty("uStaName", d.stations.get(board).name);
        t.addProperty("dstaNO", alight + 1);
        t.addProperty("dstaName", d.stations.get(alight).name);
        t.addProperty("dstaDist", 0);
        return t;
    }

    private JsonObject carCounts(JsonObject req) {
        JsonArray out = new JsonArray();
        JsonElement routes = req.get("routes");
        if (routes != null && routes.isJsonArray()) {
            for (JsonElement e : routes.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject r = e.getAsJsonObject();
                int rid = integer(r, "rid", 0);
                int upDown = integer(r, "upDown", integer(r, "updown", 0));
                StubData.Direction d = data.direction(rid, upDown);
                JsonObject o = new JsonObject();
                o.addProperty("rid", rid);
                o.addProperty("upDown", upDown);
                o.addProperty("carnum", d == null ? 0 : data.carCount(d));
                out.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("routes", out);
        return o;
    }

    private JsonObject notices(String cityName) {
        JsonArray arr = new JsonArray();
        StubData.City city = data.city(cityName);
        if (city != null) {
            for (StubData.Notice n : city.notices) {
                JsonObject o = new JsonObject();
                o.addProperty("title", n.title);
                o.addProperty("text", n.text);
                arr.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("notices", arr);
        return o;
    }

    private JsonObject nearby(JsonObject req) {
        double lat = number(req, "lat", 0);
        double lng = number(req, "lng", 0);
        double range = number(req, "range", 1000);
        List<Object[]> found = new ArrayList<>(); // {station, distance}
        for (StubData.Station s : data.stations) {
            double d = StubData.distance(lat, lng, s.lat, s.lng);
            if (d <= range) {
                found.add(new Object[] {s, d});
            }
        }
        found.sort(Comparator.comparingDouble(f -> (Double) f[1]));
        JsonArray arr = new JsonArray();
        for (Object[] f : found) {
            StubData.Station s = (StubData.Station) f[0];
            JsonObject o = new JsonObject();
            o.addProperty("staLat", s.lat);
            o.addProperty("staLng", s.lng);
            o.addProperty("staName", s.name);
            o.addProperty("distance", Math.round((Double) f[1]));
            arr.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.add("stations", arr);
        return o;
    }

    // ---- request decoding (bad input gives empty values, never an exception) ----

    private static JsonObject json(byte[] payload) {
        try {
            JsonElement e = JsonParser.parseString(new String(payload, GBK));
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The GBK text after the leading flag byte (0 or 1); tolerates a missing flag byte. */
    private static String flaggedText(byte[] payload) {
        return text(payload, payload.length > 0 && (payload[0] == 0 || payload[0] == 1) ? 1 : 0);
    }

    /** The GBK text after the first {@code skip} bytes. */
    private static String text(byte[] payload, int skip) {
        if (payload.length <= skip) {
            return "";
        }
        return new String(payload, skip, payload.length - skip, GBK).trim();
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return "";
        }
        return e.getAsString().trim();
    }

    private static int integer(JsonObject o, String key, int fallback) {
        String s = string(o, key);
        try {
            return s.isEmpty() ? fallback : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double number(JsonObject o, String key, double fallback) {
        String s = string(o, key);
        try {
            return s.isEmpty() ? fallback : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
