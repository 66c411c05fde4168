/*
 * Tests the Follow tab, which lists type 6 history rows as followed routes and type 5 rows as
 * followed transfers, while a type 1 row is plain query history. Vehicle counts from the server,
 * or a route reply fed directly through onReceive, set each route's car flag and order. The test
 * then opens a route, deletes one, opens a followed transfer and the add button, and finally
 * checks that the hidden tab makes no route request.
 */
package com.telnetro.bus.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnetro.bus.BusTestCase;
import com.telnetro.bus.R;
import com.telnetro.bus.activity.MainActivity;
import com.telnetro.bus.activity.RouteStationActivity;
import com.telnetro.bus.activity.SearchActivity;
import com.telnetro.bus.activity.TansferSolutionActivity;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.History;
import com.telnetro.bus.bean.OperatingLineResult;
import com.telnetro.bus.db.DBHelper;
import com.telnetro.bus.utils.JsonUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


public class FollowFragmentTest extends BusTestCase {

    @Test
    public void followedRoutesFlaggedByTheirVehiclesAndFollowedTransfers() throws Exception {
        server();
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        // The rows are seeded before the screen opens so the tab reads them when it starts.
        db.ExecuteSql("insert into history(type, route_id, route_name, upordown, begin_station, end_station) values(6, '101', '1路', 0, '吴忠火车站', '滨河公园')");
        db.ExecuteSql("insert into history(type, route_id, route_name, upordown, begin_station, end_station) values(6, '102', '2路', 1, '富平街', '古城湾')");
        db.ExecuteSql("insert into history(type, route_id, route_name, upordown, begin_station, end_station) values(1, '102', '2路', 1, '富平街', '古城湾')");
        db.ExecuteSql("insert into history(type, begin_station, end_station) values(5, '吴忠火车站', '万达广场')");

        ActivityController<MainActivity> bus = openBusScreen();
        MainActivity main = bus.get();
        click(main.findViewById(R.id.rbFollow));
        ListView routes = main.findViewById(R.id.lvAttention);
        // Waits until both rows are drawn and row 0 shows the vehicle icon. Row 1 then has the
        // empty icon.
        waitFor("the vehicle counts", () -> routes.getChildCount() == 2 && flag(routes, 0) == R.mipmap.iv_exsit_car);
        assertEquals("1路", ((TextView) routes.getChildAt(0).findViewById(R.id.tvRoute)).getText().toString());
        assertEquals(R.mipmap.iv_empty_car, flag(routes, 1));

        // a later result, in the order asked (2路 first), finds its rows in the sorted list
        AppBundle.setmRouteList(JsonUtil.fromJson("{\"routes\":[{\"rid\":102,\"upDown\":1,\"carnum\":2},"
                + "{\"rid\":101,\"upDown\":0,\"carnum\":1}]}", OperatingLineResult.class).getRoutes());
        // Passing the action string makes the activity handle whatever route list is currently in
        // AppBundle.
        main.onReceive("com.telnetro.app.tcp0x59");
        assertEquals("2路", ((History) routes.getAdapter().getItem(0)).getRouteName());
        assertEquals(2, ((History) routes.getAdapter().getItem(0)).getCarNum());

        // Row 0 is now 2路, whose station list has 8 entries.
        routes.performItemClick(routes.getChildAt(0), 0, 0);
        RouteStationActivity stations = next(main, RouteStationActivity.class);
        assertEquals(8, ((ListView) stations.findViewById(R.id.lvStation)).getCount());

        // A long press on row 1 followed by confirming deletes that followed route. Only the type
        // 6 row goes, while the type 1 query row stays.
        routes.getOnItemLongClickListener().onItemLongClick(routes, routes.getChildAt(1), 1, 0);
        clickDialogButton(main.getString(R.string.dialog_ok));
        assertEquals(1, routes.getCount());
        assertEquals("the route's query history stays", 1, db.QueryHistory(1).size());
        // the result asked for before the delete still names the deleted route
        AppBundle.setmRouteList(JsonUtil.fromJson("{\"routes\":[{\"rid\":102,\"upDown\":1,\"carnum\":0},"
                + "{\"rid\":101,\"upDown\":0,\"carnum\":1}]}", OperatingLineResult.class).getRoutes());
        // A reply that still names the deleted route must not bring its row back.
        main.onReceive("com.telnetro.app.tcp0x59");
        assertEquals(1, routes.getCount());

        // The second child of sc_view switches the tab to the followed transfers.
        click(((ViewGroup) main.findViewById(R.id.sc_view)).getChildAt(1));
        ListView transfers = main.findViewById(R.id.lvTransferAttention);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llytTransferAttention).getVisibility());
        transfers.performItemClick(transfers.getChildAt(0), 0, 0);
        TansferSolutionActivity plans = next(main, TansferSolutionActivity.class);
        ListView solutions = plans.findViewById(R.id.lvSolution);
        waitFor("the transfer plans", () -> solutions.getCount() > 0);

        // The add button opens the search screen in searchType 1.
        click(main.findViewById(R.id.llytAddAttention));
        assertEquals(1, next(main, SearchActivity.class).getIntent().getIntExtra("searchType", 0));

        // Hidden, the tab doesn't poll, not even when the screen comes back to the front.
        click(main.findViewById(R.id.rbQuery));
        // A null route list acts as a marker: only a route reply arriving during the wait would
        // replace it.
        AppBundle.setmRouteList(null);
        bus.pause().resume();
        // A real second passes and the looper is drained so that any scheduled poll would run
        // before the check.
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        assertNull(AppBundle.getmRouteList());
    }

    /**
     * Returns the resource id that the row's car flag drawable was created from.
     */
    private static int flag(ListView list, int row) {
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.iv_car_flag)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Drains the main looper after the click so posted UI work finishes before assertions.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }
}
