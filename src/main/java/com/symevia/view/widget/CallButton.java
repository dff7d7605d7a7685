/*
 * Button whose enabled state and click action come from a PhoneCall. A valid number enables it,
 * and a click shows the call's dialog. An invalid number disables it. A separate method gives it
 * the blue background and white text.
 */
package com.symevia.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.symevia.R;
import com.symevia.model.PhoneCall;

/**
 * Custom button that sets up its own logic logic for all phone calls
 */
public class CallButton extends Button {

  public CallButton(Context context) {
    super(context);
  }

  public CallButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CallButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Call this after inflation to give the button its behaviour. With an invalid number no listener
   * is set here, and disabling only stops clicks from reaching a listener set earlier.
   */
  public void setupCallButton(final Context context, final PhoneCall phoneCall) {
    if (phoneCall.isPhoneValid()) {
      setEnabled(true);
      setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          phoneCall.getPhoneDialog(context).show();
        }
      });
    } else {
      setEnabled(false);
    }
  }

  @SuppressWarnings("deprecation")
  public void setButtonBackgroundBlue(Context context) {
    // Set call action normal state
    if (Build.VERSION.SDK_INT < 16) {
      setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_blue_background));
    } else {
      setBackground(context.getResources().getDrawable(R.drawable.button_blue_background));
    }
    setTextColor(context.getResources().getColor(R.color.button_white_text));
  }

}
