/*
 * Binds the six view fields of LoginFragment to views looked up by resource id in the given
 * source, and clears them again. inject finds each view through the finder, casts it to the
 * field's widget type and assigns it. reset sets the same six fields back to null so the fragment
 * keeps no references to a discarded view tree.
 */
package com.symevia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.symevia.R;

public class LoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginFragment target, Object source) {
    View view;
    // The quoted field description is the text the finder reports if no view with this id exists
    // in the source.
    view = finder.findRequiredView(source, R.id.login_spinner_layout, "field 'spinner'");
    target.spinner = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.login_graphic, "field 'graphic'");
    target.graphic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.login_email, "field 'emailText'");
    target.emailText = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_password, "field 'passwordText'");
    target.passwordText = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_button, "field 'button'");
    target.button = (Button) view;
    view = finder.findRequiredView(source, R.id.forgot_button, "field 'forgotButton'");
    target.forgotButton = (Button) view;
  }

  public static void reset(LoginFragment target) {
    target.spinner = null;
    target.graphic = null;
    target.emailText = null;
    target.passwordText = null;
    target.button = null;
    target.forgotButton = null;
  }
}
