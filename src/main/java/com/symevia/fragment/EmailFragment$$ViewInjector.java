/*
 * Binds the sixteen view fields of an EmailFragment to views found by id in a source, and clears
 * them again. inject uses findRequiredView, so a layout missing any of these ids fails at once,
 * with the field description in the message, instead of leaving a null field. reset sets every one
 * of the same fields back to null.
 */
package com.symevia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symevia.R;

public class EmailFragment$$ViewInjector {
  /**
   * Here source is the inflated fragment layout that EmailFragment passes to ButterKnife.inject.
   * Each found view is cast to its field's type, so an id bound to a different widget class throws
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final EmailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email_name_editText, "field 'nameEditText'");
    target.nameEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.email_email_editText, "field 'emailEditText'");
    target.emailEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.email_movein_textview, "field 'moveinTextField'");
    target.moveinTextField = (TextView) view;
    view = finder.findRequiredView(source, R.id.email_message_editText, "field 'messageEditText'");
    target.messageEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.email_terms_textView, "field 'termsTextView'");
    target.termsTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.email_send_button, "field 'sendButton'");
    target.sendButton = (Button) view;
    view = finder.findRequiredView(source, R.id.email_floorplan_layout, "field 'floorplanLayout'");
    target.floorplanLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.email_floorplan_dropdown, "field 'floorplanDropdown'");
    target.floorplanDropdown = (Spinner) view;
    // The two spacer fields are plain View, so they take the found view without a cast.
    view = finder.findRequiredView(source, R.id.email_floorplan_spacer, "field 'floorplanSpacer'");
    target.floorplanSpacer = view;
    view = finder.findRequiredView(source, R.id.email_phone_layout, "field 'phoneLayout'");
    target.phoneLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.email_phone_spacer, "field 'phoneSpacer'");
    target.phoneSpacer = view;
    view = finder.findRequiredView(source, R.id.email_phone_editText, "field 'phoneEditText'");
    target.phoneEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.email_phone_contact_header, "field 'phoneContactLayout'");
    target.phoneContactLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.email_phone_contact, "field 'phoneContact'");
    target.phoneContact = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.email_phone_contact_textview, "field 'phoneContactTextField'");
    target.phoneContactTextField = (TextView) view;
    // The field and id names differ here: progressBar is bound to email_spinner, which must be a
    // ProgressBar for the cast to pass.
    view = finder.findRequiredView(source, R.id.email_spinner, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  /**
   * Keeps the same field list as inject; a field added there and missed here would keep its view
   * after reset.
   */
  public static void reset(EmailFragment target) {
    target.nameEditText = null;
    target.emailEditText = null;
    target.moveinTextField = null;
    target.messageEditText = null;
    target.termsTextView = null;
    target.sendButton = null;
    target.floorplanLayout = null;
    target.floorplanDropdown = null;
    target.floorplanSpacer = null;
    target.phoneLayout = null;
    target.phoneSpacer = null;
    target.phoneEditText = null;
    target.phoneContactLayout = null;
    target.phoneContact = null;
    target.phoneContactTextField = null;
    target.progressBar = null;
  }
}
