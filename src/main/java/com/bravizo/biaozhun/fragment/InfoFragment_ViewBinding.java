/*
 * Connects InfoFragment's tab and result RecyclerView fields to the views with the matching ids in
 * the source view, and sets them to null again on unbind.
 */
package com.bravizo.biaozhun.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravizo.biaozhun.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  @UiThread
  public InfoFragment_ViewBinding(InfoFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the field in its
    // message.
    target.tabRv = Utils.findRequiredViewAsType(source, R.id.info_tab_rv, "field 'tabRv'", RecyclerView.class);
    target.searchResultRv = Utils.findRequiredViewAsType(source, R.id.info_search_result_rv, "field 'searchResultRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoFragment target = this.target;
    // Unbinding twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRv = null;
    target.searchResultRv = null;
  }
}
