/*
 * Connects a SearchActivity to its layout. It looks up the toolbar, the title, both spinners and
 * the search field by id and stores them in the activity's fields, then routes clicks on the back
 * icon and the search button to the activity's onClick. unbind reverses this by nulling those
 * fields and detaching both click listeners.
 */
package com.norlevel.futurecity.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlevel.futurecity.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Keeps the back icon view so that unbind can remove its click listener.
   */
  private View view7f0a00dd;

  /**
   * Keeps the search button view for the same reason.
   */
  private View view7f0a0060;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing or the view has another type, so a layout
    // change shows up here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.centerToolbarTv = Utils.findRequiredViewAsType(source, R.id.center_toolbar_tv, "field 'centerToolbarTv'", TextView.class);
    target.spMainCat = Utils.findRequiredViewAsType(source, R.id.sp_main_cat, "field 'spMainCat'", Spinner.class);
    target.spSubCat = Utils.findRequiredViewAsType(source, R.id.sp_sub_cat, "field 'spSubCat'", Spinner.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0a00dd = view;
    // DebouncingOnClickListener drops a click that arrives right after one that was just handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bu_search, "method 'onClick'");
    view7f0a0060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails fast, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.centerToolbarTv = null;
    target.spMainCat = null;
    target.spSubCat = null;
    target.etSearch = null;

    view7f0a00dd.setOnClickListener(null);
    view7f0a00dd = null;
    view7f0a0060.setOnClickListener(null);
    view7f0a0060 = null;
  }
}
