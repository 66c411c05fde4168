package com.telnetro.bus.app;

import android.app.Application;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telnetro.bus.BuildConfig;
import com.telnetro.bus.R;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.db.DBHelper;
import com.telnetro.bus.utils.PreferenceUtil;
import com.telnetro.bus.utils.Utils;

/**
 * The application: sets up the image loader, settings and database, and rings or vibrates for
 * the arrival reminder.
 */
public class AppContext extends Application {
    private static AppContext sInstance;

    private Ringtone mRingtone;

    public static AppContext getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        sInstance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Settings must be ready before readSettings, which reads them.
        PreferenceUtil.init(this);
        Utils.applyLanguage(this);
        // Opens the shared database helper early; the instance is kept by DBHelper, not here.
        DBHelper.getInstance(this);
        readSettings();
    }

    /**
     * Reads the server settings: the city list, the product's update descriptor and its banner
     * (shown for a city without logos), each on the product's host unless a setting points elsewhere.
     */
    public void readSettings() {
        // Release builds count as the product and debug builds do not.
        AppBundle.setProduct(!BuildConfig.DEBUG);
        // A stored setting wins over the built-in resource default.
        AppBundle.setCityUrl(PreferenceUtil.getString("cityUrl", getString(R.string.city_url)));
        AppBundle.setProductUpdateUrl(PreferenceUtil.getString("updateUrl", getString(R.string.update_url)));
        AppBundle.setProductLogoUrl(PreferenceUtil.getString("logoUrl", getString(R.string.logo_url)));
    }

    /**
     * Reminds of an arriving bus with the notification sound, a vibration, or both.
     */
    public void startRemind(boolean sound, boolean vibrate) {
        if (sound) {
            // The ringtone is made once and reused. If none can be made, the sound is skipped and
            // tried again on the next call.
            if (mRingtone == null) {
                mRingtone = RingtoneManager.getRingtone(this,
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
            // Not restarted while it is still playing, so repeated reminders do not cut the sound
            // short.
            if (mRingtone != null && !mRingtone.isPlaying()) {
                mRingtone.play();
            }
        }
        if (vibrate) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 500, 300, 500}, -1);
        }
    }

    public void stopRemind() {
        if (mRingtone != null) {
            mRingtone.stop();
        }
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).cancel();
    }
}
