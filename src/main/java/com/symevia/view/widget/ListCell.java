/*
 * Row view for one listing. It binds the listing's text, loads its first photo at embedded size
 * and shows four markers over the image: favorite star, featured, viewed and unread. The spinner's
 * visibility is the shared state. Each marker helper shows its view only while the spinner is
 * hidden, so markers stay hidden until the image-load listener stops the spinner and runs the
 * helpers again. A subscription to the favorite stream updates the star when this listing's id
 * comes through, and it is cancelled when the cell is cleared for another listing.
 */
package com.symevia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.SyncManager;
import com.symevia.api.CloudinaryAPI;
import com.symevia.model.Photo;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.filter.Filter;
import com.symevia.model.listing.DisplayableListing;
import com.symevia.view.ALNetworkImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Subscription;
import rx.functions.Action1;

public class ListCell extends RelativeLayout {
  @SuppressWarnings("UnusedDeclaration")
  private static final String TAG = ListCell.class.getSimpleName();

  /**
   * The marker flags are kept so visibility can be worked out again after the image loads. Setters
   * may change them at any time, but the views only appear once the spinner is gone.
   */
  private boolean isFeatured;
  private boolean isFavorite;
  private boolean hasBeenViewed;
  /**
   * Set on the first bind so the fade-in plays even when the image response is immediate. It is
   * reset after one animation.
   */
  private boolean shouldForceAnimate;
  private boolean isUnread;

  /**
   * Made by setFavsClickListener and cancelled in clearCellAndStartSpinner.
   */
  private Subscription favoriteSubscription;
  private DisplayableListing listing;
  /**
   * Looks up each child view on first use and caches it, so each id is searched for only once.
   */
  private ViewHolder holder = new ViewHolder(this);

  public ListCell(Context context) {
    super(context);
  }

  public ListCell(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ListCell(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Binds with no filter; null goes through to the listing's bed and price formatting.
   */
  public void display(CloudinaryAPI cloudinaryAPI, @NotNull DisplayableListing listing) {
    display(cloudinaryAPI, listing, null);
  }

  /**
   * Rebinding rules. The listing is compared by reference, not by id. The same instance with its
   * image already loaded only sets its text again. The same instance without a loaded
   * image reloads behind the spinner. A different instance is cleared first. The first bind also
   * forces the fade-in.
   */
  public void display(CloudinaryAPI cloudinaryAPI, @NotNull DisplayableListing listing, @Nullable Filter filter) {
    ALNetworkImageView imageView = (ALNetworkImageView) findViewById(R.id.SRPCell_image);
    // Clear the cell data
    if (this.listing != null) {
      if (this.listing != listing) {
        clearCellAndStartSpinner();
      } else if (imageView.isImageLoaded(getUrlFromListing(listing))) {
        // Returns before the load listener, but the text is set again for the filter passed in
        // (a new filter changes the beds and price shown).
        updateTextFields(listing, filter);
        return;
      } else {
        startSpinner();
      }
    } else {
      // First bind: there is nothing to clear, the spinner keeps the markers hidden, and the fade
      // is forced.
      startSpinner();
      setAnimateFlag();
    }

    // The reference is stored before loading so the next display call can compare against it.
    this.listing = listing;
    updateTextFields(listing, filter);

    loadPicture(cloudinaryAPI, listing);

    // The listener stops the spinner, shows the markers and picks whether to fade in.
    imageView.setImageLoadListener(onImageLoadListener());
  }

  /**
   * Starts the spinner and resets every flag to false before the visibility helpers run, so they
   * hide every indicator while the new image loads.
   */
  public void clearCellAndStartSpinner() {
    holder.getImageView().clearImage();
    startSpinner();

    holder.getBedsText().setText("");
    holder.getNeighborhoodText().setText("");
    holder.getPriceText().setText("");
    holder.getTitleText().setText("");

    isFeatured = false;
    isFavorite = false;
    isUnread = false;
    hasBeenViewed = false;
    setFeaturedVisibility();
    setFavsStarVisibility();
    setUnreadVisibility();
    setViewedVisibility();

    // No helper controls the gradient, so it is hidden here by hand; showGradient brings it back
    // after the next load.
    holder.getGradient().setVisibility(View.INVISIBLE);

    // Stops updates meant for the old listing. setFavsClickListener must be called again before
    // the new listing gets star updates.
    if (favoriteSubscription != null) {
      favoriteSubscription.unsubscribe();
    }
  }

  /**
   * Public so a bound listing can be relabelled under a new filter without a reload. Beds and
   * price depend on the filter; neighborhood and title do not.
   */
  public void updateTextFields(@NotNull DisplayableListing listing, @Nullable Filter filter) {
    holder.getBedsText().setText(listing.bedBathString(filter));
    holder.getNeighborhoodText().setText(listing.getNeighborhood());
    holder.getPriceText().setText(listing.priceString(filter));
    holder.getTitleText().setText(listing.getTitle());
  }

  private void loadPicture(CloudinaryAPI cloudinaryAPI, @Nullable DisplayableListing listing) {
    ALNetworkImageView imageView = (ALNetworkImageView) findViewById(R.id.SRPCell_image);
    // Loading is skipped when the layout has no image view with this id.
    if (imageView != null) {
      String url = getUrlFromListing(listing);
      imageView.loadImageFromUrl(url, cloudinaryAPI.getImageLoader());
    }
  }

  /**
   * Wires favoriting both ways. A tap reports a favorite action for the current listing's id. Each
   * id on the favorite stream that matches the current listing reads the favorite state again from
   * the data manager. Both read the listing field when the event happens, so they follow whichever
   * listing is bound then.
   */
  public void setFavsClickListener(final SyncManager syncManager, final DataManager dataManager) {
    holder.getFavsStar().setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        syncManager.onFavoriteAction(listing.getId());
      }
    });
    favoriteSubscription = syncManager.getFavoriteObservable().subscribe(
        new Action1<String>() {
          @Override
          public void call(String id) {
            // Ids of other listings are ignored.
            if (id.equals(listing.getId())) {
              setStarred(dataManager.isFavorite(id));
            }
          }
        }
    );
  }

  /**
   * These setters store the flag and recompute at once. While the spinner shows, the view stays
   * hidden, and the flag takes effect when onImageLoad runs.
   */
  public void setStarred(boolean isFavorite) {
    this.isFavorite = isFavorite;
    setFavsStarVisibility();
  }

  public void setFeaturedIndicator(boolean isFeatured) {
    this.isFeatured = isFeatured;
    setFeaturedVisibility();
  }

  public void setViewedIndicator(boolean hasBeenViewed) {
    this.hasBeenViewed = hasBeenViewed;
    setViewedVisibility();
  }

  public void setUnreadIndicator(boolean isUnread) {
    this.isUnread = isUnread;
    setUnreadVisibility();
  }

  private ImageLoader.ImageListener onImageLoadListener() {
    return new ImageLoader.ImageListener() {
      @Override
      public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        onImageLoad();
        // The fade plays when the response was not immediate, or when the first bind forced it. A
        // later rebind that gets an immediate response shows the image with no fade.
        if (shouldForceAnimate || !isImmediate) {
          Animation a = AnimationUtils.loadAnimation(ApartmentListModule.getContext(),
                                                     R.anim.fade_in);
          startAnimation(a);
          shouldForceAnimate = false;
        }
      }

      // On error the spinner stays visible, so every marker stays hidden and the gradient is not
      // shown.
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        // No-op
      }
    };
  }

  /**
   * The spinner must stop first, because every visibility helper checks it through isImageShowing.
   */
  private void onImageLoad() {
    stopSpinner();
    showGradient();
    setFavsStarVisibility();
    setViewedVisibility();
    setUnreadVisibility();
    setFeaturedVisibility();
  }

  private void startSpinner() {
    holder.getSpinner().setVisibility(View.VISIBLE);
  }

  private void stopSpinner() {
    holder.getSpinner().setVisibility(View.INVISIBLE);
  }

  private void showGradient() {
    holder.getGradient().setVisibility(View.VISIBLE);
  }

  private void setFavsStarVisibility() {
    ImageView favsStar = holder.getFavsStar();
    // The star is yellow for a favorite and gray otherwise, and shows only once the image does.
    if (isImageShowing()) {
      if (isFavorite) {
        favsStar.setImageDrawable(getResources().getDrawable(R.drawable.favorites_star_yellow));
      } else {
        favsStar.setImageDrawable(getResources().getDrawable(R.drawable.favorites_star_gray));
      }
      favsStar.setVisibility(View.VISIBLE);
    } else {
      favsStar.setVisibility(View.INVISIBLE);
    }
  }

  private void setFeaturedVisibility() {
    TextView featured = holder.getFeaturedText();
    if (isImageShowing()) {
      if (isFeatured) {
        featured.setVisibility(View.VISIBLE);
      } else {
        // The featured label uses GONE, so it takes no layout space when hidden. The viewed label
        // and unread marker use INVISIBLE and keep their space.
        featured.setVisibility(View.GONE);
      }
    } else {
      featured.setVisibility(View.GONE);
    }
  }

  private void setViewedVisibility() {
    TextView viewed = holder.getViewedText();
    if (isImageShowing()) {
      if (hasBeenViewed) {
        viewed.setVisibility(View.VISIBLE);
      } else {
        viewed.setVisibility(View.INVISIBLE);
      }
    } else {
      viewed.setVisibility(View.INVISIBLE);
    }
  }

  private void setUnreadVisibility() {
    ImageView unread = holder.getUnread();
    if (isImageShowing()) {
      if (isUnread) {
        unread.setVisibility(View.VISIBLE);
      } else {
        unread.setVisibility(View.INVISIBLE);
      }
    } else {
      unread.setVisibility(View.INVISIBLE);
    }
  }

  private String getUrlFromListing(DisplayableListing listing) {
    // The same URL is used both to load the image and to test isImageLoaded in display, so the two
    // must stay in step.
    return listing.getFirstPhoto().getURL(Photo.Size.EMBEDDED);
  }

  /**
   * Public so a caller can force the fade on the next image response.
   */
  public void setAnimateFlag() {
    shouldForceAnimate = true;
  }

  private boolean isImageShowing() {
    ProgressBar spinner = holder.getSpinner();
    // INVISIBLE and GONE alike count as the image showing; only VISIBLE means still loading.
    return !(spinner.getVisibility() == View.VISIBLE);
  }

  /**
   * Caches the cell's child views. Each getter looks its view up by id on the first call and
   * returns the cached view after that. A null result is not cached, so the lookup runs again on
   * the next call.
   */
  static class ViewHolder {

    private ALNetworkImageView imageView;
    private ProgressBar spinner;
    private ImageView gradient;
    private ImageView favsStar;
    private ImageView unread;
    private TextView featureText;
    private TextView viewedText;
    private TextView bedsText;
    private TextView neighborhoodText;
    private TextView priceText;
    private TextView titleText;

    private ListCell cell;

    ViewHolder(ListCell cell) {
      this.cell = cell;
    }

    public ALNetworkImageView getImageView() {
      if (imageView == null) {
        imageView = ButterKnife.findById(cell, R.id.SRPCell_image);
      }
      return imageView;
    }

    public ImageView getGradient() {
      if (gradient == null) {
        gradient = ButterKnife.findById(cell, R.id.SRPCell_gradient);
      }
      return gradient;
    }

    public ImageView getFavsStar() {
      if (favsStar == null) {
        favsStar = ButterKnife.findById(cell, R.id.SRPCell_favs_image);
      }
      return favsStar;
    }

    public ImageView getUnread() {
      if (unread == null) {
        unread = ButterKnife.findById(cell, R.id.SRPCell_unread);
      }
      return unread;
    }

    public ProgressBar getSpinner() {
      if (spinner == null) {
        spinner = ButterKnife.findById(cell, R.id.SRPCell_spinner);
      }
      return spinner;
    }

    public TextView getFeaturedText() {
      if (featureText == null) {
        featureText = ButterKnife.findById(cell, R.id.SRPCell_featured_textview);
      }
      return featureText;
    }

    public TextView getViewedText() {
      if (viewedText == null) {
        viewedText = ButterKnife.findById(cell, R.id.SRPCell_viewed_textview);
      }
      return viewedText;
    }

    public TextView getBedsText() {
      if (bedsText == null) {
        bedsText = ButterKnife.findById(cell, R.id.SRPCell_beds_textview);
      }
      return bedsText;
    }

    public TextView getNeighborhoodText() {
      if (neighborhoodText == null) {
        neighborhoodText = ButterKnife.findById(cell, R.id.SRPCell_neighborhood_textview);
      }
      return neighborhoodText;
    }

    public TextView getPriceText() {
      if (priceText == null) {
        priceText = ButterKnife.findById(cell, R.id.SRPCell_price_textview);
      }
      return priceText;
    }

    public TextView getTitleText() {
      if (titleText == null) {
        titleText = ButterKnife.findById(cell, R.id.SRPCell_title_textview);
      }
      return titleText;
    }
  }
}
