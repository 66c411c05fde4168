package com.telnetro.bus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telnetro.bus.activity.LastGuideActivity;
import com.telnetro.bus.activity.MainActivity;
import com.telnetro.bus.activity.MenuActivity;
import com.telnetro.bus.activity.SplashActivity;

import com.telnetro.bus.app.AppContext;
import com.telnetro.bus.app.AppManager;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.db.DBHelper;
import com.telnetro.bus.task.TcpRequestTask;
import com.telnetro.bus.utils.PreferenceUtil;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * Runs each test in Robolectric against the stub server, with the settings pointing at it; the
 * app's singletons are dropped after each test so the next one starts like a fresh app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BusTestCase {

    protected StubServer server() {
        // Each call starts its own server. readSettings runs after the commits so AppContext reads
        // the new URLs.
        StubServer server = StubServer.start();
        PreferenceUtil.commitString("cityUrl", server.cityUrl());
        PreferenceUtil.commitString("updateUrl", server.updateUrl());
        PreferenceUtil.commitString("apiBaseUrl", server.apiBaseUrl());
        PreferenceUtil.commitString("weatherUrl", server.weatherUrl("吴忠"));
        AppContext.getInstance().readSettings();
        return server;
    }

    /**
     * Runs the main looper until the condition holds, failing after 30 seconds.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A wall-clock deadline, because the server answers on other threads in real time.
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            // Runs what background work has posted to the main looper; the sleep then gives that
            // work real time.
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs anything posted along with the state that met the condition.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Waits until from starts an activity, then starts it as the system would and returns it
     * resumed.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Peeks rather than gets, so waiting does not use up the intent.
        waitFor(from.getClass().getSimpleName() + " to start " + expected.getSimpleName(),
                () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * The app's first start as its users go through it: the splash, the guide and its button, the
     * splash again, then the menu.
     */
    protected static MenuActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the looper clock 2 seconds ahead so the splash's delayed tasks run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        LastGuideActivity guide = next(splash, LastGuideActivity.class);
        guide.findViewById(R.id.rl_to_main).performClick();
        SplashActivity again = next(guide, SplashActivity.class);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(again, MenuActivity.class);
    }

    /**
     * The bus screen as its users reach it: the menu, once the city list is in, then its bus tile.
     */
    protected static ActivityController<MainActivity> openBusScreen() {
        // Built directly instead of through startApp, so the splash and guide are not repeated.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitFor("the city list", () -> AppBundle.getCurrentCityInfo() != null);
        menu.findViewById(R.id.ll_ww_weather).performClick();
        // No wait here: the click must have started MainActivity by the time it returns, or the
        // intent is null.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Clicks the view with that id and lets the main looper run what the click posted.
     */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks the button showing text in the dialog shown last.
     */
    protected static void clickDialogButton(String text) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no dialog button " + text, button);
        button.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The shown view under root whose text is text.
     */
    protected static View find(View root, String text) {
        // isShown skips hidden views that carry the same text.
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first view of that type under root.
     */
    protected static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, each parent before its children, so this returns the first match in tree
        // order.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts of a list's rows, as its adapter shows them.
     */
    protected static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Map rows show their "txt" value, and other rows their toString. A map without that
            // key gives "null".
            texts.add(item instanceof Map ? String.valueOf(((Map<?, ?>) item).get("txt")) : String.valueOf(item));
        }
        return texts;
    }

    @After
    public void dropSingletons() {
        // Paused, the screens left over stop their polls, whose replies would otherwise land in the
        // shared AppBundle during a later test.
        for (Activity activity; (activity = AppManager.getAppManager().currentActivity()) != null; ) {
            ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
            AppManager.getAppManager().removeActivity(activity);
        }
        if (DBHelper.sInstance != null) {
            // Closed before it is cleared, so the next test opens the database anew.
            DBHelper.sInstance.Close();
            DBHelper.sInstance = null;
        }
        // Cleared so the next test builds its own instance.
        TcpRequestTask.sInstance = null;
        AppBundle.setCurrentCityInfo(null);
        AppBundle.setLstCityInfo(null);
        AppBundle.setDefaultCityName(null);
    }
}
