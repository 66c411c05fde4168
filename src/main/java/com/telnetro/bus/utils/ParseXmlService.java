/*
 * Reads two XML documents with an Android pull parser. The city list becomes City objects filled
 * from the child elements of each city element. The update descriptor becomes a flat map of
 * element name to trimmed text.
 */
package com.telnetro.bus.utils;

import android.util.Xml;

import com.telnetro.bus.bean.City;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Parses the city list and the update descriptor.
 */
public class ParseXmlService {

    /**
     * {@code <cities><city><name/><ip/><port/><logo/><update/><appstats/></city>...</cities>}
     */
    public static List<City> parseCityInfoXml(InputStream in) throws Exception {
        List<City> lstCity = new ArrayList<>();
        City city = null;
        XmlPullParser parser = Xml.newPullParser();
        // Both parsers read the stream as UTF-8 and leave closing it to the caller.
        parser.setInput(in, "UTF-8");
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            // Each city element creates a new City and adds it to the list at once, so the child
            // tags that follow fill that object. A repeated child tag overwrites the earlier
            // value.
            if ("city".equals(tag)) {
                city = new City();
                lstCity.add(city);
            } else if (city != null) {
                // Tags before the first city, such as the root, are skipped because city is still
                // null. nextText runs for every child tag, even an unknown one, and it throws if
                // that element holds nested elements.
                String text = parser.nextText().trim();
                if ("name".equals(tag)) {
                    city.setName(text);
                } else if ("ip".equals(tag)) {
                    city.setServerIP(text);
                } else if ("port".equals(tag)) {
                    city.setServerPort(text);
                } else if ("logo".equals(tag)) {
                    city.setLogoUrl(text);
                } else if ("update".equals(tag)) {
                    city.setUpdateServer(text);
                } else if ("appstats".equals(tag)) {
                    city.setAppStats(text);
                }
            }
        }
        return lstCity;
    }

    /**
     * Reads the update descriptor {@code <update><version/><versionName/><Payload/><BaseUri/></update>}
     * into a map from element name to text.
     */
    public static HashMap<String, String> parseXml(InputStream in) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Depth 2 means direct children of the root. Deeper elements are ignored, and a
            // repeated name keeps its last text.
            if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                map.put(parser.getName(), parser.nextText().trim());
            }
        }
        return map;
    }
}
