// Stand-in for the bus company's server in this project (used by the tests and the start example):
// the data it answers from, loaded from the resource /stub-server-data.json, and the lookups on it.
package stub.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class StubData {

    static final class City {
        String name;
        int version;
        int banners;
        List<Notice> notices = new ArrayList<>();
    }

    static final class Notice {
        String title;
        String text;
    }

    static final class Update {
        int version;
        String versionName;
        String payload;
    }

    static final class Station {
        String name;
        double lat;
        double lng;
        transient int id;
    }

    static final class Route {
        int rid;
        String name;
        String first;
        String last;
        int interval;
        int minPrice;
        int maxPrice;
        List<String> stations = new ArrayList<>();
    }

    static final class Vehicle {
        int id;
        String plate;
        int rid;
        int upDown;
        int staNO;
        int inOut;
        int distance;
    }

    /** One direction of a route: the up list, or the up list reversed. */
    static final class Direction {
        final Route route;
        final int upDown;
        final List<Station> stations;

        Direction(Route route, int upDown, List<Station> stations) {
            this.route = route;
            this.upDown = upDown;
            this.stations = stations;
        }

        /** 0-based index of the named station in this direction, or -1. */
        int indexOf(String name) {
            for (int i = 0; i < stations.size(); i++) {
                if (stations.get(i).name.equals(name)) {
                    return i;
                }
            }
            return -1;
        }
    }

    List<City> cities = new ArrayList<>();
    Update update;
    List<Station> stations = new ArrayList<>();
    List<Route> routes = new ArrayList<>();
    List<Vehicle> vehicles = new ArrayList<>();

    private transient Map<String, Station> stationByName;
    private transient List<Direction> directions;

    static StubData load() {
        try (InputStream in = StubData.class.getResourceAsStream("/stub-server-data.json")) {
            if (in == null) {
                throw new IllegalStateException("resource /stub-server-data.json not on the classpath");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            StubData data = new Gson().fromJson(reader, StubData.class);
            data.index();
            return data;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /stub-server-data.json", e);
        }
    }

    private void index() {
        stationByName = new HashMap<>();
        for (int i = 0; i < stations.size(); i++) {
            Station s = stations.get(i);
            s.id = 1000 + i;
            stationByName.putIfAbsent(s.name, s);
        }
        directions = new ArrayList<>();
        for (Route r : routes) {
            List<Station> up = new ArrayList<>();
            for (String name : r.stations) {
                Station s = stationByName.get(name);
                if (s == null) {
                    throw new IllegalStateException("route " + r.name + " names unknown station " + name);
                }
                up.add(s);
            }
            List<Station> down = new ArrayList<>(up);
            Collections.reverse(down);
            directions.add(new Direction(r, 0, Collections.unmodifiableList(up)));
            directions.add(new Direction(r, 1, Collections.unmodifiableList(down)));
        }
    }

    /** Every route direction: for each route in data order, up then down. */
    List<Direction> directions() {
        return directions;
    }

    Direction direction(int rid, int upDown) {
        for (Direction d : directions) {
            if (d.route.rid == rid && d.upDown == upDown) {
                return d;
            }
        }
        return null;
    }

    City city(String name) {
        for (City c : cities) {
            if (c.name.equals(name)) {
                return c;
            }
        }
        return null;
    }

    int carCount(Direction d) {
        int n = 0;
        for (Vehicle v : vehicles) {
            if (v.rid == d.route.rid && v.upDown == d.upDown) {
                n++;
            }
        }
        return n;
    }

    /** The vehicle's position as {lat, lng}: its station's, or between it and the next one. */
    double[] position(Vehicle v) {
        Direction d = direction(v.rid, v.upDown);
        if (d == null || d.stations.isEmpty()) {
            return new double[] {0, 0};
        }
        int i = Math.max(0, Math.min(d.stations.size() - 1, v.staNO - 1));
        Station here = d.stations.get(i);
        if (v.inOut == 0 || i == d.stations.size() - 1) {
            return new double[] {here.lat, here.lng};
        }
        Station next = d.stations.get(i + 1);
        double segment = distance(here.lat, here.lng, next.lat, next.lng);
        double f = segment <= 0 ? 1 : (segment - v.distance) / segment;
        f = Math.max(0, Math.min(1, f));
        return new double[] {round6(here.lat + (next.lat - here.lat) * f), round6(here.lng + (next.lng - here.lng) * f)};
    }

    /** The next departure ("HH:mm") of the route strictly after now, or "" after the last one. */
    static String nextDeparture(Route r, LocalTime now) {
        int first = minutes(r.first);
        int last = minutes(r.last);
        if (first < 0 || last < 0) {
            return "";
        }
        int step = Math.max(1, r.interval);
        int nowSeconds = now.toSecondOfDay();
        for (int t = first; t <= last; t += step) {
            if (t * 60 > nowSeconds) {
                return String.format("%02d:%02d", t / 60, t % 60);
            }
        }
        return "";
    }

    private static int minutes(String hhmm) {
        try {
            String[] p = hhmm.trim().split(":");
            return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Great-circle distance in metres (haversine, mean earth radius). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static double round6(double x) {
        return Math.round(x * 1e6) / 1e6;
    }
}
