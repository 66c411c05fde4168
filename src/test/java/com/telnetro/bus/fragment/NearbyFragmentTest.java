/*
 * Tests the Nearby tab. With fine location granted and a GPS last-known position set, the map
 * gains station markers, found by their content descriptions. Tapping the user's own marker
 * reports no routes, while tapping a station lists four routes through it, each with a follow
 * toggle that adds and removes a type 6 history row. The map buttons are checked for zoom,
 * recentring and the road-condition icon, the search buttons for the screens they start, and a
 * route row for its station list.
 */
package com.telnetro.bus.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.telnetro.bus.BusTestCase;
import com.telnetro.bus.R;
import com.telnetro.bus.activity.MainActivity;
import com.telnetro.bus.activity.RouteStationActivity;
import com.telnetro.bus.activity.SearchActivity;
import com.telnetro.bus.db.DBHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NearbyFragmentTest extends BusTestCase {

    @Test
    public void stationsAroundTheUserThenTheRoutesThroughOneFollowedAndOpened() {
        server();
        Application app = RuntimeEnvironment.getApplication();
        // The granted permission and the last-known GPS fix give the tab the user's position,
        // latitude 37.9960.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.9960);
        here.setLongitude(106.1970);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity main = openBusScreen().get();
        main.findViewById(R.id.rbNearby).performClick();
        shadowOf(getMainLooper()).idle();
        MapView mapView = main.findViewById(R.id.mapNearby);
        waitFor("the station markers", () -> marker(mapView, "明珠路口") != null);
        marker(mapView, "我的位置").performClick();
        // The user's own marker has no routes passing, so the count line shows the no-bus text.
        waitFor("no routes through the user's position", () -> text(main, R.id.tvPassStationCounts).equals("附近暂无班车车经过"));
        marker(mapView, "利通区政府").performClick();
        ListView routes = main.findViewById(R.id.lvStation);
        waitFor("the routes through the station", () -> routes.getCount() == 4);
        assertEquals("共有4条线路经过", text(main, R.id.tvPassStationCounts));
        assertEquals(View.GONE, main.findViewById(R.id.rlNoData).getVisibility());
        assertEquals("1路", ((TextView) routes.getChildAt(0).findViewById(R.id.tvRoute)).getText().toString());
        assertEquals("开往滨河公园", ((TextView) routes.getChildAt(0).findViewById(R.id.tvDirection)).getText().toString());

        // Counts the follow row for route 101 in direction 0, the direction of row 0 (开往滨河公园).
        String followed = "select count(*) from history where type=6 and route_id='101' and upordown=0";
        routes.getChildAt(0).findViewById(R.id.ivRouteCollect).performClick();
        assertEquals(1, DBHelper.getInstance().QueryIntField(followed));
        routes.getChildAt(0).findViewById(R.id.ivRouteCollect).performClick();
        assertEquals(0, DBHelper.getInstance().QueryIntField(followed));

        AMap map = mapView.getMap();
        // Zooming in then out leaves the camera one level below the zoomed-in value.
        click(main, R.id.btn_zoom_in);
        float zoom = map.getCameraPosition().zoom;
        click(main, R.id.btn_zoom_out);
        assertEquals(zoom - 1, map.getCameraPosition().zoom, 0.01);
        // ivLocalStation moves the camera to latitude 37.9945, and ivLocation returns it to the
        // user's 37.9960.
        click(main, R.id.ivLocalStation);
        assertEquals(37.9945, map.getCameraPosition().target.latitude, 1e-6);
        click(main, R.id.ivLocation);
        assertEquals(37.9960, map.getCameraPosition().target.latitude, 1e-6);
        click(main, R.id.ibRoadCondition);
        assertEquals(R.mipmap.icon_roadcondition_on,
                shadowOf(((ImageView) main.findViewById(R.id.ibRoadCondition)).getDrawable()).getCreatedFromResId());
        // Both ivSearch and tvRouteNumber open SearchActivity; ivSearch passes searchType 1.
        click(main, R.id.ivSearch);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("searchType", 0));
        click(main, R.id.tvRouteNumber);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        routes.performItemClick(routes.getChildAt(0), 0, 0);
        RouteStationActivity stations = next(main, RouteStationActivity.class);
        ListView list = stations.findViewById(R.id.lvStation);
        waitFor("the route's stations", () -> list.getCount() == 8);
    }

    /**
     * Linear scan of the map's children, returning the first whose content description equals the
     * title, or null when none matches. String.valueOf turns a missing description into "null"
     * rather than throwing.
     */
    private static View marker(MapView map, String title) {
        for (int i = 0; i < map.getChildCount(); i++) {
            if (title.contentEquals(String.valueOf(map.getChildAt(i).getContentDescription()))) {
                return map.getChildAt(i);
            }
        }
        return null;
    }
}
