/*
 * Base for the app's fragments, adding a helper that closes the soft keyboard for whichever view
 * has focus in the host activity.
 */
package com.bravizo.biaozhun.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 所有 Fragment 的基类，提供 bindToLifecycle()
 */
public class BaseFragment extends RxFragment {

    /**
     * 隐藏软键盘
     */
    public void hideSoftInputView() {
        // Needs the fragment to be attached, since getActivity() is used directly; when no view
        // has focus, nothing is hidden.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
