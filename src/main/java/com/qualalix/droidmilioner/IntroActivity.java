/*
 * Splash screen that brings the local question store up to date before opening the main menu.
 * onCreate reads the server settings, resets data on first run, builds the dialogs and message
 * handler, then starts VersionCheckThread to compare the saved question version with the server's.
 * startWorker runs syncQuestions on a worker thread that posts progress messages to the handler
 * and fills the store. The worker field is the shared cancellation token: syncQuestions stops when
 * it no longer names the running thread.
 */
package com.qualalix.droidmilioner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualalix.database.protection.StringElement;
import com.qualalix.droidmilioner.custom.ConfirmDialog;
import com.qualalix.droidmilioner.database.QuestionDatabase;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class IntroActivity extends Activity {
	private ImageView introImage;


	private QuestionDatabase questionStore;

	/**
	 * Only the thread stored here may finish loading; clearing it or starting another worker makes
	 * the running one stop at its next check.
	 */
	Thread worker;

	ConfirmDialog confirmDialog;
	AlertDialog questionsDialog;

	ProgressBar progressBar;
	TextView progressText;

	Handler handler;

	/** The q file. */
	private QuestionFileLoader questionFile;
	/**
	 * This and the next five fields are Base64-decoded from tempFile.bin in onCreate and stay null
	 * if that file cannot be read; filePrefix + version + ".txt" names the file to download.
	 */
	private String filePrefix = null;
	private String serverUrl = null;
	private String paramKey1 = null;
	private String paramValue1 = null;
	private String paramKey2 = null;
	private String paramValue2 = null;

	public SharedPreferences prefs;
	/**
	 * Version of the questions to download or already stored; VersionCheckThread overwrites it
	 * with the saved "version" preference, 0 when none is saved.
	 */
	int questionsVersion = 1;
	/**
	 * Newest version reported by the server, -1 before the check or after a failed request.
	 */
	int remoteVersion = -1;

	private int lineCount = -1;
	private final int defaultLineCount = 420;

	int progressMsg = 55;
	int startMsg = 1;
	int doneMsg = 0;
	int versionMsg = 2;

	private final String clearDataKey = "clear_all_data";

	/**
	 * Runs on a worker thread. With newQuestions it downloads, stores and records version
	 * questionsVersion; without, it loads bundled questions only into an empty store. Both paths
	 * end at the main menu unless cancelled or more versions remain.
	 */
	private void syncQuestions(boolean newQuestions) {
		// Captured once so each later check can tell whether IntroCancelListener or a new
		// startWorker has replaced worker meanwhile.
		Thread me = Thread.currentThread();

		if (newQuestions) {
			handler.sendEmptyMessage(startMsg);

			lineCount = fetchLineCount(questionsVersion);
			Log.d("LINE COUNT FROM NET", lineCount + ", questionsVersion: " + questionsVersion);
			handler.sendMessage(Message.obtain(handler, progressMsg, lineCount, 0, "1/2"));

			// A failed download leaves questionFile null, and the load goes on as an offline start
			// does: the bundled questions when the store is empty, then the main menu. The version
			// is not recorded, so it is offered again.
			try {
				questionFile = new QuestionFileLoader(this, true, filePrefix + questionsVersion + ".txt");
			} catch (Exception e) {
				questionFile = null;
			}
			if (me != worker) {
				finish();
				return;
			}
			if (questionFile == null) {
				syncQuestions(false);
				return;
			}
			handler.sendMessage(Message.obtain(handler, progressMsg, "2/2"));
			questionStore.saveQuestions(questionFile.getQuestions(), progressBar);
			// Written only after the questions are saved, so the next version check compares
			// against what the store actually holds.
			prefs.edit().putInt("version", questionsVersion).commit();
			handler.sendEmptyMessage(doneMsg);

			// With versions still missing, e.g. questionsVersion 2 and remoteVersion 3, the
			// handler gets versionMsg with obj 1 and the menu is not opened here.
			if (remoteVersion > questionsVersion) {
				handler.sendMessage(Message.obtain(handler, versionMsg,
						remoteVersion - questionsVersion));
				return;
			}
		} else if (questionStore.getQuestionCount() == 0) {
			handler.sendEmptyMessage(startMsg);
			handler.sendMessage(Message.obtain(handler, progressMsg, defaultLineCount, 0, "1/2"));
			questionFile = new QuestionFileLoader(this, false, null);
			if (me != worker) {
				finish();
				return;
			}
			handler.sendMessage(Message.obtain(handler, progressMsg, "2/2"));
			questionStore.saveQuestions(questionFile.getQuestions(), progressBar);
			handler.sendEmptyMessage(doneMsg);
		}
		startActivity(new Intent("com.qualalix.droidmilioner.MAIN_MENU_ACTIVITY"));
		finish();
	}

	/**
	 * Builds a 15-character sender id: the literal prefix "35" followed by the last digit of the
	 * length of each of 13 Build fields, e.g. a MODEL of length 12 contributes 2. Different
	 * devices can produce the same id.
	 */
	public static String deviceId() {
		return "35"
				+ (Build.BOARD.length() % 10)
				+ (Build.BRAND.length() % 10)
				+ (Build.CPU_ABI.length() % 10)
				+ (Build.DEVICE.length() % 10)
				+ (Build.DISPLAY.length() % 10)
				+ (Build.HOST.length() % 10)
				+ (Build.ID.length() % 10)
				+ (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10)
				+ (Build.PRODUCT.length() % 10)
				+ (Build.TAGS.length() % 10)
				+ (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10);
	}

	// Lets the loading task run the private syncQuestions
	static void runSync(IntroActivity activity, boolean newQuestions) {
		activity.syncQuestions(newQuestions);
	}

	/**
	 * Replacing worker before starting the thread makes any earlier worker fail its me != worker
	 * check and stop.
	 */
	final void startWorker(boolean newQuestions) {
		worker = new Thread(new LoadQuestionsTask(this, newQuestions));
		worker.start();
	}

	private void checkVersion() {
		new VersionCheckThread(this).start();
	}

	/**
	 * POSTs the two configured key/value pairs plus file_number to serverUrl and parses the whole
	 * response body as an int. VersionCheckThread passes -1 to get the newest version;
	 * syncQuestions passes a version to get its line count. Any protocol, I/O or parse failure
	 * returns -1.
	 */
	public int fetchLineCount(int version) {
		int result = -1;
		HttpClient httpclient = null;
		try {
			BasicHttpParams params = new BasicHttpParams();
			// 10-second connect and read timeouts turn an unresponsive server into an IOException,
			// hence a -1 result, rather than an indefinite wait.
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			httpclient = new DefaultHttpClient(params);
			HttpPost httppost = new HttpPost(serverUrl);

			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair(paramKey1, paramValue1));
			nameValuePairs.add(new BasicNameValuePair(paramKey2, paramValue2));
			nameValuePairs.add(new BasicNameValuePair("file_number", version + ""));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			result = Integer.parseInt(EntityUtils.toString(response.getEntity()));

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}
		return result;
	}

	public void setWorker(Thread worker) {
		this.worker = worker;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public AlertDialog getQuestionsDialog() {
		return questionsDialog;
	}

	public Thread getWorker() {
		return worker;
	}

	/**
	 * Settings and the first-run reset come before the dialogs and handler are built, and
	 * checkVersion runs last because its thread reads prefs and handler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Locale myLocale = new Locale("sr");
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.intro_main);

                try {
                    // Entries 0 to 5 fill the request parameters, server URL and file prefix; any
                    // read failure is only printed, leaving them null.
                    ArrayList<StringElement> entryList = (ArrayList<StringElement>) StringElement.load("tempFile.bin", getApplicationContext());
                    serverUrl = new String(Base64.decode(entryList.get(4).getTemp(), Base64.DEFAULT));
                    filePrefix = new String(Base64.decode(entryList.get(5).getTemp(), Base64.DEFAULT));
                    paramKey1 = new String(Base64.decode(entryList.get(0).getTemp(), Base64.DEFAULT));
                    paramValue1 = new String(Base64.decode(entryList.get(1).getTemp(), Base64.DEFAULT));
                    paramKey2 = new String(Base64.decode(entryList.get(2).getTemp(), Base64.DEFAULT));
                    paramValue2 = new String(Base64.decode(entryList.get(3).getTemp(), Base64.DEFAULT));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

		questionStore = new QuestionDatabase(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The flag defaults to true, so on first run stored questions and all preferences,
		// including the saved version, are wiped; the flag is written after clear() so the clear
		// does not erase it.
		if (prefs.getBoolean(clearDataKey, true)) {
			questionStore.clearQuestions();
			prefs.edit().clear().commit();
			prefs.edit().putBoolean(clearDataKey, false).commit();
		}
		introImage = (ImageView) findViewById(R.id.introImageView);
		Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		fadeIn.reset();
		introImage.clearAnimation();
		introImage.startAnimation(fadeIn);
		handler = new IntroProgressHandler(this);
		confirmDialog = new ConfirmDialog(this);
		confirmDialog.setCancelable(false);
		confirmDialog.setNegativeButton(R.string.no, new IntroSkipListener(this));
		confirmDialog.setPositiveButton(R.string.yes, new IntroNextListener(this));
		questionsDialog = new AlertDialog.Builder(this).create();
		questionsDialog.setMessage(getResources().getString(R.string.new_questions_message));
		questionsDialog.setTitle(R.string.new_questions_title);
		questionsDialog.setCancelable(false);
		LayoutInflater inflater = getLayoutInflater();
		View dialogLayout = inflater.inflate(R.layout.custom_progress_bar, null);
		progressBar = (ProgressBar) dialogLayout.findViewById(R.id.progressBar);
		progressText = (TextView) dialogLayout.findViewById(R.id.textViewProgress);
		questionsDialog.setView(dialogLayout);
		questionsDialog.setOnCancelListener(new IntroCancelListener(this));
		checkVersion();
	}
}
