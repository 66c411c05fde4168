/*
 * Checks for a newer app version, downloads the update package on a background thread and hands it
 * to the system installer, with a notification that tracks the download's progress. checkVersion
 * picks the update URL and passes it to HttpUtil together with the caller's handler and message.
 * startUpgrade takes the parsed reply, starts download on a new thread, and download writes the
 * file to the external storage root before opening it with an install intent. The static length
 * and downloaded counters are the only state shared between the download thread and the Timer in
 * customNotify. The timer stops once the two counts are equal.
 */
package com.telnetro.bus.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.webkit.MimeTypeMap;
import android.widget.RemoteViews;

import com.telnetro.bus.R;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.utils.HttpUtil;
import com.telnetro.bus.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class Apk {

	/**
	 * Expected total size in bytes, written by the download thread and read by the timer thread,
	 * so volatile makes each write visible; getContentLength gives -1 when the server sends no
	 * length.
	 */
	public static volatile int length;
	/**
	 * Only the download thread adds to this, so the += is not shared with another writer.
	 */
	public static volatile int downloaded;

	/**
	 * 产品版本对应的版本号都放在固定的服务器上面
	 * 演示版本对应的版本号可能由服务器上动态返回
	 */
	public static void checkVersion(final Handler handler, final int message) {
		String url = null;
		// Product builds use the fixed product URL; other builds use the update server of the
		// current city.
		if (AppBundle.isProduct()) {
			url = AppBundle.getProductUpdateUrl();
		} else {
			url = AppBundle.getCurrentCityInfo().getUpdateServer();
		}
		// With no URL configured, no request is made and the handler never gets the message.
		if (null == url || url.isEmpty()) {
			return;
		}
		HttpUtil.get(url, null, null, handler, message);
	}
	
	public static void startUpgrade( final HashMap<String, String> map, final Context context, final Handler handler, final int message) {

		if (null != map) {
			
			final String apkName = map.get("Payload");
			// String concatenation never yields null, so a missing BaseUri gives a URL that starts
			// with "null"; the check below really rests on apkName.
			final String apkUrl  = map.get("BaseUri") + apkName;
			
			if (null == apkName || apkName.isEmpty() || null == apkUrl || apkUrl.isEmpty()) {
				Utils.show(context, "路径错误，升级失败");
				return;
			}
			
			// The download blocks on network I/O, which Android does not allow on the main thread.
			new Thread() {
				public void run() {
					new Apk().download(apkUrl, apkName, context, handler, message);
				};
			}.start(); // 开线程下载并安装apk
			
		}
		
	}
	
	public void download(String path, String apk, Context context, final Handler handler, final int message) {
		
		downloaded = 0;
		// Unknown until the server answers, so the notification's timer doesn't take 0 of 0 as done.
		length = -1;
		// 发下载消息
		handler.sendEmptyMessage(message);
		
		HttpURLConnection conn = null;
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(8000);
			conn.setDoInput(true);
			conn.connect();
			
			// Any other status skips the file; the finally block then sets both counts to 0, so a
			// running timer stops.
			if (conn.getResponseCode() == 200) {
		
				length = conn.getContentLength();
				File baseDir = Environment.getExternalStorageDirectory();
				File file = new File(baseDir, apk);
				// The file name comes from the server, so a name such as "../x.apk" that resolves
				// outside the storage root makes the method return without writing anything.
				if (!isInsideDir(baseDir, file)) {
					return;
				}
				InputStream inputStream = conn.getInputStream();
				FileOutputStream outputStream = new FileOutputStream(file);
				byte[] buff = new byte[1024];
				
				while (true) {
				
					int len;
					if ((len = inputStream.read(buff)) != -1) {
					
						outputStream.write(buff, 0, len);
						// The count is updated after each chunk of up to 1024 bytes, so each timer
						// tick sees the latest progress.
						downloaded += len;
						
					} else {
						break; 
					}
			}

				outputStream.close();
				inputStream.close();
				// Install runs only after both streams are closed and the whole body has been
				// written.
				install(context, file);
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			
		} catch (IOException e) {
			e.printStackTrace();
			
		} finally {
			// Over, whole or not: the counts meet, so the notification's timer stops.
			length = downloaded;
			if(null != conn) {
				conn.disconnect();
			}
		}

	}
	
	/**
	 * Shows a notification with a custom layout, then polls the shared counters every second after
	 * a 200 ms delay.
	 */
	public static void customNotify(final Context context) {
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification notification = new Notification();
		final int ID = 1;
		
		notification.icon = R.mipmap.ic_launcher;
		
		notification.tickerText = context.getResources().getString(R.string.app_name);

		final RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notify);

		notification.contentView = contentView;
		manager.notify(ID, notification);
		final Timer timer = new Timer();

		final TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {

				contentView.setProgressBar(R.id.pb, length, downloaded, false);

				if (length > 0) {

					// The cast to long keeps the multiply from overflowing: 30,000,000 bytes times
					// 100 is past the int limit. For 512,000 of 1,024,000 bytes the rate is 50.
					int rate = (int) ((long) downloaded * 100 / length);

					contentView.setTextViewText(R.id.tv,
							"下载进度:" + rate + "%");
				} else {
					contentView.setTextViewText(R.id.tv,
							"下载进度:0%");
				}

				manager.notify(ID, notification);

				// download's finally block always makes the counts equal, even on failure, so the
				// timer cancels itself and removes the notification.
				if (downloaded == length) {
					timer.cancel();
					manager.cancel(ID);

				}

			}
		};

		timer.schedule(timerTask, 200, 1000);

	}
	

	private static boolean isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		// The trailing separator stops a sibling directory whose name only starts with the same
		// text, such as "/data2" against "/data", from passing the check.
		if (!dirPath.endsWith(File.separator)) {
			dirPath += File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}

	private void install(Context context, File file) {
		
		// ACTION_VIEW on a file Uri with the apk MIME type lets the system choose the package
		// installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		MimeTypeMap myMime = MimeTypeMap.getSingleton();
		String mimeType = myMime.getMimeTypeFromExtension("apk");
		intent.setDataAndType(Uri.fromFile(file), mimeType);
		context.startActivity(intent);

	}
	
}
