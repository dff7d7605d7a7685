/*
 * Button whose state is picked from two flags. A sent email disables it with the "emailed" title.
 * A phone submission disables it with the normal title. Otherwise it is enabled with the normal
 * title and the caller's click listener.
 */
package com.symevia.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.symevia.R;

/**
 * Custom button that sets up its own logic logic for all email actions
 */
public class EmailButton extends Button {

  public EmailButton(Context context) {
    super(context);
  }

  public EmailButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EmailButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setupEmailButton(boolean isPhoneSubmission, boolean isEmailSent, Activity activity,
                               OnClickListener buttonClickListener) {
    // The sent flag is checked first, so it wins when both flags are true: (isPhoneSubmission
    // true, isEmailSent true) gives a disabled button titled "emailed".
    if (isEmailSent) {
      setEnabled(false);
      setText(activity.getResources().getString(R.string.emailed_button_title));
    } else if (isPhoneSubmission) {
      setEnabled(false);
      setText(activity.getResources().getString(R.string.email_button_title));
    } else {
      setEnabled(true);
      setText(activity.getResources().getString(R.string.email_button_title));
      setOnClickListener(buttonClickListener);
    }
  }

}
