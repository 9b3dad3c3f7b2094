/*
 * Connects MainCategoryFragment's recycler view and swipe refresh layout fields to views in its
 * layout, and clears both on unbind. ButterKnife.bind in the fragment's onCreateView creates this
 * binding.
 */
package com.norlevel.futurecity.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlevel.futurecity.R;

public class MainCategoryFragment_ViewBinding implements Unbinder {
  private MainCategoryFragment target;

  @UiThread
  public MainCategoryFragment_ViewBinding(MainCategoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing from the layout or is of a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainCategoryFragment target = this.target;
    // Calling unbind a second time throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
