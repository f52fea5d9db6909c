/*
 * Turns checking one of the four answer check boxes on the upload form into a selected answer
 * index from 0 to 3 on the upload activity.
 */
package com.qualalix.droidmilioner;

import android.widget.CompoundButton;

class AnswerCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final UploadQuestionActivity activity;
    
    AnswerCheckListener(UploadQuestionActivity uploadquestionactivity)
    {
        activity = uploadquestionactivity;
    }

    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // Unchecking is ignored, so only the box that becomes checked reports a selection; an id
        // other than the four boxes does nothing.
        if(isChecked) {
            switch(button.getId()) {
            case R.id.answerACheckBox:
                activity.selectAnswer(0);
            break;
            case R.id.answerBCheckBox:
                activity.selectAnswer(1);
            break;
            case R.id.answerCCheckBox:
                activity.selectAnswer(2);
            break;
            case R.id.answerDCheckBox:
                activity.selectAnswer(3);
            break;
            }
        }
    }
}
