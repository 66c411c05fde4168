package com.telnetro.bus.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetro.bus.BusTestCase;
import com.telnetro.bus.R;
import com.telnetro.bus.activity.MainActivity;
import com.telnetro.bus.app.AppContext;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stub.server.StubServer;

public class QueryFragmentTest extends BusTestCase {

    @Test
    public void noticeTitlesRunInPlaceOfTheTitleAndATapShowsTheText() {
        server();
        MainActivity main = openBusScreen().get();
        ViewGroup marquee = main.findViewById(R.id.marqueeView);
        waitFor("the notices", () -> marquee.getChildCount() == 3);
        assertEquals(View.VISIBLE, marquee.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvTitleText).getVisibility());
        assertEquals("春节公交运营调整", ((TextView) marquee.getChildAt(0)).getText().toString());
        marquee.getChildAt(1).performClick();
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, "快线5自滨河公园至吴忠火车站，全程8站。", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void bannerShowsTheCityLogosThenTheProductsForACityWithout() {
        StubServer server = server();
        PreferenceUtil.commitString("logoUrl", server.baseUrl() + "/banner/9.png");
        AppContext.getInstance().readSettings();
        MainActivity main = openBusScreen().get();
        ViewGroup images = (ViewGroup) ((ViewGroup) main.findViewById(R.id.imageCycleView)).getChildAt(0);
        waitFor("the city's banner images", () -> images.getChildCount() == 3
                && ((ImageView) images.getChildAt(0)).getDrawable() != null);

        // Back on the tab after a change to a city that has no logos of its own.
        AppBundle.getCurrentCityInfo().setLogoUrl("");
        AppBundle.setChangeCity(true);
        main.findViewById(R.id.rbMe).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.rbQuery).performClick();
        waitFor("the product's banner image", () -> images.getChildCount() == 1
                && ((ImageView) images.getChildAt(0)).getDrawable() != null);
    }
}
