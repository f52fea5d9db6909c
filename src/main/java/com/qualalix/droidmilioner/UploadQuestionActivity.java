/*
 * Screen where a player writes a question with four answers, marks the correct one and sends it to
 * a server. validateForm runs the blank-field, selected-answer and bad-word checks with a toast
 * for the first failure; submitQuestion shows a non-cancelable progress dialog and starts
 * UploadTask on a new thread with an UploadResultHandler for this activity; sendQuestion builds
 * the text and does the blocking POST. The upload URL and form parameters are read from
 * tempFile.bin in onCreate, and background music follows the shared preference through
 * MainMenuActivity's static player.
 */
package com.qualalix.droidmilioner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.qualalix.database.protection.StringElement;
import com.qualalix.droidmilioner.custom.ConfirmDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class UploadQuestionActivity extends Activity {

	EditText questionText;
	EditText answerAText, answerBText, answerCText, answerDText;

	private CheckBox answerACheckBox;
	private CheckBox answerBCheckBox;
	private CheckBox answerCCheckBox;
	private CheckBox answerDCheckBox;

	ConfirmDialog exitDialog;

	private Button uploadButton;

	private SharedPreferences prefs;

	ProgressDialog progressDialog;

	/**
	 * Keeps progressDialog in a field so it can be dismissed later; being non-cancelable, it
	 * blocks the form until then.
	 */
	final void submitQuestion(String msg, int sel, String a, String b, String c, String d) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.progress1));
		progressDialog.setTitle(getResources().getString(R.string.progress2));
		progressDialog.setCancelable(false);
		progressDialog.show();
		UploadResultHandler h = new UploadResultHandler(this);
		new Thread(new UploadTask(this, msg, sel, a, b, c, d, h)).start();
	}

	/**
	 * && stops at the first failure, so the user sees one toast at a time, and the word check runs
	 * only once every field is filled and an answer is checked.
	 */
	final boolean validateForm() {
		boolean result = checkFieldsFilled() && checkAnswerSelected();
		if (result) {
			if (!checkBadWords()) {
				result = false;
				Toast.makeText(getApplicationContext(), R.string.bad_word_message, Toast.LENGTH_SHORT).show();
			}
		}
		return result;
	}

	/**
	 * Whitespace-only text counts as empty; fields are checked question first, then a to d, and
	 * only the first blank one gets the toast.
	 */
	private boolean checkFieldsFilled() {
		boolean result = false;
		if (questionText.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(), R.string.incorrect_text,
					Toast.LENGTH_SHORT).show();
		} else if (answerAText.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(), R.string.incorrect_text,
					Toast.LENGTH_SHORT).show();
		} else if (answerBText.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(), R.string.incorrect_text,
					Toast.LENGTH_SHORT).show();
		} else if (answerCText.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(), R.string.incorrect_text,
					Toast.LENGTH_SHORT).show();
		} else if (answerDText.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(), R.string.incorrect_text,
					Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Passes when at least one of the four boxes is checked.
	 */
	private boolean checkAnswerSelected() {
		boolean result = false;
		if (answerACheckBox.isChecked() == false
				&& answerBCheckBox.isChecked() == false
				&& answerCCheckBox.isChecked() == false
				&& answerDCheckBox.isChecked() == false) {
			Toast.makeText(getApplicationContext(), R.string.incorrect_text2,
					Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Returns false as soon as any of the five fields, lowercased and trimmed, contains an entry
	 * of the bad_words array, true otherwise. Matching is by substring, so a listed word inside a
	 * longer word also fails, and entries with capitals never match lowercased text. An empty
	 * array passes every form.
	 */
	private boolean checkBadWords() {
		boolean result = false;
		String[] restrictedWords = getApplicationContext().getResources().getStringArray(R.array.bad_words);
			for (int i = 0; i < restrictedWords.length; i++) {
				if (questionText.getText().toString().toLowerCase().trim().contains(restrictedWords[i])) {
					return result;
				}
				if (answerAText.getText().toString().toLowerCase().trim().contains(restrictedWords[i])) {
					return result;
				}
				if (answerBText.getText().toString().toLowerCase().trim().contains(restrictedWords[i])) {
					return result;
				}
				if (answerCText.getText().toString().toLowerCase().trim().contains(restrictedWords[i])) {
					return result;
				}
				if (answerDText.getText().toString().toLowerCase().trim().contains(restrictedWords[i])) {
					return result;
				}
			}
			result = true;
		return result;
	}

	/**
	 * Returns 1 to 4 for the first checked box in a to d order, -1 when none is checked;
	 * sendQuestion uses this 1-based numbering, while selectAnswer takes 0-based indexes.
	 */
	final int getSelectedAnswer() {
		return answerACheckBox.isChecked() ? 1
				: answerBCheckBox.isChecked() ? 2
				: answerCCheckBox.isChecked() ? 3
				: answerDCheckBox.isChecked() ? 4
				: -1;
	}

	final void clearForm() {
		questionText.setText("");
		answerAText.setText("");
		answerBText.setText("");
		answerCText.setText("");
		answerDText.setText("");
		answerACheckBox.setChecked(false);
		answerBCheckBox.setChecked(false);
		answerCCheckBox.setChecked(false);
		answerDCheckBox.setChecked(false);
	}

	/**
	 * Unchecks all four boxes before checking the one for index 0 to 3, so at most one stays
	 * checked; any other value leaves all unchecked.
	 */
	public void selectAnswer(int answer) {
		answerACheckBox.setChecked(false);
		answerBCheckBox.setChecked(false);
		answerCCheckBox.setChecked(false);
		answerDCheckBox.setChecked(false);
		switch (answer) {
			case 0:
				answerACheckBox.setChecked(true);
				break;
			case 1:
				answerBCheckBox.setChecked(true);
				break;
			case 2:
				answerCCheckBox.setChecked(true);
				break;
			case 3:
				answerDCheckBox.setChecked(true);
				break;
		}
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * Decoded in onCreate from tempFile.bin entries 0 to 3 and 6; they stay null if that file
	 * cannot be read.
	 */
	private String uploadUrl = null;
	private String paramName1 = null;
	private String paramValue1 = null;
	private String paramName2 = null;
	private String paramValue2 = null;

	/**
	 * Blocking network call, so it must run off the UI thread. Returns false for an answer outside
	 * 1 to 4 or when building or sending the request throws; otherwise true, whatever the server
	 * replies, since the response body is read and discarded.
	 */
	public boolean sendQuestion(String msg, int answer, String answerA, String answerB, String answerC, String answerD) {
		boolean result = true;

		// Rejects the -1 that getSelectedAnswer returns when no box is checked.
		if (answer >= 1 && answer <= 4) {
			try {
				String deviceId = IntroActivity.deviceId();
				StringBuilder builder = new StringBuilder();
				// The message is a separator line, the question, the four answers with a dash
				// before the correct one, and a kategorija) line left empty; e.g. answer 2 gives
				// a) A, -b) B, c) C, d) D.
				builder.append("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
				builder.append("\n");
				builder.append(msg);
				builder.append("\n");
				if (answer == 1) {
					builder.append("-a) " + answerA);
				} else {
					builder.append("a) " + answerA);
				}
				builder.append("\n");
				if (answer == 2) {
					builder.append("-b) " + answerB);
				} else {
					builder.append("b) " + answerB);
				}
				builder.append("\n");
				if (answer == 3) {
					builder.append("-c) " + answerC);
				} else {
					builder.append("c) " + answerC);
				}
				builder.append("\n");
				if (answer == 4) {
					builder.append("-d) " + answerD);
				} else {
					builder.append("d) " + answerD);
				}
				builder.append("\n");
				builder.append("kategorija) ");
				builder.append("\n");

				BasicHttpParams params = new BasicHttpParams();
				// UTF-8 for both the client and the form body so non-ASCII letters reach the
				// server intact.
				HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
				HttpProtocolParams.setHttpElementCharset(params, HTTP.UTF_8);
				HttpClient httpClient = new DefaultHttpClient(params);
				httpClient.getParams().setParameter("http.protocol.content-charset", "UTF-8");
				HttpPost httppost = new HttpPost(uploadUrl);

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
				nameValuePairs.add(new BasicNameValuePair(paramName1, paramValue1));
				nameValuePairs.add(new BasicNameValuePair(paramName2, paramValue2));
				nameValuePairs.add(new BasicNameValuePair("message", builder.toString()));
				// The sender is the deviceId built in IntroActivity, so devices that give the same
				// id report the same sender.
				nameValuePairs.add(new BasicNameValuePair("sender", deviceId));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

				try {
					HttpResponse response = httpClient.execute(httppost);
					EntityUtils.toString(response.getEntity());
				} finally {
					// Shuts the connections down even when execute throws; the outer catch then
					// turns that exception into false.
					httpClient.getConnectionManager().shutdown();
				}

			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Same yes/no prompt as the main menu, wired to this screen's listeners.
	 */
	@Override
	public void onBackPressed() {
		exitDialog = new ConfirmDialog(this);
		exitDialog.setMessage(R.string.end_game_prompt);
		exitDialog.setNegativeButton(R.string.no, new UploadCancelListener(this));
		exitDialog.setPositiveButton(R.string.yes, new UploadCancelFinishListener(this));
		exitDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.add_questions_main);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		try {
			ArrayList<StringElement> entryList = (ArrayList<StringElement>) StringElement.load("tempFile.bin", getApplicationContext());
			paramName1 = new String(Base64.decode(entryList.get(0).getTemp(), Base64.DEFAULT));
			paramValue1 = new String(Base64.decode(entryList.get(1).getTemp(), Base64.DEFAULT));
			paramName2 = new String(Base64.decode(entryList.get(2).getTemp(), Base64.DEFAULT));
			paramValue2 = new String(Base64.decode(entryList.get(3).getTemp(), Base64.DEFAULT));
			uploadUrl = new String(Base64.decode(entryList.get(6).getTemp(), Base64.DEFAULT));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		questionText = (EditText) findViewById(R.id.addQuestionText);
		answerAText = (EditText) findViewById(R.id.answerAText);
		answerBText = (EditText) findViewById(R.id.answerBText);
		answerCText = (EditText) findViewById(R.id.answerCText);
		answerDText = (EditText) findViewById(R.id.answerDText);

		answerACheckBox = (CheckBox) findViewById(R.id.answerACheckBox);
		// Each box gets its own AnswerCheckListener bound to this activity.
		answerACheckBox.setOnCheckedChangeListener(new AnswerCheckListener(this));
		answerBCheckBox = (CheckBox) findViewById(R.id.answerBCheckBox);
		answerBCheckBox.setOnCheckedChangeListener(new AnswerCheckListener(this));
		answerCCheckBox = (CheckBox) findViewById(R.id.answerCCheckBox);
		answerCCheckBox.setOnCheckedChangeListener(new AnswerCheckListener(this));
		answerDCheckBox = (CheckBox) findViewById(R.id.answerDCheckBox);
		answerDCheckBox.setOnCheckedChangeListener(new AnswerCheckListener(this));
		uploadButton = (Button) findViewById(R.id.uploadQuestion);
		uploadButton.setOnClickListener(new UploadSubmitListener(this));
	}

	@Override
	protected void onPause() {
		// Stops the shared player only when the preference is on, matching onResume, which
		// restarts it only then.
		if (prefs.getBoolean("Play background music", true)) {
			MainMenuActivity.stopMusic();
		}
		// A showing exit prompt is dismissed when the screen pauses.
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.cancel();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (prefs.getBoolean("Play background music", true)) {
			MainMenuActivity.startMusic();
		}
		super.onResume();
	}
}
