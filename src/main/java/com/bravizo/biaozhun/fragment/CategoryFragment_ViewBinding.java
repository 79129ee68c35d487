/*
 * Binds CategoryFragment's two RecyclerView fields by view id, writing straight into its
 * package-visible fields, and nulls them again on unbind.
 */
package com.bravizo.biaozhun.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravizo.biaozhun.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView, naming the field in the message.
    target.tabRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_tab_rv, "field 'tabRecyclerView'", RecyclerView.class);
    target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_list_rv, "field 'listRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRecyclerView = null;
    target.listRecyclerView = null;
  }
}
