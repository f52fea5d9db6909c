/*
 * Submits the upload form. Without a network it only shows a toast. With one, and if validateForm
 * passes, it trims the question and four answers and passes them with the selected index to
 * submitQuestion.
 */
package com.qualalix.droidmilioner;

import android.view.View;
import android.widget.Toast;

class UploadSubmitListener implements View.OnClickListener
{
    final UploadQuestionActivity activity;
    
    UploadSubmitListener(UploadQuestionActivity uploadquestionactivity)
    {
        activity = uploadquestionactivity;
    }

    public void onClick(View view)
    {
        if(activity.isNetworkAvailable()) {
        // A failed validation sends nothing and shows nothing here.
        if(activity.validateForm()) {
            String question = activity.questionText.getText().toString().trim();
            // 1 to 4 for A to D, as sendQuestion expects.
            int correctIndex = activity.getSelectedAnswer();
            // trim drops leading and trailing spaces, e.g. "  Paris " is sent as "Paris".
            String answerA = activity.answerAText.getText().toString().trim();
            String answerB = activity.answerBText.getText().toString().trim();
            String answerC = activity.answerCText.getText().toString().trim();
            String answerD = activity.answerDText.getText().toString().trim();
            activity.submitQuestion(question, correctIndex, answerA, answerB, answerC, answerD);
        }} else {
            Toast.makeText(activity.getApplicationContext(), R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
