/*
 * Tests the Query tab against the stub server. Route search lists all routes, filters them by the
 * typed text and opens a picked route while recording it. Station search fills the origin field
 * through an activity result and keeps its own history. The route and transfer histories reopen,
 * delete and clear their entries, the notice titles replace the title bar and open their text on a
 * tap, and the banner falls back to one product image for a city without logos.
 */
package com.telnetro.bus.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.telnetro.bus.app.AppContext;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.utils.PreferenceUtil;
import org.robolectric.shadows.ShadowDialog;
import java.util.ArrayList;
import stub.server.StubServer;
import com.telnetro.bus.BusTestCase;
import com.telnetro.bus.R;
import com.telnetro.bus.activity.MainActivity;
import com.telnetro.bus.activity.RouteStationActivity;
import com.telnetro.bus.activity.SearchActivity;
import com.telnetro.bus.activity.TansferSolutionActivity;
import com.telnetro.bus.bean.History;
import com.telnetro.bus.db.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The Query tab: route search, station search, the query history, the notices and the banner.
 */
public class QueryFragmentTest extends BusTestCase {

    @Test
    public void routeSearchListsTheServersRoutesAndOpensThePickedOne() {
        server();
        MainActivity main = openBusScreen().get();
        // The route number field opens SearchActivity, which first lists all 8 routes.
        main.findViewById(R.id.tvRouteNumber).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        ListView list = search.findViewById(R.id.lvSearch);
        waitFor("every route", () -> list.getAdapter().getCount() == 8);

        // Searching with empty text only shows the input_rout_name_tips toast.
        search.findViewById(R.id.ibSearch).performClick();
        assertEquals(search.getString(R.string.input_rout_name_tips), ShadowToast.getTextOfLatestToast());

        // The field is given focus and the clock is advanced 600 ms so that work posted after the
        // text change runs before the wait.
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.actvSearch));
        ((EditText) search.findViewById(R.id.actvSearch)).setText("K3");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor("the K3 routes", () -> list.getAdapter().getCount() == 2);
        // K3 matches two routes, one per direction, each shown as name 开往 terminus.
        assertEquals(Arrays.asList("K3路 开往 古城湾", "K3路 开往 吴忠火车站"), rows(list));
        // another route reply while the text stays: the rows are rebuilt, not added to
        search.onReceive("com.telnetro.app.tcp0x53");
        assertEquals(2, list.getAdapter().getCount());
        // The img entry flags row 0 with the empty-car icon and row 1 with the vehicle icon.
        assertEquals(R.mipmap.iv_empty_car, ((Map<?, ?>) list.getAdapter().getItem(0)).get("img"));
        assertEquals(R.mipmap.iv_exsit_car, ((Map<?, ?>) list.getAdapter().getItem(1)).get("img"));

        // Opening row 1 shows its 9 stations and stores a type 1 history row for K3路 in direction
        // 1.
        shadowOf(list).performItemClick(1);
        RouteStationActivity station = next(search, RouteStationActivity.class);
        ListView stations = station.findViewById(R.id.lvStation);
        assertEquals(9, stations.getAdapter().getCount());
        List<History> history = DBHelper.getInstance().QueryHistory(1);
        assertEquals("K3路", history.get(0).getRouteName());
        assertEquals(1, history.get(0).getUpOrDown());
    }

    @Test
    public void stationSearchFillsTheFieldAndKeepsItsHistory() {
        server();
        MainActivity main = openBusScreen().get();
        // The origin field starts SearchActivity for a result. The test builds that activity from
        // the recorded intent.
        main.findViewById(R.id.tvFromStation).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request.intent).setup().get();
        ListView list = search.findViewById(R.id.lvSearch);
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.actvSearch));
        ((EditText) search.findViewById(R.id.actvSearch)).setText("吴忠");
        // Typing 吴忠 matches four stations.
        waitFor("the stations", () -> list.getAdapter().getCount() == 4);
        assertEquals("吴忠市人民医院", rows(list).get(1));

        // Picking a station finishes the search with a result. Handing that result back to main
        // fills the origin field.
        shadowOf(list).performItemClick(1);
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("吴忠市人民医院", ((TextView) main.findViewById(R.id.tvFromStation)).getText().toString());

        // A new search screen from the same intent lists the picked station in its history. A long
        // press followed by confirming deletes it.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, request.intent).setup().get();
        ListView history = again.findViewById(R.id.lvHistory);
        assertEquals(Arrays.asList("吴忠市人民医院"), rows(history));
        history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);
        clickDialogButton(again.getString(R.string.dialog_ok));
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void queryHistoryReopensDeletesAndClears() {
        server();
        DBHelper db = DBHelper.getInstance();
        // The route history lists the later insert first, so 2路 heads the list.
        db.ExecuteSql("insert into history(type, route_id, route_name, upordown, begin_station, end_station) values(1, '101', '1路', 0, '吴忠火车站', '滨河公园')");
        db.ExecuteSql("insert into history(type, route_id, route_name, upordown, begin_station, end_station) values(1, '102', '2路', 0, '古城湾', '富平街')");
        db.ExecuteSql("insert into history(type, begin_station, end_station) values(2, '吴忠市人民医院', '世纪大道')");
        MainActivity main = openBusScreen().get();
        ListView routes = main.findViewById(R.id.lvHotpois);
        ListView transfers = main.findViewById(R.id.lvHistory);
        assertEquals(Arrays.asList("2路 开往 富平街", "1路 开往 滨河公园"), rows(routes));

        // Row 1 is 1路. Its station screen starts after asynchronous work, hence the wait.
        shadowOf(routes).performItemClick(1);
        waitFor("the route's stations", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(RouteStationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Long-pressing row 0 and confirming removes 2路 only.
        routes.getOnItemLongClickListener().onItemLongClick(routes, null, 0, 0);
        clickDialogButton(main.getString(R.string.dialog_ok));
        assertEquals(Arrays.asList("1路 开往 滨河公园"), rows(routes));

        main.findViewById(R.id.rbTransferHistory).performClick();
        // Transfer history rows read from -> to. Opening one passes the destination as the "to"
        // extra.
        assertEquals(Arrays.asList("吴忠市人民医院 -> 世纪大道"), rows(transfers));
        shadowOf(transfers).performItemClick(0);
        waitFor("the transfer plans", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent plans = shadowOf(main).getNextStartedActivity();
        assertEquals(TansferSolutionActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("世纪大道", plans.getStringExtra("to"));

        // ibDelHistory clears every transfer row after confirming.
        main.findViewById(R.id.ibDelHistory).performClick();
        clickDialogButton(main.getString(R.string.dialog_ok));
        assertEquals(0, transfers.getAdapter().getCount());
    }

    @Test
    public void noticeTitlesRunInPlaceOfTheTitleAndATapShowsTheText() {
        server();
        MainActivity main = openBusScreen().get();
        ViewGroup marquee = main.findViewById(R.id.marqueeView);
        // Three notice titles fill the marquee, which is shown in place of the hidden title text.
        waitFor("the notices", () -> marquee.getChildCount() == 3);
        assertEquals(View.VISIBLE, marquee.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvTitleText).getVisibility());
        assertEquals("春节公交运营调整", ((TextView) marquee.getChildAt(0)).getText().toString());
        // Tapping the second title opens a dialog, whose view tree is searched for that notice's
        // full text.
        marquee.getChildAt(1).performClick();
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, "快线5自滨河公园至吴忠火车站，全程8站。", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void bannerShowsTheCityLogosThenTheProductsForACityWithout() {
        StubServer server = server();
        // logoUrl is set and the settings re-read before the screen opens, so the banner loads
        // three images from the stub server.
        PreferenceUtil.commitString("logoUrl", server.baseUrl() + "/banner/9.png");
        AppContext.getInstance().readSettings();
        MainActivity main = openBusScreen().get();
        ViewGroup images = (ViewGroup) ((ViewGroup) main.findViewById(R.id.imageCycleView)).getChildAt(0);
        waitFor("the city's banner images", () -> images.getChildCount() == 3
                && ((ImageView) images.getChildAt(0)).getDrawable() != null);

        // Back on the tab after a change to a city that has no logos of its own.
        AppBundle.getCurrentCityInfo().setLogoUrl("");
        // With an empty logo URL and the changeCity flag set, leaving the tab and coming back
        // rebuilds the banner with a single product image.
        AppBundle.setChangeCity(true);
        main.findViewById(R.id.rbMe).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.rbQuery).performClick();
        waitFor("the product's banner image", () -> images.getChildCount() == 1
                && ((ImageView) images.getChildAt(0)).getDrawable() != null);
    }
}
