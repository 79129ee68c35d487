/*
 * Binds MainActivity's layout views onto the activity's fields and routes clicks on six
 * RelativeLayout buttons to the activity's onViewClicked. The constructor looks up each view by
 * resource id under a root view. For each clickable view it also keeps a reference in this
 * object's own fields and attaches a debouncing listener. unbind first nulls the activity's
 * fields, then uses those private references to detach the listeners. Construct it on the UI
 * thread after the content view is set, because the lookups search the view tree as it stands
 * then; unbind may run only once.
 */
package com.bravizo.biaozhun.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravizo.biaozhun.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it becomes null once unbind has run, which is how a second
     * unbind is detected.
     */
    private MainActivity target;

    /**
     * Private copies of the six clickable views, kept so unbind can clear their listeners after
     * the activity's own fields have been set to null.
     */
    private View searchBar;

    private View homeIndexButton;

    private View categoryButton;

    private View subjectButton;

    private View informationButton;

    private View quickSearchButton;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so the whole window's hierarchy is
        // searched; the content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is not found under source, and the typed variant
        // also fails when the view is not of the given class; the quoted text only labels the
        // field in that error message.
        target.fragmentPlace = Utils.findRequiredViewAsType(source, R.id.biaozhun_main_fragment_place, "field '_OOOOOO00O00OOO0O'", FrameLayout.class);
        target.searchInput = Utils.findRequiredViewAsType(source, R.id.home_search_input, "field '_O00OOO0O0O00OOOO'", TextView.class);
        // Clickable views are found untyped first so the same View can be cast for the activity
        // field, kept here for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.home_search_bar, "field '_O0OO0O0O0O0O0000' and method 'onViewClicked'");
        target.searchBar = Utils.castView(view, R.id.home_search_bar, "field '_O0OO0O0O0O0O0000'", RelativeLayout.class);
        searchBar = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable it
        // posts to the main thread has run, so a fast double tap yields one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All six buttons share this one handler, so the activity must tell them apart by
                // the clicked view's id.
                target.onViewClicked(clickedView);
            }
        });
        target.homeIndexImage = Utils.findRequiredViewAsType(source, R.id.home_index_btn_image, "field '_000O000OOO0O000O'", ImageView.class);
        target.homeIndexText = Utils.findRequiredViewAsType(source, R.id.home_index_btn_text, "field '_000O0O0O0000000O'", TextView.class);
        view = Utils.findRequiredView(source, R.id.home_index_btn, "field '_00OOO0O0O0O0OO0O' and method 'onViewClicked'");
        target.homeIndexButton = Utils.castView(view, R.id.home_index_btn, "field '_00OOO0O0O0O0OO0O'", RelativeLayout.class);
        homeIndexButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.categoryImage = Utils.findRequiredViewAsType(source, R.id.home_category_btn_image, "field '_OO00OOO0OO00O00O'", ImageView.class);
        target.categoryText = Utils.findRequiredViewAsType(source, R.id.home_category_btn_text, "field '_0OOOO000000O0OO0'", TextView.class);
        view = Utils.findRequiredView(source, R.id.home_category_btn, "field '_O00O000OOO0O000O' and method 'onViewClicked'");
        target.categoryButton = Utils.castView(view, R.id.home_category_btn, "field '_O00O000OOO0O000O'", RelativeLayout.class);
        categoryButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.subjectImage = Utils.findRequiredViewAsType(source, R.id.home_subject_btn_image, "field '_0O000O0O00OO0O00'", ImageView.class);
        target.subjectText = Utils.findRequiredViewAsType(source, R.id.home_subject_btn_text, "field '_OO0O000OO000OO0O'", TextView.class);
        view = Utils.findRequiredView(source, R.id.home_subject_btn, "field '_OO0OO000O0O0000O' and method 'onViewClicked'");
        target.subjectButton = Utils.castView(view, R.id.home_subject_btn, "field '_OO0OO000O0O0000O'", RelativeLayout.class);
        subjectButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.informationImage = Utils.findRequiredViewAsType(source, R.id.home_information_btn_image, "field '_000O00O000O0OO0O'", ImageView.class);
        target.informationText = Utils.findRequiredViewAsType(source, R.id.home_information_btn_text, "field '_0O0OO0O00OOOO00O'", TextView.class);
        target.informationPoint = Utils.findRequiredViewAsType(source, R.id.home_information_btn_point, "field '_00OO0OO000O0000O'", TextView.class);
        view = Utils.findRequiredView(source, R.id.home_information_btn, "field '_OOOOO0O00OO0000O' and method 'onViewClicked'");
        target.informationButton = Utils.castView(view, R.id.home_information_btn, "field '_OOOOO0O00OO0000O'", RelativeLayout.class);
        informationButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.quickSearchImage = Utils.findRequiredViewAsType(source, R.id.quick_search_btn_image, "field '_O000O0O0O0OOOO00'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.quick_search_btn, "field '_OO00OO00O0O0O0OO' and method 'onViewClicked'");
        target.quickSearchButton = Utils.castView(view, R.id.quick_search_btn, "field '_OO00OO00O0O0O0OO'", RelativeLayout.class);
        quickSearchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.main_botto_bar, "field '_OOO00OO00000OO0O'", RelativeLayout.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.hideViewForbidden = Utils.findRequiredView(source, R.id.hide_view_forbidden, "field '_O00OOO0OO000OOOO'");
        target.titleText = Utils.findRequiredViewAsType(source, R.id.home_title_txt, "field '_0O0O00O0O00OO000'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.home_title, "field '_O0O0O0000OO000OO'", RelativeLayout.class);
    }

    /**
     * Must not be run twice: the first call nulls target, and the second finds null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields below, so any later call trips the guard above.
        this.target = null;

        target.fragmentPlace = null;
        target.searchInput = null;
        target.searchBar = null;
        target.homeIndexImage = null;
        target.homeIndexText = null;
        target.homeIndexButton = null;
        target.categoryImage = null;
        target.categoryText = null;
        target.categoryButton = null;
        target.subjectImage = null;
        target.subjectText = null;
        target.subjectButton = null;
        target.informationImage = null;
        target.informationText = null;
        target.informationPoint = null;
        target.informationButton = null;
        target.quickSearchImage = null;
        target.quickSearchButton = null;
        target.bottomBar = null;
        target.hideViewForbidden = null;
        target.titleText = null;
        target.titleBar = null;

        // Listeners are removed through the private references because the activity's fields were
        // nulled above; this also drops the anonymous listeners, which capture target.
        searchBar.setOnClickListener(null);
        searchBar = null;
        homeIndexButton.setOnClickListener(null);
        homeIndexButton = null;
        categoryButton.setOnClickListener(null);
        categoryButton = null;
        subjectButton.setOnClickListener(null);
        subjectButton = null;
        informationButton.setOnClickListener(null);
        informationButton = null;
        quickSearchButton.setOnClickListener(null);
        quickSearchButton = null;
    }
}
