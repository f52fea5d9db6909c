/*
 * Closes the upload screen's exit dialog and keeps the activity open, returning the user to the
 * form.
 */
package com.qualalix.droidmilioner;

import android.view.View;

class UploadCancelListener
    implements android.view.View.OnClickListener
{
    final UploadQuestionActivity activity;
    
    UploadCancelListener(UploadQuestionActivity uploadquestionactivity)
    {
        activity = uploadquestionactivity;
    }

    public void onClick(View view)
    {
        activity.exitDialog.cancel();
    }
}
