/*
 * Sets ProfessorSearchFragment's searchResultRv to the professor_search_result_rv view found in
 * the given root, and clears it again on unbind.
 */
package com.bravizo.biaozhun.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravizo.biaozhun.R;

public class ProfessorSearchFragment_ViewBinding implements Unbinder {
  private ProfessorSearchFragment target;

  @UiThread
  public ProfessorSearchFragment_ViewBinding(ProfessorSearchFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView; the quoted field name appears in the
    // error message.
    target.searchResultRv = Utils.findRequiredViewAsType(source, R.id.professor_search_result_rv, "field 'searchResultRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessorSearchFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultRv = null;
  }
}
