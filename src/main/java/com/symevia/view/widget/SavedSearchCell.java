package com.symevia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.symevia.R;
import com.symevia.events.NewListingsCountEvent;
import com.symevia.events.SavedSearchEvent;
import com.symevia.model.Photo;
import com.symevia.model.filter.SavedSearchFilter;
import com.symevia.view.ALNetworkImageView;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Cell for a saved search. It owns two subscriptions, which are replaced whenever a different
 * search is bound, and released when the cell leaves the window.
 */
public class SavedSearchCell extends RelativeLayout {

  @SuppressWarnings("UnusedDeclaration")
  private static final String TAG = SavedSearchCell.class.getSimpleName();

  private SavedSearchFilter search;
  private Subscription listingCountSubscription;
  private Subscription editModeSubscription;

  public SavedSearchCell(Context context) {
    super(context);
  }

  public SavedSearchCell(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SavedSearchCell(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void display(SavedSearchFilter search, View.OnClickListener editListener,
                      View.OnClickListener deleteListener, Observable<SavedSearchEvent> editModeObservable,
                      Observable<NewListingsCountEvent> listingCountObservable, ImageLoader imageLoader) {

    if (this.search != null) {
      // Binding the same search object again returns at once. An edited search comes back from
      // the server as a new object with the same id, and is bound again in full.
      if (this.search == search) {
        return;
      } else {
        clear();
      }
    }

    this.search = search;

    SavedSearchTitleBar titleBar = ButterKnife.findById(this, R.id.ss_title_bar);
    titleBar.display(search);
    titleBar.setClickListeners(editListener, deleteListener);

    // Unsubscribes the previous stream before subscribing, so a reused cell never updates from two
    // streams.
    if (listingCountSubscription != null) {
      listingCountSubscription.unsubscribe();
    }
    listingCountSubscription =
        listingCountObservable.subscribe(setListingCountAction(titleBar));

    if (editModeSubscription != null) {
      editModeSubscription.unsubscribe();
    }
    editModeSubscription =
        editModeObservable.subscribe(editModeChangeAction());

    Photo photo = search.getPrimaryPhoto();

    ALNetworkImageView imageView = (ALNetworkImageView) findViewById(R.id.saved_search_static_map);
    imageView.loadImageFromUrl(photo.getURL(Photo.Size.EMBEDDED), imageLoader);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The streams outlive the list, so they are released with the cell; a later display binds it
    // again in full.
    if (search != null) {
      listingCountSubscription.unsubscribe();
      editModeSubscription.unsubscribe();
      search = null;
    }
  }

  private void clear() {
    ALNetworkImageView imageView = (ALNetworkImageView) findViewById(R.id.saved_search_static_map);
    imageView.clearImage();
  }

  private Action1<NewListingsCountEvent> setListingCountAction(final SavedSearchTitleBar titleBar) {
    return new Action1<NewListingsCountEvent>() {
      @Override
      public void call(NewListingsCountEvent newListingsCountEvent) {
        // Only the event type is checked before the count is shown.
        if (newListingsCountEvent.type().equals(NewListingsCountEvent.EventType.SAVED_SEARCH)) {
          titleBar.setNumListings(newListingsCountEvent.count());
        }
      }
    };
  }

  private Action1<SavedSearchEvent> editModeChangeAction() {
    return new Action1<SavedSearchEvent>() {
      @Override
      public void call(SavedSearchEvent savedSearchEvent) {
        // The title bar is looked up when each event arrives, not captured at bind time.
        SavedSearchTitleBar titleBar = ButterKnife.findById(SavedSearchCell.this, R.id.ss_title_bar);
        switch (savedSearchEvent.type()) {
          case EDIT_MODE_ON:
            titleBar.showEditModeButtons();
            break;
          case EDIT_MODE_OFF:
            titleBar.hideEditModeButtons();
            break;
          // Event types other than EDIT_MODE_ON and EDIT_MODE_OFF are ignored.
          default:
            break;
        }
      }
    };
  }
}
