/*
 * Drives the home screen's information tab and the search screen's fourth page under Robolectric.
 * It checks which records each list shows after a tab tap or a search, and which URL a tapped
 * record opens. Each test builds an activity, clicks, and idles the main looper so posted UI work
 * runs. It then waits on the result list's adapter count, because the list fills only after its
 * request is answered.
 */
package com.bravizo.biaozhun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bravizo.biaozhun.activity.MainActivity;
import com.bravizo.biaozhun.activity.SearchActivity;
import com.bravizo.biaozhun.activity.WebViewActivity;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.fragment.InfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The 资讯 tab of the home screen and the search screen's 资讯 page searching by keyword. */
@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {

    @Before
    public void setUp() {
        TestSupport.newProcess();
    }

    /** The names of the records shown (first text of each laid-out row). */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows laid out as children are read, not the whole adapter, so off-screen
            // records never appear here; index 0 is the first text inside each row.
            names.add(TestSupport.texts(list.getChildAt(i)).get(0));
        }
        return names;
    }

    @Test
    public void informationTabListsTypesAndOpensRecord() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.home_information_btn).performClick();
        // Idling lets the tab switch and its posted work finish, so the lookup below finds the
        // list of the fragment now shown.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.info_search_result_rv);
        // 最新上线（type 1）共11条，第一页10条
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 2);
        // The child-count condition above makes sure rows are laid out, not just counted, before
        // all four texts of the first row are compared in view order.
        assertEquals(Arrays.asList("金属 材料 拉伸试验规范 示例", "GB/T", "GB/T 99201-2024", "2024-01-01"),
                TestSupport.texts(list.getChildAt(0)));
        assertEquals("塑料 管材 尺寸规范 示例", names(list).get(1));

        ((RecyclerView) activity.findViewById(R.id.info_tab_rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Both counts must equal two, so the first tab's ten rows are gone and the new page's rows
        // are laid out before names are read.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals(Arrays.asList("水泥 强度 检验方法 示例", "轮胎 气压 测量规范 示例"), names(list));

        // The second row opens WebViewActivity with the base URL plus /std/, the record's id and
        // .html, here 213.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(BiaozhunApplication.getBaseUrl() + "/std/213.html", intent.getStringExtra("url"));
    }

    @Test
    public void searchScreenInfoPageStillSearchesByKeyword() throws Exception {
        Activity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.search_tab_layout)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = InfoFragment.getInstance().getView().findViewById(R.id.info_search_result_rv);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        ((EditText) activity.findViewById(R.id.search_input)).setText("尺寸");
        activity.findViewById(R.id.search_btn).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals(Arrays.asList("塑料 管材 尺寸规范 示例", "陶瓷 砖 尺寸规范 示例"), names(list));
    }
}
