/*
 * Drives plate search on NumberSearchActivity through five cases: empty input, an unknown plate, a
 * plate entered through the voice dialog, the found vehicle's route screen, and deleting the
 * search history.
 */
package com.telnetro.bus.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.telnetro.bus.BusTestCase;
import com.telnetro.bus.R;
import com.telnetro.bus.bean.Station;
import com.telnetro.bus.db.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class NumberSearchActivityTest extends BusTestCase {

    /**
     * Clicks search and runs everything posted to the main looper, so toasts and dialogs from the
     * click exist by the time the caller checks.
     */
    private static void search(NumberSearchActivity activity) {
        activity.findViewById(R.id.btnNumberSearch).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void findsAVehicleByItsPlateAndOpensItsRoute() {
        server();
        openBusScreen();
        NumberSearchActivity activity = Robolectric.buildActivity(NumberSearchActivity.class).setup().get();
        EditText plate = activity.findViewById(R.id.actvBusNumber);
        search(activity);
        assertEquals(activity.getString(R.string.imput_license_no), ShadowToast.getTextOfLatestToast());

        plate.setText("宁X99999");
        // Counting toasts from here lets the check after the six-second idle prove that the search
        // produced exactly one.
        int toasts = ShadowToast.shownToastCount();
        search(activity);
        waitFor("the unknown plate", () -> "查无此车辆".equals(ShadowToast.getTextOfLatestToast()));
        // answered, the search's timeout doesn't fire
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, ShadowToast.shownToastCount() - toasts);

        activity.findViewById(R.id.btnSpeak).performClick();
        // The spoken text's Chinese numerals become digits: 三, 零, 零 and 幺 give 3, 0, 0 and 1, so
        // the field reads 宁CK3001.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("宁CK三零零幺");
        clickDialogButton("OK");
        assertEquals("宁CK3001", plate.getText().toString());

        search(activity);
        waitFor("the vehicle's route", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("宁CK3001", intent.getStringExtra("busNumber"));
        // The found plate is stored as type 4 history and read back as its first entry.
        assertEquals("宁CK3001", DBHelper.getInstance().QueryHistory(4).get(0).getNumber());

        // 宁CK3001 stands at station 3 of K3路 down, 747 m before the next one
        RouteStationActivity route = Robolectric.buildActivity(RouteStationActivity.class, intent).setup().get();
        ListView stations = route.findViewById(R.id.lvStation);
        assertEquals("吴忠中学", ((Station) stations.getAdapter().getItem(3)).getStationName());
        waitFor("the vehicle", () -> ((Station) stations.getAdapter().getItem(3)).getToCount() == 1);

        ListView history = activity.findViewById(R.id.lvHistory);
        // The listener is called directly with a null view. Returning true means the press is
        // handled, and confirming with OK empties the list.
        assertTrue("the long press is consumed", history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0));
        clickDialogButton(activity.getString(android.R.string.ok));
        assertEquals(0, history.getAdapter().getCount());
    }
}
