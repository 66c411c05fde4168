package com.telnetro.bus.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.telnetro.bus.BusTestCase;
import com.telnetro.bus.R;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.db.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import stub.server.StubServer;

public class AppStartTest extends BusTestCase {

    @Test
    public void firstStartGoesThroughTheGuideToTheMenuWithTheServersCities() {
        StubServer server = server();
        int installs = server.received("/AppApiServer/api/AppInstall").size();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        LastGuideActivity guide = next(splash, LastGuideActivity.class);
        guide.findViewById(R.id.rl_to_main).performClick();
        SplashActivity again = next(guide, SplashActivity.class);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(again, MenuActivity.class);

        waitFor("the city list", () -> AppBundle.getCurrentCityInfo() != null);
        assertEquals("吴忠公交", AppBundle.getCurrentCityInfo().getName());
        assertEquals(String.valueOf(server.tcpPort()), AppBundle.getCurrentCityInfo().getServerPort());
        assertEquals(2, DBHelper.getInstance().QueryIntField("select count(*) from city"));
        waitFor("the install report", () -> server.received("/AppApiServer/api/AppInstall").size() == installs + 1);
    }
}
