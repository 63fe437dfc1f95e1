/*
 * Lists downloadable themes from an HTTP server, downloads a chosen theme APK and hands it to the
 * package installer. On creation a worker thread fetches the theme list XML into the theme folder
 * on external storage, parses it into mListData, fetches each preview image the same way, and then
 * posts the adapter to the UI thread. A row's download button calls LoadApkPackage, which runs
 * startDownload on another thread. Progress and cancellation reach the UI thread as Handler
 * messages that drive an ongoing notification, and the static startOrNot flag allows one APK
 * download at a time across instances of this activity.
 */
package com.talletia.theme.download;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.common.LogMi;
import com.talletia.milauncher.R;
import com.talletia.theme.utils.ThemeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThemeDownload extends Activity {
	
	private static final String TAG = "launcher2.theme";
	
	protected Context mContext = this;

	private static final int MESSAGE_CANCELLED_DOWNLOAD_ID = 0;

	private static final int MESSAGE_DOWNLOAD_ID = 1;

	/**
	 * Set by setUpNotification; static, so it is shared by every instance of this activity.
	 */
	private static int NOTIFY_ID = 0;

	static int progress = 0;

	/**
	 * startDownload resets this to false on entry and checks it after each read, so it only stops
	 * a download when it is set while that download runs.
	 */
	public static boolean cancelled = false;

	/**
	 * True while an APK download runs: it is set on the worker thread in LoadApkPackage and
	 * cleared by the handler on completion or cancel. While it is set, LoadThemeInfo and
	 * LoadApkPackage only show the wait toast.
	 */
	public static boolean startOrNot = false;

	private static boolean DEBUG = true;
	
	private NotificationManager mNotificationManager;

	private Notification mNotification;

	private String SERVICE_PATH = "http://203.0.113.21:8080/theme/";

	private String FILE_NAME= "themelist.xml";
	
	private String TEMP_FILE_NAME = "/sdcard";

	private String THEME_DIR = "theme";

	int fileSize;

	int downLoadFileSize;

	ListView mListView;

	List<ThemeApkInfo> mListData = new ArrayList<ThemeApkInfo>();
	
	private ProgressDialog mProgress = null;
	/**
	 * Created during field initialization on the UI thread, so it runs messages and posted
	 * runnables there. MESSAGE_DOWNLOAD_ID carries the percentage in arg1 and the saved file name
	 * in obj.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogMi.d(TAG, "--------handleMessage----msg.what=" + msg.what+ " msg.obj=" + (String)msg.obj);
			switch (msg.what) {
			case MESSAGE_DOWNLOAD_ID:
				int rate = msg.arg1;
				// startDownload sends only multiples of 5. Below 100 the progress bar and text are
				// refreshed; at 100 the file is complete, so the flag is cleared, the installer is
				// opened and the notification removed.
				if (rate < 100) {
					RemoteViews contentview = mNotification.contentView;
					contentview.setTextViewText(R.id.rate, rate + "%");
					contentview.setProgressBar(R.id.progress, 100, rate, false);
					mNotificationManager.notify(NOTIFY_ID, mNotification);

				} else {
					// 下载完毕后，点击后取消通知
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;
					startOrNot = false;
					installDialog((String) msg.obj);
					mNotificationManager.cancel(NOTIFY_ID);
				}
				break;
			case MESSAGE_CANCELLED_DOWNLOAD_ID:
				startOrNot = false;
				mNotificationManager.cancel(NOTIFY_ID);
				break;
			}
		}
	};
	
	/**
	 * ACTION_VIEW with the package-archive MIME type routes the file to the package installer.
	 * packageName is the file name saved by startDownload, resolved under the theme folder by
	 * getRealPath.
	 */
	private void installDialog(String packageName) {
		LogMi.d(TAG, "--------installDialog----path=" + getRealPath(packageName));
	    Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + getRealPath(packageName)), "application/vnd.android.package-archive");
		startActivity(intent);  
		this.finish();  
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The system property theme.server points the download at another theme server.
		SERVICE_PATH = System.getProperty("theme.server", SERVICE_PATH);
		
		mProgress = new ProgressDialog(this);
        mProgress.setTitle(getResources().getString(R.string.context_menu_download));
        mProgress.setMessage(getResources().getString(R.string.str_start_download));
        mProgress.setCancelable(false);

		// This only starts the worker thread. The adapter is set by a runnable posted to the UI
		// thread, which cannot run before onCreate returns, so mListView is already assigned by
		// then.
		LoadThemeInfo();
		setContentView(R.layout.theme_download_main);
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		setupListView();
	}

	private void LoadThemeInfo() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (!sdCardExist) {
			Toast.makeText(mContext, R.string.no_sdcard, Toast.LENGTH_LONG).show();
		} else {
			if (startOrNot) {
				Toast.makeText(mContext, R.string.wait, Toast.LENGTH_LONG).show();
			} else {
				mProgress.show();
				Thread thread = new Thread(new Runnable() {
					public void run() {
						try {
							// Each file is saved under the URL's last path segment, which is the
							// name parseThemeList and getView use to find it.
							startDownload(SERVICE_PATH + FILE_NAME, TEMP_FILE_NAME, false);
							parseThemeList(FILE_NAME);
							ThemeApkInfo tmpApkInfo;
							String fileName;
							for(int i = 0; i < mListData.size(); i++) {
								tmpApkInfo = mListData.get(i);
								fileName = tmpApkInfo.getThemePreview();
								startDownload(SERVICE_PATH + fileName, fileName, false);
							}							
							setListAdapter();	
						} catch (IOException e) {
							e.printStackTrace();
						}
						
					}
				});
				thread.start();

			}
		}
	}

	/**
	 * Called from the worker thread, so the view work is posted to the UI thread after mListData
	 * is filled.
	 */
	public void setListAdapter() {
			handler.post(new Runnable() {  // 更新UI，显示下载的appList
	            @Override
	            public void run() {
	            	mListView.setAdapter(new ThemesDownloadAdapter());
	            	mProgress.dismiss();
	            }
	        });
	}

	/**
	 * Returns null when the theme folder or the file does not exist.
	 */
	public String getRealPath(String path) {
		File dirPath;
		File downLoadFile;
		String realPath = null;
		dirPath = new File(Environment.getExternalStorageDirectory(), THEME_DIR);
		if (dirPath.exists()) {
			downLoadFile = new File(dirPath, path);
			if (downLoadFile.exists())
				realPath = downLoadFile.getPath();
		}
		return realPath;
	}

	/**
	 * The URL is SERVICE_PATH plus packageName, and startDownload saves the file under its last
	 * path segment. For example, blue.apk is saved as theme/blue.apk, which is the name the
	 * handler later passes to installDialog.
	 */
	public void LoadApkPackage(final String packageName) {
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (!sdCardExist) {
			Toast.makeText(mContext, R.string.no_sdcard, Toast.LENGTH_LONG).show();
		} else {
			if (startOrNot) {
				Toast.makeText(mContext, R.string.wait, Toast.LENGTH_LONG).show();
			} else {
				Thread thread = new Thread(new Runnable() {
					public void run() {
						try {
							startOrNot = true;
							StringBuffer path = new StringBuffer(SERVICE_PATH);
							StringBuffer name = new StringBuffer(packageName);
							
							LogMi.d(TAG, "--------LoadApkPackage--02=" + packageName);
							// The constant 0 becomes NOTIFY_ID. mNotification must exist before
							// startDownload's first progress message, because the handler reads
							// it.
							setUpNotification(MESSAGE_CANCELLED_DOWNLOAD_ID, packageName);
							startDownload(path.append(name).toString(), TEMP_FILE_NAME, true);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
				thread.start();
			}
		}
	}

	/**
	 * Tapping the notification reopens this activity, which only shows the wait toast while
	 * startOrNot is set.
	 */
	private void setUpNotification(int notifyId, String packageName) {
		int icon = R.drawable.menu_cancel_download;

		CharSequence tickerText = getString(R.string.str_start_download);

		long when = System.currentTimeMillis();
		mNotification = new Notification(icon, tickerText, when);
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.download_notification);
		contentView.setTextViewText(R.id.fileName, packageName);
		mNotification.contentView = contentView;
		
		Intent intent = new Intent(this,ThemeDownload.class);
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.contentIntent = contentIntent;
		NOTIFY_ID = notifyId;
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}
	
   
	private void setupListView() {
		mListView = (ListView) findViewById(R.id.list_main);
	}
	
	public class ThemesDownloadAdapter extends BaseAdapter {

		/**
		 * Binds the title, the APK name the button will fetch and the preview decoded from the
		 * theme folder; rows get a fixed 480 by 392 pixel size. A missing preview makes decodeFile
		 * return null, which clears the image.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ThemeDownloadItem view;
			if (convertView == null) {
				view = (ThemeDownloadItem) (LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.theme_download_item, parent, false));
				view.setLayoutParams(new AbsListView.LayoutParams(480, 392));
			} else {
				view = (ThemeDownloadItem) convertView;
			}
			// A recycled row is bound again, so it shows and downloads this position's theme.
			ThemeApkInfo apkInfo = mListData.get(position);

			TextView titleLabel = (TextView) view.findViewById(R.id.ItemText);
			titleLabel.setText(apkInfo.getThemeName());

			view.setPackageInfo(apkInfo.getThemeApk());
			view.setThemeDownload(ThemeDownload.this);
			view.setScreenClickListener();
			File downLoadFile;
			File dirPath = new File(Environment.getExternalStorageDirectory(), THEME_DIR);

			if (dirPath.exists()) {
				dirPath.mkdirs();
				
			}
			downLoadFile = new File(dirPath, apkInfo.getThemePreview());
			Bitmap bm= null;
			ImageView imageView = (ImageView) view.findViewById(R.id.ItemImage);
			LogMi.d(TAG, "-----------imageview  path =" + downLoadFile.getPath());
			bm = BitmapFactory.decodeFile(downLoadFile.getPath());
			imageView.setImageBitmap(bm);
			return view;
		}

		public final int getCount() {
			return mListData.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Appends to mListData without clearing it. A missing file returns with nothing added, and
	 * ThemeListParser swallows its own errors, so a malformed list keeps the entries parsed before
	 * the error.
	 */
	public void parseThemeList(String path) {
		FileReader reader ;
		XmlPullParser parser;
		File dirPath;
		File downLoadFile;

		parser = ThemeUtils.createXmlParser(this, FILE_NAME);
		
		dirPath = new File(Environment.getExternalStorageDirectory(), THEME_DIR);
		downLoadFile = new File(dirPath, path);
		if (parser != null) {
			try {
				reader = new FileReader(downLoadFile);
			} catch (FileNotFoundException e) {
				return ;
			}
			
			try {
				parser.setInput(reader);
				ThemeListParser listParser = new ThemeListParser();
				listParser.parseXml(parser, mListData);
			} catch (XmlPullParserException e1) {
				return ;
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Creates the theme folder if needed. Errors inside the try, including a missing or zero
	 * content length, are logged and, for an APK, reported as a cancel; only a failing close
	 * throws IOException to the caller.
	 */
	public void startDownload(String downUrl, String path, boolean isApk) throws IOException {
		InputStream is = null;
		FileOutputStream fos = null;
		int numread = 0;
		int rate = 0;
		int tempRate = 0;
		cancelled = false;
		int index = downUrl.lastIndexOf("/");
		String filename = downUrl.substring(index + 1);
		HttpURLConnection conn = null;
		try {
			URL myURL = new URL(downUrl);
			conn = (HttpURLConnection) myURL.openConnection();
			conn.connect();
			is = conn.getInputStream();
			fileSize = conn.getContentLength();
			if (fileSize <= 0)
				throw new RuntimeException("fileSize  is zero!!!");
			if (is == null)
				throw new RuntimeException("stream is null");
			
			File dirPath = new File(Environment.getExternalStorageDirectory(), THEME_DIR);

			if (!dirPath.exists()) {
				dirPath.mkdirs();
			}

			File downLoadFile = new File(dirPath, filename);

			fos = new FileOutputStream(downLoadFile);

			byte buf[] = new byte[256];
			conn.connect();
			downLoadFileSize = 0;
			double count = 0;
			if (conn.getResponseCode() >= 400) {
				Toast.makeText(mContext, R.string.connect_exception, Toast.LENGTH_SHORT).show();
			} else {
				while (count <= 100 && is != null) {
					numread = is.read(buf);
					if (numread <= 0) {
						break;
					} else {
						try {
							if (!cancelled) {
								fos.write(buf, 0, numread);
								downLoadFileSize += numread;
								// The multiplication is done in long because int overflows above
								// about 21,474,836 bytes. For example, fileSize 2,000,000 with
								// 100,000 bytes written gives 5.
								rate = (int) (((long) downLoadFileSize*100)/ fileSize);
								
								// report progress in steps of 5 percent
								if(rate == tempRate) {
									// The first 256-byte chunk gives rate 0, which matches
									// tempRate 0, so 0 is sent and the target moves to 5.
									tempRate = tempRate + 5 ;
									if(isApk) {
										sendMsg(MESSAGE_DOWNLOAD_ID, rate, filename);
									}
								}
								
								
								progress = rate;
								
							} else {
								break;
							}
						} catch (Exception ex) {
							// a failed write ends the download, which the catch below reports
							throw ex;
						}
					}
				}
			}
		} catch (Exception ex) {
			LogMi.e(TAG, "error: " + ex.getMessage(), ex);
			if (isApk) {
				sendMsg(MESSAGE_CANCELLED_DOWNLOAD_ID, 0, filename);
			}
		} finally {
			if (conn != null)
				conn.disconnect();
			if (fos != null)
				fos.close();
			if (is != null)
				is.close();
		}
		
		// A cancel leaves the loop without an exception, so it is reported here after the streams
		// are closed.
		if (cancelled && isApk) {
			sendMsg(MESSAGE_CANCELLED_DOWNLOAD_ID, 0, filename);
		}
	}

	private void sendMsg(int what, int rate, String packageName) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = rate;
		msg.obj = packageName;
		handler.sendMessage(msg);
	}

}
