/*
 * Binds HomeFragment's single RecyclerView by view id into its package-visible field and nulls it
 * on unbind.
 */
package com.bravizo.biaozhun.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravizo.biaozhun.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view is not a RecyclerView.
    target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.biaozhun_home_rv, "field 'homeRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled on the first call, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRecyclerView = null;
  }
}
