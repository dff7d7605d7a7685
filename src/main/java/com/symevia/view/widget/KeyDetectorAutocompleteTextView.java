/*
 * Autocomplete text field that lets a caller take the back key while the soft keyboard is up. It
 * also has helpers that show or hide the keyboard, together with the cursor, focus and suggestion
 * dropdown.
 */
package com.symevia.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

public class KeyDetectorAutocompleteTextView extends AutoCompleteTextView {

  /**
   * Optional callback. When it is null, back presses get the default text view handling.
   */
  private Runnable onKeyboardBackRunnable;

  public KeyDetectorAutocompleteTextView(Context context) {
    super(context);
  }

  public KeyDetectorAutocompleteTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public KeyDetectorAutocompleteTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setOnKeyboardBackRunnable(Runnable onKeyboardBackRunnable) {
    this.onKeyboardBackRunnable = onKeyboardBackRunnable;
  }

  /**
   * This runs before the input method sees the key, so a set runnable takes the back press and
   * returning true marks it consumed. There is no check on the event action, so the runnable runs
   * for the down and the up event of one press alike.
   */
  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    boolean handled;
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      if (onKeyboardBackRunnable != null) {
        onKeyboardBackRunnable.run();
        handled = true;
      } else {
        handled = super.onKeyPreIme(keyCode, event);
      }
    } else {
      handled = super.onKeyPreIme(keyCode, event);
    }
    return handled;
  }

  public void showKeyboard(Activity activity) {
    setCursorVisible(true);

    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Flag 0 asks for the keyboard with no extra options. The cursor is shown first so the field
    // looks ready for typing.
    imm.showSoftInput(this, 0);
  }

  public void hideKeyboard(Activity activity) {
    setCursorVisible(false);

    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Hiding needs the window token, so this works only while the view is attached. Clearing focus
    // and dismissing the dropdown afterwards leaves no suggestion list over the content.
    imm.hideSoftInputFromWindow(getWindowToken(), 0);
    clearFocus();
    dismissDropDown();
  }
}
