/*
 * Button that shows whether an item is saved. Its title and text color follow the favorite flag,
 * and its click listener comes from the caller.
 */
package com.symevia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.symevia.R;

/**
 * Custom button that sets up its own logic logic for all save actions
 */
public class SaveButton extends Button {

  public SaveButton(Context context) {
    super(context);
  }

  public SaveButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SaveButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setupSaveButton(boolean isFavorite, Context context, OnClickListener onClickListener) {
    setButtonText(isFavorite, context);
    setOnClickListener(onClickListener);
  }

  /**
   * Public so the label can be updated after a favorite change without replacing the listener.
   * Saved uses the orange color and the saved title; unsaved uses light blue and the save title.
   */
  public void setButtonText(boolean isFavorite, Context context) {
    if (isFavorite) {
      setText(context.getResources().getString(R.string.saved_button_title));
      setTextColor(context.getResources().getColor(R.color.Orange7));
    } else {
      setText(context.getResources().getString(R.string.save_button_title));
      setTextColor(context.getResources().getColor(R.color.LightBlue5));
    }
  }

}
