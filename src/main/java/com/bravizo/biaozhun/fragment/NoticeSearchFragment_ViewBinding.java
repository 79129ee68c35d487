/*
 * Finds the fragment's two RecyclerViews in the inflated view, assigns them to its fields, and
 * sets them back to null on unbind. ButterKnife.bind returns this object as the fragment's
 * Unbinder.
 */
package com.bravizo.biaozhun.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravizo.biaozhun.R;

public class NoticeSearchFragment_ViewBinding implements Unbinder {
  private NoticeSearchFragment target;

  @UiThread
  public NoticeSearchFragment_ViewBinding(NoticeSearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView; the
    // string argument only labels that error.
    target.tabRecycler = Utils.findRequiredViewAsType(source, R.id.notice_tab_rv, "field '_0O0O000OO00000OO'", RecyclerView.class);
    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.notice_search_result_rv, "field '_0OO00O00O0O0O000'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSearchFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRecycler = null;
    target.searchRecycler = null;
  }
}
