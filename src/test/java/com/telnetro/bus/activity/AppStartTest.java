/*
 * Checks a first start: the guide leads to the menu, the stub server's city list is stored and one
 * city is made current, and one install report naming that city is posted.
 */
package com.telnetro.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnetro.bus.BusTestCase;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.db.DBHelper;

import org.junit.Test;

import stub.server.StubServer;

public class AppStartTest extends BusTestCase {

    @Test
    public void firstStartGoesThroughTheGuideToTheMenuWithTheServersCities() {
        StubServer server = server();
        // Reports already received are counted first, so the report this start sends is the one
        // found at index installs.
        int installs = server.received("/AppApiServer/api/AppInstall").size();

        startApp();

        waitFor("the city list", () -> AppBundle.getCurrentCityInfo() != null);
        assertEquals("吴忠公交", AppBundle.getCurrentCityInfo().getName());
        assertEquals(String.valueOf(server.tcpPort()), AppBundle.getCurrentCityInfo().getServerPort());
        // All three of the stub's cities are written to the local city table.
        assertEquals(3, DBHelper.getInstance().QueryIntField("select count(*) from city"));
        waitFor("the install report", () -> server.received("/AppApiServer/api/AppInstall").size() == installs + 1);
        String install = server.received("/AppApiServer/api/AppInstall").get(installs);
        assertTrue(install, install.contains("\"city\":\"吴忠公交\""));
    }
}
