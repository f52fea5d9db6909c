package com.qualalix.droidmilioner;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads a question file, either downloaded from the given URL or the bundled asset questions.txt.
 * A question takes 7 lines, as UploadQuestionActivity.sendQuestion writes it: a separator of "&",
 * the question, the answers "a) " to "d) " with the correct one prefixed by "-", and
 * "kategorija) " followed by the difficulty 0, 1 or 2.
 */
public class QuestionFileLoader
{
	private final String bundledFile = "questions.txt";
	private final ArrayList<Question> questions = new ArrayList<Question>();

	/**
	 * A failed download or read throws an unchecked exception.
	 */
	public QuestionFileLoader(Context context, boolean fromNetwork, String fileName)
	{
		try
		{
			InputStream in = fromNetwork ? new URL(fileName).openStream() : context.getAssets().open(bundledFile);
			ArrayList<String> lines = new ArrayList<String>();
			try(BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8")))
			{
				for(String line = reader.readLine(); line != null; line = reader.readLine())
					lines.add(line);
			}
			parse(lines);
		}
		catch(IOException e)
		{
			throw new IllegalStateException("Questions could not be read: " + fileName, e);
		}
	}

	private void parse(ArrayList<String> lines)
	{
		int i = 0;
		while(i + 6 < lines.size())
		{
			if(!lines.get(i).startsWith("&"))
			{
				i++;
				continue;
			}
			String[] answers = new String[4];
			int correct = 0;
			for(int k = 0; k < 4; k++)
			{
				String answer = lines.get(i + 2 + k);
				if(answer.startsWith("-"))
				{
					correct = k;
					answer = answer.substring(1);
				}
				// drops the "a) " prefix
				answers[k] = answer.substring(answer.indexOf(')') + 1).trim();
			}
			String category = lines.get(i + 6);
			int difficulty = Integer.parseInt(category.substring(category.indexOf(')') + 1).trim());
			questions.add(new Question(lines.get(i + 1).trim(), answers, correct, difficulty, questions.size()));
			i += 7;
		}
	}

	public ArrayList<Question> getQuestions()
	{
		return questions;
	}
}
