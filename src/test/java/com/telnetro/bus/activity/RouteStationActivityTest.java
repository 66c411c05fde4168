/*
 * Each test reaches RouteStationActivity as a user does, through the Query tab's route search.
 * Clicking a station row makes that station the target for the nearest-vehicle prompts, the
 * reminder popup and the map button. The first two tests wait for the stub server's vehicle data
 * to mark a station before picking one, and one check sets AppBundle's positions by hand to stage
 * a case. The map test follows a row's map button to RouteMapActivity and reads the map's
 * polylines by reflection.
 */
package com.telnetro.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.telnetro.bus.BusTestCase;
import com.telnetro.bus.R;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.BusPosition;
import com.telnetro.bus.bean.Position;
import com.telnetro.bus.bean.Station;
import com.telnetro.bus.db.DBHelper;
import com.telnetro.bus.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

/**
 * A route's stations with its vehicles in real time, the arrival reminder and the route map.
 */
public class RouteStationActivityTest extends BusTestCase {

    /**
     * 1路 up (吴忠火车站 to 滨河公园), picked in route search from the Query tab.
     */
    private RouteStationActivity openRoute() {
        MainActivity main = openBusScreen().get();
        main.findViewById(R.id.tvRouteNumber).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        ListView routes = search.findViewById(R.id.lvSearch);
        // The list is waited on until it holds all 8 routes, so row 0 is picked from the full
        // list.
        waitFor("every route", () -> routes.getAdapter().getCount() == 8);
        // The search box is given focus, as when a user has typed in it, before row 0 is picked.
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.actvSearch));
        shadowOf(routes).performItemClick(0);
        return next(search, RouteStationActivity.class);
    }

    @Test
    public void showsTheRouteItsVehiclesAndTheNearestOnesToAStation() {
        StubServer server = server();
        // Visits already received are counted, so the one this opening sends is found at index
        // visits.
        int visits = server.received("/stats/routevisit.aspx").size();
        RouteStationActivity route = openRoute();
        ListView stations = route.findViewById(R.id.lvStation);
        assertEquals("1路(吴忠火车站->滨河公园)", text(route, R.id.tvRoute));
        assertEquals("首末班: 06:30--21:00", text(route, R.id.tvBeginEndTime));
        assertEquals("票价:1-2元", text(route, R.id.tvFares));
        assertEquals(8, stations.getAdapter().getCount());

        // 宁C12345 has left 朝阳街 (station 2) for 明珠路口
        waitFor("the vehicles", () -> ((Station) stations.getAdapter().getItem(2)).getToCount() == 1);
        // the next trip, unless the day's last one has left
        String nextTrip = AppBundle.getBusPosition().getNdTime();
        // tvPlanTime is hidden when the next-trip time is empty and shows the label and time
        // otherwise. The test reads the same value the screen uses, so the check holds at any time
        // of day.
        assertEquals(nextTrip.isEmpty() ? View.GONE : View.VISIBLE, route.findViewById(R.id.tvPlanTime).getVisibility());
        if (!nextTrip.isEmpty()) {
            assertEquals(route.getString(R.string.next_trip) + ": " + nextTrip, text(route, R.id.tvPlanTime));
        }
        waitFor("the route-visit statistics", () -> server.received("/stats/routevisit.aspx").size() > visits);
        String visit = server.received("/stats/routevisit.aspx").get(visits);
        assertTrue(visit, visit.contains("\"city\":\"吴忠公交\""));

        // Picking station 5 fills the first prompt with a stop count and a time and distance.
        // Their units vary with size, hence the pattern match.
        shadowOf(stations).performItemClick(5);
        assertEquals("距离 4站", text(route, R.id.tvPromptStationCount1));
        assertTrue(text(route, R.id.tvPromptTimeAndMile1).matches("约 \\d+(分钟|秒) \\S+(公里|米)"));

        // a reply with a second vehicle standing at 明珠路口 (set just before each pick, so no other
        // reply comes between): at that station 宁C12345, second, is about to arrive
        BusPosition two = new BusPosition();
        two.setCarPoses(Arrays.asList(vehicle(2, 1), vehicle(3, 0)));
        AppBundle.setBusPosition(two);
        shadowOf(stations).performItemClick(2);
        assertEquals(route.getString(R.string.will_arrive_station), text(route, R.id.tvPromptStationCount2));
        // further on, both show their time and distance again
        AppBundle.setBusPosition(two);
        shadowOf(stations).performItemClick(5);
        assertEquals("距离 4站", text(route, R.id.tvPromptStationCount2));
        assertEquals(View.VISIBLE, route.findViewById(R.id.tvPromptTimeAndMile2).getVisibility());

        // btnTitleMore toggles following: the first click stores the route as type 6 history and
        // shows a toast, and the second click removes it.
        route.findViewById(R.id.btnTitleMore).performClick();
        assertEquals(route.getString(R.string.attention_success), ShadowToast.getTextOfLatestToast());
        assertEquals("1路", DBHelper.getInstance().QueryHistory(6).get(0).getRouteName());
        route.findViewById(R.id.btnTitleMore).performClick();
        assertEquals(0, DBHelper.getInstance().QueryHistory(6).size());

        // The direction button loads the stations in reverse order, so row 0 becomes the old
        // terminus.
        route.findViewById(R.id.ivRouteDirection).performClick();
        waitFor("the other direction", () -> "滨河公园".equals(((Station) stations.getAdapter().getItem(0)).getStationName()));
    }

    @Test
    public void reminderSettingsAreSavedAndAVehicleWithinThemVibrates() {
        server();
        RouteStationActivity route = openRoute();
        ListView stations = route.findViewById(R.id.lvStation);
        waitFor("the vehicles", () -> ((Station) stations.getAdapter().getItem(2)).getToCount() == 1);
        // Station 3 becomes the reminder's target before the popup opens.
        shadowOf(stations).performItemClick(3);
        route.findViewById(R.id.llytAlertSetting).performClick();
        View popup = shadowOf(route.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) popup.findViewById(R.id.rbAlertShake)).setChecked(true);
        ((CheckBox) popup.findViewById(R.id.cbAlertStation)).setChecked(true);
        // Confirming saves the chosen radio button's id as remindType and shows the mode and the
        // one-station lead in tvRemindTips.
        popup.findViewById(R.id.btn_diabolo_sure).performClick();
        assertEquals(R.id.rbAlertShake, PreferenceUtil.getInt("remindType", 0));
        assertEquals("振动/提前1站", text(route, R.id.tvRemindTips));

        // a poll's reply (the vehicles stay put): 宁C12345 has left 朝阳街, 2 stations before 利通区政府
        Vibrator vibrator = (Vibrator) route.getSystemService(Context.VIBRATOR_SERVICE);
        // onReceive is called directly with the poll's broadcast action.
        route.onReceive("com.telnetro.app.tcp0x54");
        assertFalse(shadowOf(vibrator).isVibrating());
        // the next poll finds it 1 station before 明珠路口
        shadowOf(stations).performItemClick(2);
        waitFor("the vibration", () -> shadowOf(vibrator).isVibrating());
    }

    @Test
    public void mapShowsTheStationsThePathsBetweenThemAndTheVehicles() {
        server();
        RouteStationActivity route = openRoute();
        ListView stations = route.findViewById(R.id.lvStation);
        shadowOf(stations).performItemClick(4);
        // getView builds a fresh row for position 4, and its map button opens RouteMapActivity for
        // the picked station.
        stations.getAdapter().getView(4, null, stations).findViewById(R.id.imagebtn_map).performClick();
        RouteMapActivity map = next(route, RouteMapActivity.class);
        MapView mapView = map.findViewById(R.id.mapRoute);

        // 8 station markers titled "1." to "8.", then one vehicle marker
        waitFor("the vehicle", () -> mapView.getChildCount() >= 9);
        assertEquals("5.", mapView.getChildAt(4).getContentDescription());
        // Seven polylines join the eight stations in order.
        waitFor("the walking paths", () -> polylines(mapView.getMap()).size() == 7);

        // opened without a row, it still shows the route's stations
        MapView bare = Robolectric.buildActivity(RouteMapActivity.class).setup().get().findViewById(R.id.mapRoute);
        assertTrue(bare.getChildCount() >= 8);
    }

    /**
     * Builds a vehicle position. Both arguments are cast to byte, so values above 127 wrap to
     * negative numbers.
     */
    private static Position vehicle(int staNO, int inOut) {
        Position position = new Position();
        position.setStaNO((byte) staNO);
        position.setInOut((byte) inOut);
        return position;
    }

    /**
     * The map stand-in's polylines (it draws them; the app keeps no handle on them).
     */
    private static List<?> polylines(AMap map) {
        // Reads the private polylines list of the given AMap. A missing field or denied access is
        // turned into an AssertionError, so the test fails with the cause attached.
        try {
            Field field = AMap.class.getDeclaredField("polylines");
            field.setAccessible(true);
            return (List<?>) field.get(map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
