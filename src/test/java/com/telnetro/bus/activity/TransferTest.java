/*
 * Robolectric tests that drive transfer planning against the stub server from server(), once from
 * the Query tab's from/to fields and once from TansferSearchActivity. The first test checks the
 * field checks in order (missing origin, missing destination, equal stations), then records the
 * search, opens TansferSolutionActivity and walks a direct plan, a plan with a change and a
 * reversed search. Each row of the plans list is one plan held as a list of Transfer legs, and the
 * same plans are reachable through AppBundle.getLstSolution(). The second test seeds type 3
 * history rows as station picks, swaps them and opens the plans for the swapped pair.
 */
package com.telnetro.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.telnetro.bus.BusTestCase;
import com.telnetro.bus.R;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.Transfer;
import com.telnetro.bus.db.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Transfer plans, from the Query tab and from the transfer search screen.
 */
public class TransferTest extends BusTestCase {

    /**
     * Polls until the activity has a pending started intent, then takes it off the queue and
     * checks that it targets the expected class, so a later check sees only the start that
     * follows.
     */
    private static void waitForStart(Activity activity, Class<?> expected) {
        waitFor(expected.getSimpleName(), () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(expected.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void queryTabChecksItsFieldsThenShowsFollowsAndReversesThePlans() {
        server();
        MainActivity main = openBusScreen().get();
        // With both fields empty the origin is checked first, so the src_tips toast comes before
        // des_tips.
        click(main, R.id.ivRouteSearch);
        assertEquals(main.getString(R.string.src_tips), ShadowToast.getTextOfLatestToast());
        type(main, R.id.tvFromStation, "吴忠火车站");
        click(main, R.id.ivRouteSearch);
        assertEquals(main.getString(R.string.des_tips), ShadowToast.getTextOfLatestToast());
        type(main, R.id.tvToStation, "吴忠火车站");
        // An identical origin and destination is refused with src_des_compare before any request
        // is made.
        click(main, R.id.ivRouteSearch);
        assertEquals(main.getString(R.string.src_des_compare), ShadowToast.getTextOfLatestToast());
        type(main, R.id.tvToStation, "滨河公园");
        click(main, R.id.ivRouteSearch);
        // The accepted search is stored as a type 2 history row carrying the destination.
        assertEquals("滨河公园", DBHelper.getInstance().QueryHistory(2).get(0).getEndStation());
        TansferSolutionActivity plans = next(main, TansferSolutionActivity.class);
        ListView list = plans.findViewById(R.id.lvSolution);
        // Row 0 is expected to be the single-leg plan, whose only leg runs on 1路.
        @SuppressWarnings("unchecked")
        List<Transfer> direct = (List<Transfer>) list.getAdapter().getItem(0);
        assertEquals("1路", direct.get(0).getRouteName());

        // btnTitleMore toggles a type 5 history row for this trip: the first press adds it and the
        // second removes it, leaving no type 5 rows.
        click(plans, R.id.btnTitleMore);
        assertEquals("滨河公园", DBHelper.getInstance().QueryHistory(5).get(0).getEndStation());
        click(plans, R.id.btnTitleMore);
        assertEquals(0, DBHelper.getInstance().QueryHistory(5).size());

        // A one-leg plan opens RouteStationActivity directly rather than a detail screen.
        shadowOf(list).performItemClick(0);
        waitForStart(plans, RouteStationActivity.class);

        // Finds the first plan with more than one leg. The loop needs such a plan to exist,
        // otherwise getItem runs past the last row.
        int change = 0;
        while (((List<?>) list.getAdapter().getItem(change)).size() == 1) {
            change++;
        }
        shadowOf(list).performItemClick(change);
        TansferSolutionDetailActivity detail = next(plans, TansferSolutionDetailActivity.class);
        // Row 3 of the detail list is taken to be the second leg's boarding row. Its stationInt
        // extra (-1 when absent) indexes AppBundle.getLstStation(), which must name the stop where
        // the second leg is boarded.
        shadowOf((ListView) detail.findViewById(R.id.lvStation)).performItemClick(3);
        int boarding = next(detail, RouteStationActivity.class).getIntent().getIntExtra("stationInt", -1);
        @SuppressWarnings("unchecked")
        Transfer second = ((List<Transfer>) list.getAdapter().getItem(change)).get(1);
        assertEquals(second.getRouteName() + " boarded at " + second.getTakeOnStationName(),
                second.getTakeOnStationName(), AppBundle.getLstStation().get(boarding).getStationName());
        // a plan with a third leg (the server here plans one change at most): row 5 opens it
        List<Transfer> plan = AppBundle.getLstSolution().get(change);
        // Appending the second leg again to the shared plan list yields a three-leg plan.
        // Rebuilding the detail screen from the same intent makes it read the longer plan.
        plan.add(plan.get(1));
        detail = Robolectric.buildActivity(TansferSolutionDetailActivity.class, detail.getIntent()).setup().get();
        shadowOf((ListView) detail.findViewById(R.id.lvStation)).performItemClick(5);
        next(detail, RouteStationActivity.class);

        // A fresh plans screen built from the same intent handles the reverse. Because plans is
        // reassigned, the lambda below needs the separate effectively final variable reversed.
        plans = Robolectric.buildActivity(TansferSolutionActivity.class, plans.getIntent()).setup().get();
        click(plans, R.id.ivSolutionReverse);
        TansferSolutionActivity reversed = plans;
        // The reversed plans load asynchronously, so the swapped From field is polled before To is
        // checked.
        waitFor("the reversed plans", () -> "滨河公园".equals(text(reversed, R.id.tvTransferFrom)));
        assertEquals("吴忠火车站", text(reversed, R.id.tvTransferTo));
    }

    @Test
    public void transferSearchScreenPicksSwapsAndOpensThePlans() {
        server();
        // The two type 3 rows become the search screen's station list, with the later insert shown
        // first (row 0 is 吴忠市人民医院, row 1 is 世纪大道).
        DBHelper.getInstance().ExecuteSql("insert into history(type, begin_station) values(3, '世纪大道')");
        DBHelper.getInstance().ExecuteSql("insert into history(type, begin_station) values(3, '吴忠市人民医院')");
        openBusScreen();
        TansferSearchActivity search = Robolectric.buildActivity(TansferSearchActivity.class).setup().get();
        ListView stations = search.findViewById(R.id.lvHotpois);
        // The first pick fills From and the second fills To.
        shadowOf(stations).performItemClick(1);
        shadowOf(stations).performItemClick(0);
        assertEquals("世纪大道", text(search, R.id.tvFromStation));
        assertEquals("吴忠市人民医院", text(search, R.id.tvToStation));
        click(search, R.id.ivStationExchange);
        assertEquals("吴忠市人民医院", text(search, R.id.tvFromStation));

        // After the swap, From holds the hospital, so the started intent's "to" extra is 世纪大道.
        click(search, R.id.btnTransferSearch);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals("世纪大道", intent.getStringExtra("to"));
        TansferSolutionActivity plans = Robolectric.buildActivity(TansferSolutionActivity.class, intent).setup().get();
        ListView list = plans.findViewById(R.id.lvSolution);
        waitFor("the plans", () -> list.getAdapter().getCount() > 0);

        // After this search the history tab lists one entry, and ibDelHistory clears it to none.
        click(search, R.id.rbHistory);
        assertEquals(1, ((ListView) search.findViewById(R.id.lvHistory)).getAdapter().getCount());
        click(search, R.id.ibDelHistory);
        assertEquals(0, ((ListView) search.findViewById(R.id.lvHistory)).getAdapter().getCount());
    }
}
