/*
 * When run, passes one question and its four answers to UploadQuestionActivity.sendQuestion, then
 * reports through the given handler. It sends empty message 0 on success and 1 on failure, which
 * UploadResultHandler turns into toasts. All fields are final, so a task sends only what its
 * constructor received.
 */
package com.qualalix.droidmilioner;

import android.os.Handler;

class UploadTask
    implements Runnable
{
    private final int correctIndex;
    final UploadQuestionActivity activity;
    private final String answerA;
    private final String answerB;
    private final String answerC;
    private final String answerD;
    private final Handler handler;
    private final String question;
	
	
    UploadTask(UploadQuestionActivity uploadquestionactivity, String question, int correctIndex, String answerA, String answerB, String answerC, String answerD,
            Handler handler)
    {
        activity = uploadquestionactivity;
        this.question = question;
        this.correctIndex = correctIndex;
        this.answerA = answerA;
        this.answerB = answerB;
        this.answerC = answerC;
        this.answerD = answerD;
        this.handler = handler;
    }

    public void run()
    {
        // An exception from sendQuestion propagates out of run, and no message is sent.
        if(activity.sendQuestion(question, correctIndex, answerA, answerB, answerC, answerD)) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }
}
