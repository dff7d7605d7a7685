/*
 * Frame layout that exposes its image view, loading spinner and panorama badge, found by id among
 * its children. Each getter looks its view up again on every call instead of caching it, and
 * clearImage forwards to the image view's clearImage.
 */
package com.symevia.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.symevia.R;
import com.symevia.view.ALNetworkImageView;

public class PictureLayout extends FrameLayout {

  public PictureLayout(final Context context) {
    super(context);
  }

  public PictureLayout(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public PictureLayout(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  public ALNetworkImageView getImageView() {
    return ButterKnife.findById(this, R.id.image_alNetworkImageView);
  }

  public ProgressBar getSpinner() {
    return ButterKnife.findById(this, R.id.image_spinner);
  }

  public ImageView getPanoramaBadge() {
    return ButterKnife.findById(this, R.id.panorama_badge);
  }

  public void clearImage(){
    getImageView().clearImage();
  }
}
