/*
 * Shows a horizontally paged set of photos, one full-size child layout per valid photo inside a
 * scroll view. setPhotos builds the children, loads images near the target index, and then sizes
 * the children to this view, waiting for the first layout if the width is still 0. setChildWidths
 * then scrolls to goToIndex once the children have been laid out. As the user pages, the scroll
 * listener works out the centred page, updates the "n of m" counter, and loads or clears images so
 * that only pages near the current one hold bitmaps. Taps and flings are forwarded to an optional
 * TouchListener.
 */
package com.symevia.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.api.CloudinaryAPI;
import com.symevia.model.Photo;
import com.symevia.view.ALNetworkImageView;
import com.symevia.view.layout.PictureLayout;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class Slideshow extends RelativeLayout {
    private static final String TAG = Slideshow.class.getSimpleName();
    /**
     * Pages loaded on each side of the current page, so at most five pages hold images at a time.
     */
    private static final int EXTRA_INDEXES_TO_LOAD = 2;
    /**
     * Filled during construction by the ApartmentListModule context; every constructor injects, so
     * the image loader is ready before setPhotos.
     */
    @Inject CloudinaryAPI cloudinaryAPI;

    private TouchListener touchListener = null;
    private Photo.Size size = Photo.Size.EMBEDDED;
    /**
     * The page to show once the width is known; setScrollIndex stores it even before layout.
     */
    private int goToIndex = 0;
    /**
     * The last page the scroll listener saw. updateImages diffs against it, so it must change only
     * after that call.
     */
    private int lastIndex = 0;
    private List<Photo> photos = Lists.newArrayList();

    public Slideshow(Context context) {
        super(context);
        ApartmentListModule.getContext().inject(this);
    }

    public Slideshow(Context context, AttributeSet attrs) {
        super(context, attrs);
        ApartmentListModule.getContext().inject(this);
    }

    public Slideshow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ApartmentListModule.getContext().inject(this);
    }

    /**
     * A null size is ignored. The size picks both the URL variant and the scale type used in
     * setPhotos.
     */
    public void setSize(Photo.Size size) {
        if (size != null) {
            this.size = size;
        }
    }

    /**
     * @param photos photos to include in the slideshow
     */
    public void setPhotos(final Activity activity, List<Photo> photos) {
        // Keep track of photos
        this.photos.clear();
        for (Photo photo : photos) {
            // Invalid photos are dropped, so child indexes match this.photos indexes rather than
            // indexes in the caller's list.
            if (photo.isValid()) {
                this.photos.add(photo);
            }
        }

        // Clear old photo layouts
        getSlideshowLayout().removeAllViews();

        // Build a Photo Layout from each photo
        for (final Photo photo : this.photos) {
            final PictureLayout pictureLayout =
                    (PictureLayout) activity.getLayoutInflater().inflate(R.layout.ldp_picture_cell, null);
            // Before layout, getWidth and getHeight can be 0; setChildWidths later resizes every
            // child to the real size.
            pictureLayout.setLayoutParams(new LinearLayout.LayoutParams(getWidth(), getHeight()));
            // The spinner stays until onResponse hides it; an error leaves it showing.
            pictureLayout.getSpinner().setVisibility(VISIBLE);

            pictureLayout.getPanoramaBadge().setVisibility(INVISIBLE);
            ALNetworkImageView imageView = pictureLayout.getImageView();
            imageView.setImageLoadListener(new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Nothing to do here
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                    pictureLayout.getSpinner().setVisibility(INVISIBLE);
                    if (photo.isOfType(Photo.PHOTOSPHERE_TYPE)) {
                        pictureLayout.getPanoramaBadge().setVisibility(VISIBLE);
                    }
                }
            });

            //if fullscreen - want photo to fit completely inside without cropping
            if( size == Photo.Size.FULLSCREEN ) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else { //otherwise crop and center
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            getSlideshowLayout().addView(pictureLayout);
        }

        // On the initial load, load the first set of photos
        loadImages(getNearbyIndexes(goToIndex));

        // Update the image count
        getImageCounter().setText(getNumbersTextForIndex(0));

        // Add scroll listener
        getSlideshowScrollview().setScrollViewListener(getScrollListener());

        // Set the width of each child. Don't scroll until that's finished changing
        if (getWidth() == 0) {
            // A width of 0 means this view has not been laid out, so sizing waits for the first
            // global layout. The listener removes itself first so that it sizes the children only
            // once.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    removeGlobalLayoutListener(Slideshow.this, this);
                    setChildWidths();
                }
            });
        } else {
            setChildWidths();
        }
    }

    public void setScrollIndex(int index) {
        goToIndex = index;
        if (getWidth() != 0) {
            // Before layout, the stored goToIndex is applied later by the listener in
            // setChildWidths.
            scrollToPosition(index);
        }
    }

    /**
     * Get the currently displayed index
     *
     * @return currently displayed index
     */
    public int getCurrentIndex() {
        ObservableHorizontalScrollView scrollView = getSlideshowScrollview();
        int index = 0;
        if (scrollView.getWidth() > 0) {
            // This picks the page whose midpoint has been passed. For example, with width 1000 and
            // scrollX 1600, (1600 + 500) / 1000 = 2. A width of 0 returns 0 and avoids dividing by
            // zero.
            index = (scrollView.getScrollX() + scrollView.getWidth() / 2) / scrollView.getWidth();
        }
        return index;
    }

    /**
     * Get the {@link PictureLayout} corresponding to the current index
     *
     * @return PictureLayout corresponding to the current index
     */
    public PictureLayout getCurrentPicture() {
        // Returns null when there are no children, because ViewGroup.getChildAt returns null for
        // an out-of-range index.
        return (PictureLayout) getSlideshowLayout().getChildAt(getCurrentIndex());
    }

    private void scrollToPosition(int index) {
        // Pages are exactly one scroll-view width apart, so index 3 at width 1000 scrolls to x =
        // 3000.
        int scrollPosition = index * getSlideshowScrollview().getWidth();
        getSlideshowScrollview().scrollTo(scrollPosition, 0);
        getImageCounter().setText(getNumbersTextForIndex(index));
    }

    /**
     * Set the width for each child layout
     */
    public void setChildWidths() {
        // Set each child to be the same size as this view
        int numChildren = getSlideshowLayout().getChildCount();
        for (int i = 0; i < numChildren; i++) {
            View imageLayout = getSlideshowLayout().getChildAt(i);
            // Each child gets this view's current size, which replaces the possibly zero size set
            // at inflation.
            imageLayout.setLayoutParams(new LinearLayout.LayoutParams(getWidth(), getHeight()));
        }

        // Scroll to the saved position once ready
        getSlideshowLayout().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Scrolling waits for the children to take their new widths; an earlier
                        // scrollTo would be clamped to the old, narrower content.
                        removeGlobalLayoutListener(getSlideshowLayout(), this);
                        scrollToPosition(goToIndex);
                    }
                });
    }

    private void updateImages(int lastPosition, int currentPosition) {
        Set<Integer> lastNearby = getNearbyIndexes(lastPosition);
        Set<Integer> currentNearby = getNearbyIndexes(currentPosition);

        // Example with 10 photos, moving from page 3 to page 4: the old set is {1..5} and the new
        // set is {2..6}, so page 1 is cleared and page 6 is loaded, and pages 2 to 5 keep their
        // images.
        clearImages(Sets.difference(lastNearby, currentNearby));
        loadImages(Sets.difference(currentNearby, lastNearby));
    }

    private void clearImages(Set<Integer> toClear) {
        for (Integer i : toClear) {
            // The indexes come from getNearbyIndexes, which bounds them by photos.size(), equal to
            // the child count after setPhotos.
            PictureLayout layout = (PictureLayout) getSlideshowLayout().getChildAt(i);
            layout.clearImage();
        }
    }

    private void loadImages(Set<Integer> toLoad) {
        for (Integer i : toLoad) {
            PictureLayout layout = (PictureLayout) getSlideshowLayout().getChildAt(i);
            Photo photo = photos.get(i);
            // The URL uses the current size, so a later setSize affects only images loaded
            // afterwards.
            String url = photo.getURL(size);
            layout.getImageView().loadImageFromUrl(url, cloudinaryAPI.getImageLoader());
        }
    }

    private Set<Integer> getNearbyIndexes(int position) {
        Set<Integer> nearbyIndexes = new HashSet<>();

        // The window is clipped to [0, photos.size() - 1]. For example, position 0 with 3 photos
        // gives {0, 1, 2}.
        int minIndex = position - EXTRA_INDEXES_TO_LOAD;
        int maxIndex = position + EXTRA_INDEXES_TO_LOAD;
        for (int i = minIndex; i <= maxIndex; i++) {
            if (i >= 0 && i < photos.size()) {
                nearbyIndexes.add(i);
            }
        }

        return nearbyIndexes;
    }

    @SuppressLint("NewApi")
    private void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Use removeOnGlobalLayoutListener where available
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    private int getNumPhotos() {
        // Counts the children, one per valid photo, rather than the caller's list.
        return getSlideshowLayout().getChildCount();
    }

    private ObservableHorizontalScrollView getSlideshowScrollview() {
        return ButterKnife.findById(this, R.id.slideshow_scrollView);
    }

    private LinearLayout getSlideshowLayout() {
        return ButterKnife.findById(this, R.id.slideshow);
    }

    private TextView getImageCounter() {
        return ButterKnife.findById(this, R.id.slideshow_numphotos);
    }

    private String getNumbersTextForIndex(int currentIndex) {
        // A 1-based counter with a trailing space; index 2 of 7 children gives "3 of 7 ".
        return String.format("%d of %d ", currentIndex + 1, getNumPhotos());
    }

    private ObservableHorizontalScrollView.ScrollViewListener getScrollListener() {
        return new ObservableHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onTap() {
                // Taps and flings reach the outside only when a TouchListener has been set.
                if(touchListener != null) {
                    touchListener.onTap();
                }
            }

            @Override
            public void onFling(ObservableHorizontalScrollView.FlingDirection direction) {
                if(touchListener != null) {
                    touchListener.onFling(direction);
                }
            }

            @Override
            public void onUp(float x) {
                // Ignored
            }

            @Override
            public void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                int index = getCurrentIndex();
                // Scroll events fire for every pixel, so the counter update and image loads run
                // only when the centred page changes.
                if (index != lastIndex) {
                    // Update the image counter
                    getImageCounter().setText(getNumbersTextForIndex(index));

                    // If the user has paged over, update what images are loaded/cleared
                    updateImages(lastIndex, index);
                    lastIndex = index;
                }
            }
        };
    }

    public interface TouchListener {
        void onTap();
        void onFling(final ObservableHorizontalScrollView.FlingDirection direction);
    }

    /**
     * Passing null stops forwarding, since both callbacks check for null.
     */
    public void setSlideshowListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
