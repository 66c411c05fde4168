/*
 * Holds static helpers used across screens. They cover toasts, visibility shortcuts that forward
 * to UiUtils, and phone and resident-ID checks. They also cover a single shared progress dialog,
 * date and UTC time strings, network and storage checks, and sorting of routes and history.
 * Language switching stores the choice through PreferenceUtil, so PreferenceUtil.init must have
 * run first.
 */
package com.telnetro.bus.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.telnetro.bus.bean.History;
import com.telnetro.bus.bean.Route;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens.
 */
public class Utils {

    /**
     * The one progress dialog on screen; showProgressDialog and dismissProgressDialog both replace
     * or clear it.
     */
    private static ProgressDialog sProgressDialog;

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void setGone(View... views) {
        UiUtils.setGone(views);
    }

    public static void setVisible(View... views) {
        UiUtils.setVisible(views);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // This flag lets a non-Activity context such as the application start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean checkPhoneNumber(String number) {
        // Eleven digits in all: "1", one of 3 to 9, then nine more. matches must cover the whole
        // string.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * A mobile number, or a landline with its area code, e.g. 0953-1234567.
     */
    public static boolean validatePhoneNumber(String number) {
        // The landline form is "0", two or three area digits, an optional "-", then seven or eight
        // digits.
        return checkPhoneNumber(number) || (number != null && number.matches("0\\d{2,3}-?\\d{7,8}"));
    }

    /**
     * An 18-character resident ID: birth date that exists and the ISO 7064 check character.
     */
    public static boolean validateIDCardNumber(String id) {
        // Digits 7 to 14 (substring 6 to 14) are the birth date as yyyyMMdd.
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects dates that do not exist, such as month 13 or February 30,
        // instead of rolling them over.
        format.setLenient(false);
        try {
            if (format.parse(id.substring(6, 14)).after(new Date())) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        // The weighted sum of the first 17 digits, modulo 11, picks the expected last character;
        // for example, a sum of 100 gives 100 % 11 = 1, which must be "0". A lowercase "x" counts
        // as "X".
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    public static void showProgressDialog(Context context) {
        // Dismissing first keeps a single dialog open; the new one is indeterminate and can be
        // cancelled by the user.
        dismissProgressDialog();
        sProgressDialog = ProgressDialog.show(context, null, "...", true, true);
    }

    public static void dismissProgressDialog() {
        if (sProgressDialog != null && sProgressDialog.isShowing()) {
            sProgressDialog.dismiss();
        }
        // The field is cleared even when the dialog was already hidden, so a later dismiss does
        // nothing.
        sProgressDialog = null;
    }

    /**
     * "2026-12-12" gives "12-12".
     */
    public static String formatDate(String date) {
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return new SimpleDateFormat("MM-dd", Locale.US).format(day);
        } catch (Exception e) {
            // Text that does not parse as yyyy-MM-dd comes back unchanged.
            return date;
        }
    }

    public static String getAppVersionName(Context context) {
        return UiUtils.getVersionName(context);
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getUTCTimeStr() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // A new formatter on each call means no SimpleDateFormat is shared between threads.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sorts routes by the number in their name, then by name, then up before down: "2路" comes
     * before "K3路" and "11路".
     */
    public static void sortLineList(List<Route> lstRoute) {
        Collections.sort(lstRoute, new Comparator<Route>() {
            @Override
            public int compare(Route r1, Route r2) {
                // Line numbers are compared as integers, so "2路" comes before "11路" even though
                // "11" sorts first as text.
                int result = Integer.compare(lineNumber(r1.getLineName()), lineNumber(r2.getLineName()));
                if (result == 0) {
                    // String.valueOf turns a null name into "null", so the comparison does not
                    // throw.
                    result = String.valueOf(r1.getLineName()).compareTo(String.valueOf(r2.getLineName()));
                }
                return result != 0 ? result : Integer.compare(r1.getUpAndDown(), r2.getUpAndDown());
            }
        });
    }

    private static int lineNumber(String lineName) {
        Matcher matcher = Pattern.compile("\\d+").matcher(lineName == null ? "" : lineName);
        // Only the first run of digits counts: "K3路" gives 3. A name with no digits gives
        // Integer.MAX_VALUE and sorts after all numbered lines.
        return matcher.find() ? Integer.parseInt(matcher.group()) : Integer.MAX_VALUE;
    }

    /**
     * Puts followed routes with running vehicles first, most vehicles first; equal counts keep
     * their order.
     */
    public static void sortList(List<History> lstHistory) {
        Collections.sort(lstHistory, new Comparator<History>() {
            @Override
            public int compare(History h1, History h2) {
                // h2 is compared to h1, so the order is descending by car count.
                return Integer.compare(h2.getCarNum(), h1.getCarNum());
            }
        });
    }

    /**
     * Saves the language ("zh" or "en") and applies it to the app's resources.
     */
    public static void switchLanguage(String lang, Context context) {
        PreferenceUtil.commitString("language", lang);
        // The language is saved before it is applied, because applyLanguage reads it back from the
        // preferences.
        applyLanguage(context);
    }

    /**
     * Applies the saved language to the resources of the application and of context.
     */
    @SuppressWarnings("deprecation")
    public static void applyLanguage(Context context) {
        // Any saved value other than "en", or none, gives simplified Chinese.
        Locale locale = "en".equals(PreferenceUtil.getString("language", "zh")) ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
        // Both the given context's resources and the application's resources are updated, so
        // screens and the application pick up the same locale.
        for (Resources resources : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
