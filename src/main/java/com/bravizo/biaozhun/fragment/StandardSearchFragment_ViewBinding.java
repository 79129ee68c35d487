/*
 * Binds StandardSearchFragment's three RecyclerViews and one plain view by id into its
 * package-visible fields, and nulls all four on unbind. Lookups run in the constructor, so each id
 * must already exist in the source view.
 */
package com.bravizo.biaozhun.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravizo.biaozhun.R;

public class StandardSearchFragment_ViewBinding implements Unbinder {
  private StandardSearchFragment target;

  @UiThread
  public StandardSearchFragment_ViewBinding(StandardSearchFragment target, View source) {
    this.target = target;

    // Each typed lookup throws, naming the field, if its id is missing or the view is not a
    // RecyclerView.
    target.tabRecyclerView = Utils.findRequiredViewAsType(source, R.id.standard_tab_rv, "field 'tabRecyclerView'", RecyclerView.class);
    target.subTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.standard_tab_list_rv, "field 'subTabRecyclerView'", RecyclerView.class);
    target.searchResultRecyclerView = Utils.findRequiredViewAsType(source, R.id.standard_search_result_rv, "field 'searchResultRecyclerView'", RecyclerView.class);
    // findRequiredView checks no type, so any view fits; a missing id still throws.
    target.hideView = Utils.findRequiredView(source, R.id.standard_hide_view, "field 'hideView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StandardSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.tabRecyclerView = null;
    target.subTabRecyclerView = null;
    target.searchResultRecyclerView = null;
    target.hideView = null;
  }
}
