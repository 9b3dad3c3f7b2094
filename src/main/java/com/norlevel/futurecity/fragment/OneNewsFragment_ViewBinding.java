/*
 * Connects the fragment's annotated fields to views in the inflated layout, and routes taps on the
 * share icon and the all-images label to its onClick. The constructor looks up each view by id and
 * casts it. It keeps the two clickable views so that unbind can detach their listeners before
 * nulling every field.
 */
package com.norlevel.futurecity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlevel.futurecity.R;

public class OneNewsFragment_ViewBinding implements Unbinder {
  private OneNewsFragment target;

  /**
   * Kept only so that unbind can remove the share icon's listener.
   */
  private View view7f0a00eb;

  private View view7f0a01c1;

  public OneNewsFragment_ViewBinding(final OneNewsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
    target.tvPlaceDetails = Utils.findRequiredViewAsType(source, R.id.tv_place_details, "field 'tvPlaceDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view7f0a00eb = view;
    // The debouncing listener drops a tap that arrives right after one it just handled, so a
    // double tap opens a single chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivNews = Utils.findRequiredViewAsType(source, R.id.iv_news, "field 'ivNews'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_images, "field 'tvAllImages' and method 'onClick'");
    target.tvAllImages = Utils.castView(view, R.id.tv_all_images, "field 'tvAllImages'", TextView.class);
    view7f0a01c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.detailsRcycleImage, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OneNewsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlaceName = null;
    target.tvPlaceDetails = null;
    target.ivShare = null;
    target.ivNews = null;
    target.ivBack = null;
    target.tvAllImages = null;
    target.mRecyclerView = null;

    // The listeners are removed so the views no longer hold a reference back to the fragment.
    view7f0a00eb.setOnClickListener(null);
    view7f0a00eb = null;
    view7f0a01c1.setOnClickListener(null);
    view7f0a01c1 = null;
  }
}
