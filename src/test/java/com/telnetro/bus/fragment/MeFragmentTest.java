/*
 * Tests the Me tab's rows against the stub server. Changing city makes the chosen city current,
 * saves it, enables TCP, empties the history and clears the Query tab. The update check, run at
 * start and from the version row, downloads and installs an apk with a progress notification, and
 * a second update descriptor yields the latest-version toast. The language switch restarts
 * MainActivity in English and back. The remaining rows open their screens, and login leads to
 * registration with its checks and its code countdown.
 */
package com.telnetro.bus.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;

import com.telnetro.bus.BusTestCase;
import com.telnetro.bus.R;
import com.telnetro.bus.activity.LoginActivity;
import com.telnetro.bus.activity.MainActivity;
import com.telnetro.bus.activity.MenuActivity;
import com.telnetro.bus.activity.RegisterActivity;
import com.telnetro.bus.activity.SetAboutUsActivity;
import com.telnetro.bus.activity.SetChangeCityActivity;
import com.telnetro.bus.activity.SetToolSetActivity;
import com.telnetro.bus.activity.ShareActivity;
import com.telnetro.bus.app.AppContext;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.db.DBHelper;
import com.telnetro.bus.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import stub.server.StubServer;

public class MeFragmentTest extends BusTestCase {

    @Test
    public void changeCityMakesTheChosenCityCurrentAndClearsTheQueryTab() {
        server();
        ActivityController<MainActivity> controller = openBusScreen();
        MainActivity main = controller.get();
        // Typing an origin and seeding a type 2 history row sets up the state the city change must
        // clear.
        type(main, R.id.tvFromStation, "朝阳街");
        DBHelper.getInstance().ExecuteSql("insert into history(type, begin_station, end_station) values(2, '朝阳街', '古城湾')");
        click(main, R.id.rbMe);
        assertEquals("吴忠公交", text(main, R.id.tvCity));

        click(main, R.id.rlSelectCity);
        SetChangeCityActivity change = next(main, SetChangeCityActivity.class);
        ListView list = change.findViewById(R.id.lvCity);
        // Three cities are listed. The current one names the change button, and row 0 carries the
        // selected image.
        waitFor("the cities", () -> list.getCount() == 3);
        assertEquals("吴忠公交", text(change, R.id.btnChange));
        assertEquals(R.mipmap.ic_qiehuanchengshi_stase_sel, ((Map<?, ?>) list.getItemAtPosition(0)).get("img"));
        // Picking row 1 and confirming starts a server check, after which the screen finishes.
        list.performItemClick(null, 1, 1);
        clickDialogButton(change.getString(R.string.dialog_ok));
        waitFor("the server check", change::isFinishing);

        assertEquals("惠州公交", AppBundle.getCurrentCityInfo().getName());
        assertEquals("惠州公交", PreferenceUtil.getString("defaultCityName", ""));
        assertTrue(AppBundle.isTcp());
        // The city change leaves no history rows of any type.
        assertEquals(0, DBHelper.getInstance().QueryIntField("select count(*) from history"));
        // Pausing and resuming makes the Me tab show the new city name.
        controller.pause().resume();
        assertEquals("惠州公交", text(main, R.id.tvCity));
        click(main, R.id.rbQuery);
        assertEquals("", text(main, R.id.tvFromStation));
    }

    @Test
    public void startAndVersionRowDownloadTheNewVersionThenSayTheLatest() {
        StubServer server = server();
        // MenuActivity checks for an update on start and offers it in a dialog.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitFor("the update offer", () -> ShadowDialog.getLatestDialog() != null);
        clickDialogButton(menu.getString(R.string.dialog_ok));
        NotificationManager notifications = menu.getSystemService(NotificationManager.class);
        waitFor("the progress notification", () -> shadowOf(notifications).size() == 1);
        // The download shows one progress notification, then starts an ACTION_VIEW install of
        // bus-1.0.3.apk in external storage. The file must be non-empty, and the notification is
        // removed at the end.
        waitFor("the install", () -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent install = shadowOf(menu).getNextStartedActivity();
        File apk = new File(Environment.getExternalStorageDirectory(), "bus-1.0.3.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertTrue(apk.length() > 0);
        waitFor("the end of the progress", () -> shadowOf(notifications).size() == 0);

        // The weather row opens MainActivity, where the version row repeats the offer and the
        // download.
        click(menu, R.id.ll_ww_weather);
        MainActivity main = next(menu, MainActivity.class);
        click(main, R.id.rbMe);
        click(main, R.id.rlCurrentVersion);
        waitFor("the second offer", () -> ShadowDialog.getLatestDialog().isShowing());
        clickDialogButton(main.getString(R.string.dialog_ok));
        waitFor("the second install", () -> shadowOf(main).peekNextStartedActivity() != null);
        waitFor("the end of the second progress", () -> shadowOf(notifications).size() == 0);

        // Pointing updateUrl at a second descriptor on the stub server and re-reading the settings
        // makes the version row answer with the latest_version toast instead of an offer.
        PreferenceUtil.commitString("updateUrl", server.baseUrl() + "/update/2.xml");
        AppContext.getInstance().readSettings();
        click(main, R.id.rlCurrentVersion);
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.latest_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageSwitchRestartsTheBusScreenInEnglishAndBack() {
        server();
        MainActivity main = openBusScreen().get();
        click(main, R.id.rbMe);
        click(main, R.id.rlChangeLanguage);
        // Choosing English starts a new MainActivity and finishes the old one.
        clickDialogButton("English");
        MainActivity english = next(main, MainActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("Bus in Hand", text(english, R.id.tvTitleText));
        click(english, R.id.rbMe);
        // City names are shown in English where one exists. The current city stays marked at row
        // 0.
        assertEquals("Wuzhong", text(english, R.id.tvCity));
        click(english, R.id.rlSelectCity);
        SetChangeCityActivity change = next(english, SetChangeCityActivity.class);
        ListView list = change.findViewById(R.id.lvCity);
        waitFor("the cities", () -> list.getCount() == 3);
        assertEquals("Wuzhong", text(change, R.id.btnChange));
        assertEquals("Huizhou", ((Map<?, ?>) list.getItemAtPosition(1)).get("txt"));
        assertEquals("a city without an English name keeps its own", "银川公交", ((Map<?, ?>) list.getItemAtPosition(2)).get("txt"));
        assertEquals(R.mipmap.ic_qiehuanchengshi_stase_sel, ((Map<?, ?>) list.getItemAtPosition(0)).get("img"));

        click(english, R.id.rlChangeLanguage);
        // Choosing 中文 restarts the screen again with the Chinese title.
        clickDialogButton("中文");
        MainActivity chinese = next(english, MainActivity.class);
        assertEquals("掌上出行", text(chinese, R.id.tvTitleText));
    }

    @Test
    public void otherRowsOpenTheirScreensAndLoginLeadsToRegister() throws Exception {
        server();
        MainActivity main = openBusScreen().get();
        click(main, R.id.rbMe);
        // The service row starts a dial intent for the service_tel number.
        click(main, R.id.rlCallService);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.service_tel), dial.getDataString());
        click(main, R.id.rlToolSet);
        next(main, SetToolSetActivity.class);
        click(main, R.id.rlAboutUs);
        next(main, SetAboutUsActivity.class);
        click(main, R.id.rlShare);
        next(main, ShareActivity.class);

        click(main, R.id.rlUserCenter);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.etPhoneNumber, "13912345678");
        type(login, R.id.etPwd, "123456");
        // Logging in with this number and password ends in the wrong-password toast.
        click(login, R.id.btnLogin);
        assertEquals("密码输入错误!", ShadowToast.getTextOfLatestToast());
        click(login, R.id.tvRegister);
        RegisterActivity register = next(login, RegisterActivity.class);
        Button code = register.findViewById(R.id.btnGainCode);
        // The code button stays disabled until a phone number is typed.
        assertFalse(code.isEnabled());
        type(register, R.id.etPhone, "13912345678");
        click(register, R.id.btnGainCode);
        // After a code request the button shows get_yz1 filled with 59 and stays disabled during
        // the countdown.
        waitFor("the countdown", () -> code.getText().toString().equals(String.format(register.getString(R.string.get_yz1), "59")));
        assertFalse(code.isEnabled());
        type(register, R.id.etPwd, "123456");
        type(register, R.id.et2Pwd, "654321");
        type(register, R.id.etSmsCode, "1234");
        type(register, R.id.etNickName, "bus");
        // Registration is refused when the two passwords differ.
        click(register, R.id.btnStartReg);
        assertEquals("两次输入密码不一致!", ShadowToast.getTextOfLatestToast());

        // at the countdown's end (brought near) the number can be corrected again
        Field count = RegisterActivity.class.getDeclaredField("count");
        count.setAccessible(true);
        count.setInt(register, 1);
        waitFor("the countdown's end", () -> code.getText().toString().equals(register.getString(R.string.validate)));
        assertTrue(register.findViewById(R.id.etPhone).isFocusableInTouchMode());
    }
}
