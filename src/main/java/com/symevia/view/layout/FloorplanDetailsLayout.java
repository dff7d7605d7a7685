/*
 * Shows one bedroom count of a listing in its detail view, with an expandable table of that
 * count's floorplans grouped by bath count. setup must run first: it stores the floorplan, the
 * listing, the click listener and the listing's floorplans for that bed count. display then fills
 * the views. Tapping the summary cell collapses or expands the table with a CollapsingAnimation
 * while the arrow rotates, and StopClickAnimationListener blocks further clicks until the
 * animation ends. Table rows report taps to OnFloorplanClickListener with the listing id and their
 * floorplan.
 */
package com.symevia.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.model.LDPFloorplan;
import com.symevia.model.Photo;
import com.symevia.model.listing.LDPListing;
import com.symevia.view.animation.CollapsingAnimation;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;

import java.util.List;

public class FloorplanDetailsLayout extends LinearLayout {

  private LDPListing listing;
  private LDPFloorplan floorplan;
  /**
   * Holds the floorplans sharing the bed count of floorplan, looked up by that count as a string
   * key such as "2". When it is null, display does nothing.
   */
  private List<LDPFloorplan> floorplans;
  private OnFloorplanClickListener floorplanClickListener;

  public FloorplanDetailsLayout(final Context context) {
    super(context);
  }

  public FloorplanDetailsLayout(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public FloorplanDetailsLayout(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setup(final LDPFloorplan floorplan, final LDPListing listing, final OnFloorplanClickListener clickListener) {
    this.floorplan = floorplan;
    this.listing = listing;
    floorplans = listing.getFloorplans().get(Integer.toString(floorplan.getBeds()));
    floorplanClickListener = clickListener;
  }

  /**
   * Does nothing unless setup supplied a floorplan, a listing and a floorplan group. Units and
   * groups without size or price get a plain summary with no arrow or table. Other groups build
   * the table, attach the toggle, and start collapsed.
   */
  public void display(LayoutInflater inflater) {
    if (floorplan != null && listing != null && floorplans != null) {
      TextView bedsText = (TextView) findViewById(R.id.ldp_bedbath_textview);
      TextView priceText = (TextView) findViewById(R.id.ldp_price_textview);
      ImageView arrow = (ImageView) findViewById(R.id.ldp_floorplan_arrow);
      if (listing.isUnit() || noContent()) {
        // The summary uses the first floorplan of the group and the listing's own price string.
        bedsText.setText(floorplans.get(0).bedBathString());
        priceText.setText(listing.priceString(null));
        arrow.setVisibility(View.GONE);
      } else {
        bedsText.setText(floorplan.bedString());
        priceText.setText(floorplan.fromPriceString());

        float currentBaths = 0;
        int differentBathCombinations = 0;
        int validFloorplans = 0;
        TableLayout bedBathList = (TableLayout) findViewById(R.id.ldp_bedbath_details_layout);
        // Rows with no square footage, price or photos are skipped and add nothing to the height
        // estimate. A header is added whenever the bath count differs from the last counted row,
        // so consecutive rows with the same bath count share one header.
        for (LDPFloorplan fp : floorplans) {
          if (!(fp.hasSqft() || fp.hasPrice() || fp.hasPhotos())) {
            continue;
          }
          validFloorplans++;
          float baths = fp.getBath();
          if (baths != currentBaths) {
            differentBathCombinations++;
            currentBaths = baths;
            bedBathList.addView(createHeader(inflater, fp));
            bedBathList.addView(createTableSpacer(inflater));
          }
          bedBathList.addView(createBedBathDetails(inflater, fp, listing.getId()));
          bedBathList.addView(createTableSpacer(inflater));
        }
        // Groups below the listing's maximum bed count end with a footer row.
        if (floorplan.getBeds() != listing.getMaxBeds()) {
          bedBathList.addView(createFooter(inflater));
        }

        // Animation height has to be provided in pixels
        View bedBathLayout = findViewById(R.id.ldp_floorplan_info_layout);
        // Estimated height in dp, at 50 per row and 15 per bath header; dpToPixels converts it to
        // pixels later. Example: 4 rows in 2 bath groups give 230 dp.
        int baseHeight = ((validFloorplans * 50) + (differentBathCombinations * 15));
        // The cast applies to the logarithm before the multiply, so durations come in 200 ms
        // steps. Example: 3 floorplans give log(12) ≈ 2.48, which casts to 2, so 400 ms, and 1
        // floorplan gives log(4) ≈ 1.39, so 200 ms. The count includes skipped floorplans.
        int animationMilliseconds = (int) Math.log(floorplans.size() * 4) * 200;
        bedBathLayout.setOnClickListener(new FloorplanAnimationOnClickListener(bedBathLayout,
                                                                               findViewById(
                                                                                   R.id.ldp_bedbath_details_layout),
                                                                               arrow, baseHeight, animationMilliseconds));
        // The table starts hidden, so the first click takes the expand branch using the estimated
        // height.
        bedBathList.setVisibility(View.GONE);
      }
    }
  }

  /**
   * True when every floorplan in the group has zero square feet and zero price; photos are not
   * checked here.
   */
  private boolean noContent() {
    final Predicate<LDPFloorplan> noData = new Predicate<LDPFloorplan>() {
      @Override
      public boolean apply(final LDPFloorplan floorplan) {
        return floorplan.getSquareFeet() == 0 && floorplan.getPrice() == 0;
      }
    };

    return Iterators.all(floorplans.iterator(), noData);
  }

  /**
   * Builds one table row with square footage and price. The photo icon is hidden when the unit
   * photo list is null or empty. Each row gets its own touch handler bound to its floorplan.
   */
  private View createBedBathDetails(LayoutInflater inflater, LDPFloorplan floorplan, String listingId) {
    TableRow bedBathDetails = (TableRow) inflater.inflate(R.layout.ldp_floorplan_details_item, null);
    TextView detailSqftText = ButterKnife.findById(bedBathDetails, R.id.ldp_bedbath_details_sqftText);
    TextView detailPriceText = ButterKnife.findById(bedBathDetails, R.id.ldp_bedbath_details_pricetext);

    detailSqftText.setText(floorplan.sqftString());
    detailPriceText.setText(floorplan.priceString());
    if (bedBathDetails != null) {
      boolean noPhotos = true;
      List<Photo> photos = floorplan.getUnitPhotos();
      if (photos != null && !photos.isEmpty()) {
        noPhotos = false;
      }
      if (noPhotos) {
        ButterKnife.findById(bedBathDetails, R.id.ldp_bedbath_detail_picture_icon).setVisibility(View.GONE);
      }
      bedBathDetails.setOnTouchListener(createTouchListener(listingId, floorplan));
    }
    return bedBathDetails;
  }

  private TableRow createTableSpacer(LayoutInflater inflater) {
    return (TableRow) inflater.inflate(R.layout.ldp_floorplan_spacer, null);
  }

  /**
   * The header text is the bed/bath string of the first row in its bath group.
   */
  private View createHeader(LayoutInflater inflater, LDPFloorplan floorplan) {
    final View headerView = inflater.inflate(R.layout.ldp_floorplan_details_header, null);
    if (headerView != null) {
      final TextView separatorText = (TextView) headerView.findViewById(R.id.ldp_floorplan_header_text);
      if (separatorText != null) {
        separatorText.setText(floorplan.bedBathString());
      }
    }
    return headerView;
  }

  private View createFooter(LayoutInflater inflater) {
    return inflater.inflate(R.layout.ldp_floorplan_details_footer, null);
  }

  /**
   * Tints the row on press and restores it on release or cancel. Returning true keeps the rest of
   * the gesture coming to this row, and the callback fires only on ACTION_UP.
   */
  private View.OnTouchListener createTouchListener(final String listingId, final LDPFloorplan fp) {
    return new View.OnTouchListener() {
      @Override
      public boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            v.setBackgroundResource(R.color.LightBlue4_15_percent);
            break;
          case MotionEvent.ACTION_CANCEL:
            v.setBackgroundResource(R.color.Neutral8);
            break;
          case MotionEvent.ACTION_UP:
            v.setBackgroundResource(R.color.Neutral8);
            floorplanClickListener.onFloorplanClick(listingId, fp);
            break;
        }
        return true;
      }
    };
  }

  /**
   * Toggles the table. A collapse records the animation's measured height into heightPixels, so
   * the next expand reuses it instead of the dp estimate.
   */
  private static class FloorplanAnimationOnClickListener implements View.OnClickListener {

    private final View parentFloorplanCell;
    private final View floorplansToAnimate;
    private final int animationTime;
    private final View arrowToAnimate;
    private int heightPixels;

    public FloorplanAnimationOnClickListener(final View parentFloorplanCell, final View floorplansToAnimate,
                                             final View arrowToRotate, final int viewHeight, final int animationTime) {
      this.parentFloorplanCell = parentFloorplanCell;
      this.floorplansToAnimate = floorplansToAnimate;
      this.animationTime = animationTime;
      this.arrowToAnimate = arrowToRotate;
      // Only the first expand uses this value; each later collapse replaces it with a height
      // already in pixels.
      this.heightPixels = dpToPixels(viewHeight);
    }

    @Override
    public void onClick(final View v) {
      if (floorplansToAnimate.getVisibility() == View.VISIBLE) {
        // The arrow turns from 90 back to 0 degrees on collapse, and from 0 to 90 on expand.
        Animation rotate = FloorplanDetailsLayout.createRotation(90, 0, animationTime);
        Animation.AnimationListener animationListener = new StopClickAnimationListener(parentFloorplanCell, this,
                                                                                       arrowToAnimate, rotate);
        CollapsingAnimation anim = new CollapsingAnimation(floorplansToAnimate, animationTime, CollapsingAnimation.COLLAPSE);
        anim.setAnimationListener(animationListener);
        heightPixels = anim.getHeight();
        floorplansToAnimate.startAnimation(anim);
      } else {
        Animation rotate = FloorplanDetailsLayout.createRotation(0, 90, animationTime);
        Animation.AnimationListener animationListener = new StopClickAnimationListener(parentFloorplanCell, this,
                                                                                       arrowToAnimate, rotate);
        CollapsingAnimation anim = new CollapsingAnimation(floorplansToAnimate, animationTime, CollapsingAnimation.EXPAND);
        anim.setAnimationListener(animationListener);
        anim.setHeight(heightPixels);
        floorplansToAnimate.startAnimation(anim);

      }
    }
  }

  /**
   * Removes the cell's click listener for the length of the animation, so a tap during it cannot
   * start a second one. It also starts the arrow rotation alongside, and onAnimationEnd puts the
   * same listener back.
   */
  private static class StopClickAnimationListener implements Animation.AnimationListener {
    private final View.OnClickListener listener;
    private final View floorplanCell;
    private final View arrowToAnimate;
    private final Animation animationForArrow;

    public StopClickAnimationListener(final View floorplanCell, final View.OnClickListener listener,
                                      final View arrowToAnimate, final Animation animationForArrow) {
      this.floorplanCell = floorplanCell;
      this.listener = listener;
      this.arrowToAnimate = arrowToAnimate;
      this.animationForArrow = animationForArrow;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
      floorplanCell.setOnClickListener(null);
      arrowToAnimate.startAnimation(animationForArrow);
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
      floorplanCell.setOnClickListener(listener);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
  }

  /**
   * Rotates about the view's center, and setFillAfter keeps the final angle after the animation
   * ends, so the arrow stays turned.
   */
  private static Animation createRotation(final float begin, final float end, final int time) {
    Animation rotate = new RotateAnimation(begin, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                           0.5f);
    rotate.setDuration(time);
    rotate.setFillAfter(true);
    return rotate;
  }

  /**
   * Rounds up to whole pixels. Example: 230 dp at density 1.5 gives 345 px, and at density 1.33
   * gives 305.9, which becomes 306.
   */
  private static int dpToPixels(final int dp) {
    float scale = ApartmentListModule.getContext().getResources().getDisplayMetrics().density;
    return (int) Math.ceil(dp * scale);
  }

  /**
   * Called when a table row is tapped, with the listing id passed to createBedBathDetails and that
   * row's floorplan.
   */
  public interface OnFloorplanClickListener {
    public void onFloorplanClick(final String listingId, final LDPFloorplan floorplan);
  }
}
