/*
 * Screen for emailing about one floorplan of a listing. It reads the listing id, the floorplan and
 * an optional phone call from the intent extras, sets the title from the floorplan, and then shows
 * either the email form fragment or, if the listing was already emailed, a call button. A photo
 * slideshow is shown when the floorplan has unit photos. The screen closes if the extras or the
 * floorplan are missing, and both EmailFragment listener callbacks also close it.
 */
package com.symevia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.fragment.EmailFragment;
import com.symevia.model.LDPFloorplan;
import com.symevia.model.PhoneCall;
import com.symevia.model.Photo;
import com.symevia.model.Referral;
import com.symevia.model.datastore.DataManager;
import com.symevia.util.ALIntents;
import com.symevia.util.Analytics;
import com.symevia.view.widget.CallButton;
import com.symevia.view.widget.ObservableHorizontalScrollView;
import com.symevia.view.widget.Slideshow;

import java.util.List;

import javax.inject.Inject;

public class FloorplanEmailActivity extends BaseActivity implements
        EmailFragment.EmailFragmentEventListener {

    private static final String TAG = FloorplanEmailActivity.class.getSimpleName();
    public static final String FLOORPLAN = "floorplan";
    public static final String PHONE_CALL = "phone_call";
    private static final String FLOORPLAN_FORM_SCREEN = "Floorplan Form";

    @Inject DataManager dataManager;

    @InjectView(R.id.email_unit_spinner_layout) LinearLayout progressBar;
    @InjectView(R.id.email_unit_slideshow) Slideshow slideshow;
    @InjectView(R.id.email_unit_divider) View divider;
    @InjectView(R.id.email_unit_frame) RelativeLayout emailFrame;
    @InjectView(R.id.email_unit_call_button) CallButton callButton;

    private String listingId;

    @Override
    protected void onCreate(Bundle sis) {
        super.onCreate(sis);
        setContentView(R.layout.activity_email_unit);
        ApartmentListModule.getContext().inject(this);
        // setContentView has already run, so the ids resolve, and the views are bound before any
        // use below.
        ButterKnife.inject(this);
        setNavActionBarEnabled(true);

        Bundle extras = getIntent().getExtras();

        // Without extras or a floorplan there is nothing to show, so the screen closes before
        // touching any view.
        if (extras == null) {
            finish();
            return;
        }

        listingId = extras.getString(EmailFragment.LISTING_ID);
        LDPFloorplan floorplan = extras.getParcelable(FLOORPLAN);
        PhoneCall phoneCall = extras.getParcelable(PHONE_CALL);

        if(floorplan == null){
          finish();
          return;
        }

        List<Photo> photos = floorplan.getUnitPhotos();
        String title = floorplan.summaryString();
        getActionBar().setTitle(title);

        // An already emailed listing gets no form: the frame is hidden, and the call button
        // appears only if a phone call came with the intent.
        if (dataManager.isEmailed(listingId)) {
          emailFrame.setVisibility(View.GONE);

          if (phoneCall != null) {
            callButton.setupCallButton(this, phoneCall);
            callButton.setVisibility(View.VISIBLE);
          }
        } else {
          FragmentManager fragmentManager = getSupportFragmentManager();

          // After a configuration change, the fragment manager restores the form into the frame,
          // so a new form is added only when the frame is empty.
          if (fragmentManager.findFragmentById(R.id.email_unit_frame) == null) {
            addEmailFragment(fragmentManager, floorplan);
          }
        }

        // With no photos, both the slideshow and its divider are hidden.
        if (photos != null && photos.size() > 0) {
            addPhotoSlideshow(title, photos);
        } else {
            slideshow.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    private void addPhotoSlideshow(final String title, final List<Photo> photos) {
        slideshow.setSlideshowListener(new Slideshow.TouchListener() {
            @Override
            public void onFling(ObservableHorizontalScrollView.FlingDirection direction) {
                // Only left and right flings are reported; any other value sends nothing.
                if (direction == ObservableHorizontalScrollView.FlingDirection.LEFT) {
                    analytics.sendEvent(FLOORPLAN_FORM_SCREEN, Analytics.LEFT_SLIDESHOW_SWIPE);
                } else if (direction == ObservableHorizontalScrollView.FlingDirection.RIGHT){
                    analytics.sendEvent(FLOORPLAN_FORM_SCREEN, Analytics.RIGHT_SLIDESHOW_SWIPE);
                }
            }

            @Override
            public void onTap() {
                // Opens the full-screen slideshow at the photo currently shown, then logs the tap.
                ALIntents.goToSlideshow(FloorplanEmailActivity.this, title, photos, slideshow.getCurrentIndex());
                analytics.sendEvent(FLOORPLAN_FORM_SCREEN, FullSlideshowActivity.FULLSCREEN_SLIDESHOW_SCREEN);
            }
        });
        slideshow.setPhotos(this, photos);
    }

    private void addEmailFragment(FragmentManager fragmentManager, LDPFloorplan floorplan) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        EmailFragment fragment = new EmailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EmailFragment.LISTING_ID, listingId);
        // The price text is added only for a positive price. For example, a price of 0 fills the
        // second placeholder of the stock message with an empty string, leaving just the bed, bath
        // and square-footage text.
        String priceText = floorplan.getPrice() > 0 ? " for " + floorplan.priceString() : "";
        String message = String.format(
                getString(R.string.email_unit_stock_message),
                floorplan.bedBathSqftString(),
                priceText
        );
        bundle.putString(EmailFragment.MESSAGE, message);
        fragment.setArguments(bundle);
        // The form goes into email_unit_frame, the same container checked before calling this
        // method.
        fragmentTransaction.add(R.id.email_unit_frame, fragment, "Email Form");

        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home item closes this screen; every other item goes to BaseActivity's
        // handling.
        boolean handled = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void logStartActivity() {
        analytics.startActivity(FLOORPLAN_FORM_SCREEN);
    }

    @Override
    public void hideEmailForm() {
        finish();
    }

    @Override
    public void successfulEmail() {
        finish();
    }

    @Override
    public Referral.SourcePage sourcePage() {
        return Referral.SourcePage.FLOORPLAN;
    }
}
