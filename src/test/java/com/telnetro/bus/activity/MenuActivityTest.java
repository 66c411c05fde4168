/*
 * Exercises the menu screen built directly with Robolectric against the stub server. It covers the
 * weather card's fields, the tiles that open a web page or a native screen, and the traffic tile,
 * whose weather screen depends on the device's location and geocoded city. It also covers the back
 * key's exit dialog, which posts usage statistics. CityGeocoder is installed only for the test
 * that names it in @Config, and its static city is set before each weather screen is built.
 */
package com.telnetro.bus.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.telnetro.bus.BusTestCase;
import com.telnetro.bus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stub.server.StubServer;

public class MenuActivityTest extends BusTestCase {

    @Test
    public void weatherCardShowsTodayAndTilesOpenTheirScreensAndWebTilesTheirPageUnloaded() {
        server();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The weather arrives asynchronously, so the temperature line is polled until it holds the
        // stub's values before the other fields are compared.
        waitFor("the weather", () -> text(menu, R.id.tv_tempreature).equals("15℃~29℃"));
        assertEquals("吴忠市", text(menu, R.id.tv_city));
        assertEquals("晴", text(menu, R.id.tv_weather));
        assertEquals("西北风≤3级 湿度21%", text(menu, R.id.tv_wind_humidity));
        assertEquals("天气炎热，建议着短衫、短裙等清凉夏季服装。", text(menu, R.id.tv_weather_forcast));
        // tiles, titles and urls are parallel arrays: tile i must open LoadUrlActivity with title
        // i, and its WebView must last have loaded url i. Adding a tile means adding one entry to
        // each array.
        int[] tiles = {R.id.ll_journey, R.id.ll_hotel, R.id.ll_ticket, R.id.ll_ww_food, R.id.ll_ww_public,
                R.id.ll_plane, R.id.ll_train, R.id.ll_query_express};
        int[] titles = {R.string.journey, R.string.hotel, R.string.ticket, R.string.ww_journey, R.string.ww_video,
                R.string.air, R.string.train, R.string.express_query};
        String[] urls = {MenuActivity.JOURNEY_URL, MenuActivity.WW_HOTEL_URL, MenuActivity.WW_TICKET_URL,
                MenuActivity.WW_JOURNEY_URL, MenuActivity.WW_VIDEO_URL, MenuActivity.WW_PLANE_URL,
                MenuActivity.WW_TRAIN_URL, MenuActivity.QUERY_EXPRESS};
        for (int i = 0; i < tiles.length; i++) {
            click(menu, tiles[i]);
            LoadUrlActivity page = next(menu, LoadUrlActivity.class);
            assertEquals(menu.getString(titles[i]), text(page, R.id.tvTitleText));
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.wvContent)).getLastLoadedUrl());
        }
        // These two tiles open native screens instead of web pages.
        click(menu, R.id.ll_real_bus);
        next(menu, OfficalCarActivity.class);
        click(menu, R.id.ll_ww_weather);
        next(menu, MainActivity.class);
    }

    /** The device's geocoder, knowing the city the test says. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static so the test can set it without holding the shadow instance; it is read on each
         * lookup.
         */
        static String city;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.SIMPLIFIED_CHINESE);
            address.setLocality(city);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void trafficTileShowsTheWeatherOfTheDevicesCity() {
        server();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The fine-location permission and a last known GPS fix let the weather screen locate the
        // device. The exact coordinates do not matter, since the geocoder ignores them.
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.99);
        here.setLongitude(106.2);
        shadowOf(menu.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        CityGeocoder.city = "吴忠市";
        click(menu, R.id.ll_traffic_condition);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // The click's intent is replayed into a controller-built WeatherActivity so its lifecycle
        // can be driven below.
        ActivityController<WeatherActivity> controller = Robolectric.buildActivity(WeatherActivity.class, intent).setup();
        WeatherActivity weather = controller.get();
        shadowOf(getMainLooper()).idle();
        assertEquals("吴忠市", text(weather, R.id.tv_city));
        assertEquals("27°", text(weather, R.id.tv_tempreature));
        String forecast = text(weather, R.id.tv_weather_forcast);
        assertTrue(forecast, forecast.contains("06-09       周一       29°/15°"));
        assertTrue(forecast, forecast.contains("06-12       周四       24°/13°"));
        // After a pause and resume, no dialog may still be showing once two seconds of looper time
        // have passed.
        controller.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();

        // A second screen built from the same intent, but with a city that yields no result, shows
        // the no-result toast and keeps the placeholder city text.
        CityGeocoder.city = "银川市";
        WeatherActivity elsewhere = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("无结果", ShadowToast.getTextOfLatestToast());
        assertEquals("--", text(elsewhere, R.id.tv_city));
    }

    @Test
    public void backAsksToExitAndOkPostsTheUseStatisticsAndEndsTheApp() {
        StubServer server = server();
        int uses = server.received("/AppApiServer/api/AppUse").size();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The menu offers an update on start, and that dialog is cancelled before the exit dialog
        // is tested.
        waitFor("the update offer", () -> ShadowDialog.getLatestDialog() != null);
        clickDialogButton(menu.getString(R.string.dialog_cancel));
        assertFalse("volume keys go on to the system",
                menu.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Back opens a confirmation; OK finishes the activity after exactly one more usage report.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        clickDialogButton(menu.getString(R.string.dialog_ok));
        waitFor("the end of the app", menu::isFinishing);
        assertEquals(uses + 1, server.received("/AppApiServer/api/AppUse").size());
    }
}
