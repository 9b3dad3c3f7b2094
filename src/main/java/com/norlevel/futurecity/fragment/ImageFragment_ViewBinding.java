/*
 * Connects ImageFragment's image field to the iv_info view in its layout, and clears the field
 * again on unbind.
 */
package com.norlevel.futurecity.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.norlevel.futurecity.R;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  @UiThread
  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;

    // Throws if the layout has no iv_info view or if that view is not a PhotoView.
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'image'", PhotoView.class);
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
