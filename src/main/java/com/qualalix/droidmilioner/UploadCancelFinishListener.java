/*
 * Leaves the upload screen: closes its exit dialog, then finishes UploadQuestionActivity.
 * UploadCancelListener only closes the dialog.
 */
package com.qualalix.droidmilioner;

import android.view.View;

class UploadCancelFinishListener implements View.OnClickListener
{
    final UploadQuestionActivity activity;
    
    UploadCancelFinishListener(UploadQuestionActivity uploadquestionactivity)
    {
        activity = uploadquestionactivity;
    }

    public void onClick(View view)
    {
        activity.exitDialog.cancel();
        activity.finish();
    }
}
