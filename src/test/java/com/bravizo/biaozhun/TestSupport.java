/*
 * Helpers shared by the Robolectric tests. newProcess clears the static fragment instances before
 * a test. waitUntil polls a condition while draining the main looper, since the app's requests
 * finish off the main thread. texts collects the visible, non-empty text of a view tree.
 */
package com.bravizo.biaozhun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravizo.biaozhun.fragment.CategoryFragment;
import com.bravizo.biaozhun.fragment.HomeFragment;
import com.bravizo.biaozhun.fragment.InfoFragment;
import com.bravizo.biaozhun.fragment.InformationFragment;
import com.bravizo.biaozhun.fragment.NoticeSearchFragment;
import com.bravizo.biaozhun.fragment.OrganizationFragment;
import com.bravizo.biaozhun.fragment.ProfessorSearchFragment;
import com.bravizo.biaozhun.fragment.StandardSearchFragment;
import com.bravizo.biaozhun.fragment.SubjectFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Waits for the app's requests, which finish on io threads and land on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Clears the statics that a new process starts without: the pages' shared instances. */
    public static void newProcess() {
        // Each test calls this first, so no page picks up an instance set by an earlier test's
        // activity.
        HomeFragment.instance = null;
        CategoryFragment.instance = null;
        SubjectFragment.instance = null;
        InformationFragment.instance = null;
        InfoFragment.instance = null;
        StandardSearchFragment.instance = null;
        OrganizationFragment.instance = null;
        ProfessorSearchFragment.instance = null;
        NoticeSearchFragment.instance = null;
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // A 10 s deadline, measured by the wall clock because the requests run on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Results from io threads are posted to the main looper; idling it before each check
            // lets them land.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop.
                fail("condition not met in time");
            }
            // A 20 ms sleep gives the io threads time to finish before the next round.
            Thread.sleep(20);
        }
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out, so blank labels do not shift the indexes that
        // callers assert on.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth first, with children in index order; that order is the layout order the
            // callers rely on.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
