/*
 * Tests DBHelper's city handling and its transaction cleanup. The first test fetches the city list
 * over HTTP through HttpRequestTask and hands the reply bytes to processCity on the main looper.
 * It checks that the preset default city becomes current with the stub server's TCP port and TCP
 * mode, and then that obtainDefaultCity rebuilds the same state from the stored rows. The second
 * test checks that a failing statement in either form of updateParams leaves no open transaction.
 */
package com.telnetro.bus.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.SQLException;
import android.os.Handler;
import android.os.Looper;

import com.telnetro.bus.BusTestCase;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.City;
import com.telnetro.bus.task.HttpRequestTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.StubServer;

public class DBHelperTest extends BusTestCase {

    @Test
    public void cityListIsStoredAndTheDefaultCityMadeCurrent() {
        StubServer server = server();
        // The default name is set before the reply arrives so that processCity can choose this
        // city as current.
        AppBundle.setDefaultCityName("惠州公交");
        // The reference stays null until the handler has run, which is what the wait below polls
        // for.
        AtomicReference<Boolean> processed = new AtomicReference<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                processed.set(DBHelper.getInstance().processCity((byte[]) msg.obj));
            }
        };

        // TCP is switched off so the request goes over HTTP. The assertion below shows that
        // processing the city turns it back on.
        AppBundle.setTcp(false);
        HttpRequestTask.getInstance().askAllCity(handler, 1);
        waitFor("city list", () -> processed.get() != null);

        assertTrue(processed.get());
        City current = AppBundle.getCurrentCityInfo();
        assertEquals("惠州公交", current.getName());
        assertEquals(String.valueOf(server.tcpPort()), current.getServerPort());
        assertTrue(AppBundle.isTcp());

        // Clearing both in-memory values forces obtainDefaultCity to read the three stored cities
        // back from the database.
        AppBundle.setCurrentCityInfo(null);
        AppBundle.setLstCityInfo(null);
        DBHelper.getInstance().obtainDefaultCity("吴忠公交");
        assertEquals(3, AppBundle.getLstCityInfo().size());
        assertEquals("吴忠公交", AppBundle.getCurrentCityInfo().getName());
        assertEquals("127.0.0.1", AppBundle.getCurrentCityInfo().getServerIP());
    }

    @Test
    public void aFailedStatementEndsItsTransaction() {
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        // The list form reports the failed second statement by returning false, and the
        // transaction must still be closed.
        assertFalse(db.updateParams(new ArrayList<>(Arrays.asList("delete from params", "insert into nowhere values(1)"))));
        assertFalse(db.mDb.inTransaction());

        // The no-argument form runs mSqlList and lets the SQLException escape, again with the
        // transaction closed.
        db.mSqlList = new ArrayList<>(Arrays.asList("insert into nowhere values(1)"));
        assertThrows(SQLException.class, db::updateParams);
        assertFalse(db.mDb.inTransaction());
    }
}
