/*
 * Fills an ImagesViewHolder's image field from its item view and sets it back to null on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.norlevel.futurecity.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlevel.futurecity.R;

public class ImagesAdapter$ImagesViewHolder_ViewBinding implements Unbinder {
  private ImagesAdapter.ImagesViewHolder target;

  public ImagesAdapter$ImagesViewHolder_ViewBinding(ImagesAdapter.ImagesViewHolder target,
      View source) {
    this.target = target;

    // The required lookup fails when iv_image is missing from the row or is not an ImageView.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImagesAdapter.ImagesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
