/*
 * Stand-in for the Scoreloop SDK (sign-in, score and achievement service), which no registry serves
 * and which is not rebuilt: only the members the game calls, kept in memory for this process.
 */
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.List;

/** Lists the kept scores, best first. */
public class LeaderboardsScreenActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		List<Score> best = new ArrayList<Score>(ScoreloopManagerSingleton.getScores());
		best.sort((a, b) -> b.getResult().compareTo(a.getResult()));
		List<String> rows = new ArrayList<String>();
		for(Score score : best)
			rows.add((rows.size() + 1) + ". " + score.getResult().intValue());
		ListView list = new ListView(this);
		list.setId(android.R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		setContentView(list);
	}
}
