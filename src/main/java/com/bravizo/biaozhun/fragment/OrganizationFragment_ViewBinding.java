/*
 * Connects OrganizationFragment's tab, sub list and result RecyclerView fields to the views with
 * the matching ids in the source view, and sets all three to null on unbind so the fragment drops
 * its references to them.
 */
package com.bravizo.biaozhun.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravizo.biaozhun.R;

public class OrganizationFragment_ViewBinding implements Unbinder {
  private OrganizationFragment target;

  @UiThread
  public OrganizationFragment_ViewBinding(OrganizationFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or isn't a RecyclerView, naming the field in the
    // message.
    target.tabRv = Utils.findRequiredViewAsType(source, R.id.organization_tab_rv, "field 'tabRv'", RecyclerView.class);
    target.tabListRv = Utils.findRequiredViewAsType(source, R.id.organization_tab_list_rv, "field 'tabListRv'", RecyclerView.class);
    target.searchResultRv = Utils.findRequiredViewAsType(source, R.id.organization_search_result_rv, "field 'searchResultRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationFragment target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRv = null;
    target.tabListRv = null;
    target.searchResultRv = null;
  }
}
