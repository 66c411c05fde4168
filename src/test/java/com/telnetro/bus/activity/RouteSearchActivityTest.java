/*
 * Seeds two route histories straight into the database, then checks that RouteSearchActivity lists
 * them, opens one, deletes one and leads on to route search.
 */
package com.telnetro.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.telnetro.bus.BusTestCase;
import com.telnetro.bus.R;
import com.telnetro.bus.db.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class RouteSearchActivityTest extends BusTestCase {

    @Test
    public void routeHistoryOpensDeletesAndLeadsToRouteSearch() {
        server();
        DBHelper db = DBHelper.getInstance();
        db.ExecuteSql("insert into history(type, route_id, route_name, upordown, begin_station, end_station) values(1, '104', '快线5', 1, '吴忠火车站', '滨河公园')");
        db.ExecuteSql("insert into history(type, route_id, route_name, upordown, begin_station, end_station) values(1, '101', '1路', 0, '吴忠火车站', '滨河公园')");
        openBusScreen();
        RouteSearchActivity activity = Robolectric.buildActivity(RouteSearchActivity.class).setup().get();
        ListView history = activity.findViewById(R.id.lvHistory);
        // The row inserted last is listed first; each row shows the route name, then 开往 and the
        // end station.
        assertEquals(Arrays.asList("1路, 开往 滨河公园", "快线5, 开往 滨河公园"), rows(history));

        // Row 1 is 快线5, whose route screen shows 8 stations.
        shadowOf(history).performItemClick(1);
        RouteStationActivity route = next(activity, RouteStationActivity.class);
        assertEquals(8, ((ListView) route.findViewById(R.id.lvStation)).getAdapter().getCount());

        // Long-pressing row 0 and confirming removes only 1路.
        assertTrue("the long press is consumed", history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0));
        clickDialogButton(activity.getString(android.R.string.ok));
        assertEquals(Arrays.asList("快线5, 开往 滨河公园"), rows(history));

        activity.findViewById(R.id.tvRouteNumber).performClick();
        // The route-number field opens SearchActivity with searchType 1.
        assertEquals(1, next(activity, SearchActivity.class).getIntent().getIntExtra("searchType", 0));
    }
}
