/*
 * Runs TcpRequestTask end to end against a local StubServer: a route search, the stations of one
 * route, and the vehicle counts of twelve followed lines. Each request goes through the singleton
 * task. The test then waits until the listener has recorded the action string the task reports for
 * that reply type, and reads the parsed result from the static AppBundle. The steps must run in
 * this order because the station request uses the route found by the search.
 */
package com.telnetro.bus.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telnetro.bus.BusTestCase;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.City;
import com.telnetro.bus.bean.OperatingLine;
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.bean.Station;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

public class TcpRequestTaskTest extends BusTestCase {

    /**
     * Every action the task reports is appended here and never cleared, so each waitFor looks for
     * the action of its own reply type.
     */
    private final List<String> actions = new ArrayList<>();

    @Test
    public void routeSearchThenRouteStationsComeBackFromTheServer() {
        StubServer server = server();
        City city = new City();
        city.setName("吴忠公交");
        city.setServerIP("127.0.0.1");
        city.setServerPort(String.valueOf(server.tcpPort()));
        // Points the current city at the stub server's TCP port on this machine and turns TCP mode
        // on before the task is used.
        AppBundle.setCurrentCityInfo(city);
        AppBundle.setTcp(true);
        TcpRequestTask task = TcpRequestTask.getInstance();
        task.setmOnReceiveListener(actions::add);

        task.tcpRequestRoute("1路");
        waitFor("route list", () -> actions.contains("com.telnetro.app.tcp0x53"));
        List<Route> routes = AppBundle.getLstLine();
        assertEquals(2, routes.size());
        // Takes whichever of the two routes has upAndDown 0, so the order in which the server
        // sends them does not matter.
        Route up = routes.get(0).getUpAndDown() == 0 ? routes.get(0) : routes.get(1);
        assertEquals("1路", up.getLineName());

        task.tcpRequestRouteStation(up);
        waitFor("route stations", () -> actions.contains("com.telnetro.app.tcp0x01"));
        List<Station> stations = AppBundle.getLstStation();
        assertEquals(up.getStationCount(), stations.size());
        assertEquals(up.getStartStation(), stations.get(0).getStationName());
        assertEquals(up.getEndStation(), stations.get(stations.size() - 1).getStationName());
        // Station indices are 1-based, and every station carries the route id of the requested
        // route.
        for (int i = 0; i < stations.size(); i++) {
            assertEquals(i + 1, stations.get(i).getStationIndex());
            assertEquals(up.getRouteId(), stations.get(i).getRouteId());
        }
        assertTrue(stations.get(1).getStaDis() > 0);

        // the vehicle counts of more followed lines than 256 bytes of request hold
        List<OperatingLine> lines = new ArrayList<>();
        // Six rids times two directions give 12 lines, which the last assertion expects back as 12
        // entries in getmRouteList.
        for (int rid = 101; rid <= 106; rid++) {
            for (byte upDown = 0; upDown <= 1; upDown++) {
                OperatingLine line = new OperatingLine();
                line.setRid(String.valueOf(rid));
                line.setUpDown(upDown);
                lines.add(line);
            }
        }
        task.tcpRequestRunningLine(lines);
        waitFor("the vehicle counts", () -> actions.contains("com.telnetro.app.tcp0x59"));
        assertEquals(12, AppBundle.getmRouteList().size());
    }
}
