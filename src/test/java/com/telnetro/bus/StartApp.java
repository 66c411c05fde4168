/*
 * Launches the whole app against the stub server so a person can look at the result, then reports
 * what the menu shows. After startApp returns the menu, the code waits for the city list and then
 * idles the main looper for two more seconds so late updates reach the screen. The decor view's
 * tree is then printed as indented text and drawn into a bitmap saved as a PNG.
 */
package com.telnetro.bus;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnetro.bus.activity.MenuActivity;
import com.telnetro.bus.bean.AppBundle;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.StubServer;

/**
 * Starts the app as its users do, in Robolectric (its host here), against the stub server:
 * SplashActivity, the first-start guide, then the menu; prints the menu's texts and saves a PNG of
 * it to target/menu.png. Not a test: run it with mvn -q test -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BusTestCase {

    @Test
    public void start() throws Exception {
        StubServer server = server();
        System.out.println("stub server: " + server.cityUrl() + ", TCP port " + server.tcpPort());

        MenuActivity menu = startApp();
        waitFor("the city list", () -> AppBundle.getCurrentCityInfo() != null);
        // Real time is used, not looper time: each pass runs whatever the main looper has queued,
        // then sleeps 50 ms so work outside it can progress.
        long until = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < until) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }

        System.out.println("current city: " + AppBundle.getCurrentCityInfo().getName());
        View root = menu.getWindow().getDecorView().getRootView();
        printTexts(root, "");
        // The bitmap takes the root's laid-out size, so the window must already be measured and
        // laid out for the image to hold the menu.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "menu.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped along with all its children, and
     * only TextViews with non-empty text are printed. Each level down adds two spaces of indent.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
