/*
 * Receives the outcome that UploadTask posts. Code 0 means success: it closes the progress dialog,
 * clears the form and shows a success toast. Code 1 means failure: it closes the dialog and shows
 * a failure toast, keeping the entered text. Other codes do nothing.
 */
package com.qualalix.droidmilioner;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UploadResultHandler extends Handler
{
    final UploadQuestionActivity activity;
    
    UploadResultHandler(UploadQuestionActivity uploadquestionactivity)
    {
        activity = uploadquestionactivity;
    }

    public void handleMessage(Message message)
    {
        if(message.what == 0) {
            activity.progressDialog.cancel();
            activity.clearForm();
            Toast.makeText(activity.getApplicationContext(), R.string.upload_done, Toast.LENGTH_SHORT).show();
        }
        if(message.what == 1) {
            activity.progressDialog.cancel();
            Toast.makeText(activity.getApplicationContext(), R.string.upload_fail, Toast.LENGTH_SHORT).show();
        }
        super.handleMessage(message);
    }
}
