package com.qualalix.droidmilioner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shows the game's info text, with a button that opens the game's page in the app store and one
 * that recommends the game.
 */
public class InfoActivity extends Activity
{
	/**
	 * A plain text intent that recommends the game with a link to its store page.
	 */
	static Intent getShareIntent(InfoActivity activity)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.recommend_text) + " " + activity.storeUri());
		return intent;
	}

	private String storeUri()
	{
		return "market://details?id=" + getPackageName();
	}

	final void handleInfoAction()
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri())));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_main);
		findViewById(R.id.rateButton).setOnClickListener(new InfoActionListener(this));
		findViewById(R.id.recommendButton).setOnClickListener(new InfoShareListener(this));
	}
}
