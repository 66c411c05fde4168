/*
 * Turns a city server's XML replies into Route, Station and Bus lists. The shared parse method
 * collects the attributes of each item element into a map. Each public method then copies those
 * attributes into its bean, and missing or empty numeric attributes become 0. Only the line list
 * also reports the list's total attribute, through a StringBuffer the caller passes in.
 */
package com.telnetro.bus.utils;

import android.util.Xml;

import com.telnetro.bus.bean.Bus;
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.bean.Station;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses the HTTP-mode replies of a city server, where each item is one element with attributes:
 * {@code <lines total="35"><line id="1" name="1路" updown="0" start="" end="" starttime=""
 * endtime="" count="12"/></lines>}, {@code <stations><station id="" name="" index="" line=""
 * updown="" lat="" lng=""/></stations>} and {@code <buses><bus id="" line="" updown=""
 * index="" station_no="" distance="" lat="" lng="" stop="0|1"/></buses>}.
 */
public class XmlParser {

    public static List<Route> parseLine(InputStream in, StringBuffer total) throws Exception {
        List<Route> lstRoute = new ArrayList<>();
        // The caller reads the lines element's total attribute from the given buffer once this
        // returns.
        for (Map<String, String> item : parse(in, "line", "lines", total)) {
            Route route = new Route();
            route.setRouteId(item.get("id"));
            route.setLineName(item.get("name"));
            route.setUpAndDown(toInt(item.get("updown")));
            route.setStartStation(item.get("start"));
            route.setEndStation(item.get("end"));
            route.setStartTime(item.get("starttime"));
            route.setEndTime(item.get("endtime"));
            route.setStationCount(toInt(item.get("count")));
            lstRoute.add(route);
        }
        return lstRoute;
    }

    public static List<Station> parseStation(InputStream in) {
        List<Station> lstStation = new ArrayList<>();
        try {
            // Passing a null list tag means no total is read.
            for (Map<String, String> item : parse(in, "station", null, null)) {
                Station station = new Station();
                station.setStationId(toInt(item.get("id")));
                station.setStationName(item.get("name"));
                // The cast keeps only the low byte, so an index above 127 wraps: 200 becomes -56.
                station.setStationIndex((byte) toInt(item.get("index")));
                station.setLineName(item.get("line"));
                station.setUpAndDown(toInt(item.get("updown")));
                station.setStationLatitude(toDouble(item.get("lat")));
                station.setStationLongitude(toDouble(item.get("lng")));
                lstStation.add(station);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lstStation;
    }

    public static List<Bus> parseBus(InputStream in) throws Exception {
        List<Bus> lstBus = new ArrayList<>();
        for (Map<String, String> item : parse(in, "bus", null, null)) {
            Bus bus = new Bus();
            bus.setBusId(toInt(item.get("id")));
            bus.setRouteId(item.get("line"));
            bus.setUpAndDown(toInt(item.get("updown")));
            bus.setStationIndex(toInt(item.get("index")));
            bus.setStation_no(toInt(item.get("station_no")));
            bus.setNextStationDistance(toInt(item.get("distance")));
            bus.setBusLatitude(toDouble(item.get("lat")));
            bus.setBusLongitude(toDouble(item.get("lng")));
            // Only the exact text "1" means stopped; a missing or other value means not stopped.
            bus.setStop("1".equals(item.get("stop")));
            lstBus.add(bus);
        }
        return lstBus;
    }

    /**
     * Collects the attributes of every element named itemTag; the "total" attribute of the
     * element named listTag is appended to total.
     */
    private static List<Map<String, String>> parse(InputStream in, String itemTag, String listTag,
                                                   StringBuffer total) throws Exception {
        List<Map<String, String>> items = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            // The list tag is tested first. With a null listTag, equals(null) is false, so only
            // item tags are collected.
            if (parser.getName().equals(listTag) && total != null) {
                // A lines element without a total attribute appends the text "null", since
                // StringBuffer.append writes a null String that way.
                total.append(parser.getAttributeValue(null, "total"));
            } else if (parser.getName().equals(itemTag)) {
                Map<String, String> item = new HashMap<>();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    item.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                items.add(item);
            }
        }
        return items;
    }

    private static int toInt(String value) {
        // Only null or the empty string give 0; surrounding spaces are trimmed, but non-numeric
        // text makes parseInt throw.
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
    }

    private static double toDouble(String value) {
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value.trim());
    }
}
