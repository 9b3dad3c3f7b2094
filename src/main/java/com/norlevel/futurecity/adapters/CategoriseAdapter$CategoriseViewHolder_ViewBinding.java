/*
 * Fills a CategoriseViewHolder's image and title fields from its item view, and sets both back to
 * null on unbind.
 */
package com.norlevel.futurecity.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlevel.futurecity.R;

public class CategoriseAdapter$CategoriseViewHolder_ViewBinding implements Unbinder {
  private CategoriseAdapter.CategoriseViewHolder target;

  public CategoriseAdapter$CategoriseViewHolder_ViewBinding(
      CategoriseAdapter.CategoriseViewHolder target, View source) {
    this.target = target;

    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'ivCategory'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoriseAdapter.CategoriseViewHolder target = this.target;
    // unbind may run only once; a second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCategory = null;
    target.tvTitle = null;
  }
}
