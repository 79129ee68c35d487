/*
 * Drives MainActivity's home page in Robolectric and checks the home rows, the nested strips, the
 * links that taps open, the search intent sent by the category grid, and the offline path. The
 * helpers find a list nested in a home row, count a list's items only after it has drawn children,
 * and click a view and then read the URL from the next WebViewActivity intent. Data arrives
 * asynchronously, so each check first waits through TestSupport.waitUntil. Building the activity
 * is left to each test, so a test can change the device state before it starts.
 */
package com.bravizo.biaozhun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravizo.biaozhun.activity.MainActivity;
import com.bravizo.biaozhun.activity.SearchActivity;
import com.bravizo.biaozhun.activity.WebViewActivity;
import com.bravizo.biaozhun.adapter.CategoryHeaderAdapter;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.fragment.HomeFragment;
import com.bravizo.biaozhun.mode.ArticleItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home page's sections, taps and offline toast, and the category grid opening a filtered search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h2000dp-mdpi")
public class HomeFragmentTest {
    private MainActivity activity;
    private RecyclerView home;

    @Before
    public void setUp() {
        TestSupport.newProcess();
    }

    /**
     * Kept out of setUp so a test can change connectivity first, as the offline test does.
     */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = activity.findViewById(R.id.biaozhun_home_rv);
    }

    /** The list inside row `row` of the home list (null until that row is laid out). */
    private RecyclerView inner(int row, int id) {
        // Returns null for a row that is not bound, for example one scrolled out of view; count()
        // turns that into -1.
        RecyclerView.ViewHolder holder = home.findViewHolderForAdapterPosition(row);
        return holder == null ? null : (RecyclerView) holder.itemView.findViewById(id);
    }

    private static int count(RecyclerView rv) {
        // -1 separates a list that has drawn no children from one with zero items. A list whose
        // adapter holds 4 items but has drawn no rows yet gives -1, so a wait keeps polling.
        return rv == null || rv.getChildCount() == 0 ? -1 : rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int position) {
        // Throws if the position has no view holder, which fails the test at that step.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view and returns the "url" of the WebViewActivity it started. */
    private String open(View view) {
        view.performClick();
        // Idling the main looper runs the work posted by the click, so the started activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reading the next started activity consumes it, so each open call gets a different
        // intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    private void waitForStrips() throws Exception {
        // The counts include footers: four topic cells (three topics and a footer), six recent
        // rows (five items and a footer) and four notice blocks (three blocks and a footer).
        TestSupport.waitUntil(() -> count(inner(1, R.id.topic_rv)) == 4 && count(inner(2, R.id.recent_rv)) == 6
                && count(inner(3, R.id.legal_rv)) == 4);
    }

    @Test
    public void homeShowsEverySectionAndTapsOpenTheirPages() throws Exception {
        start();
        String base = BiaozhunApplication.getBaseUrl();
        // Eight home rows: the category grid, three strips, three standard sections and the bottom
        // row. The grid itself holds eight categories.
        TestSupport.waitUntil(() -> home.getAdapter().getItemCount() == 8 && count(inner(0, R.id.home_index_header_rv)) == 8);
        waitForStrips();
        assertEquals(Arrays.asList("综合", "机械系统", "电信", "食品", "机械", "通信", "吉林", "北京"),
                TestSupport.texts(inner(0, R.id.home_index_header_rv)));

        // 专题：三个图块加一个“没有更多了”
        RecyclerView topics = inner(1, R.id.topic_rv);
        // Cell 3 is the footer. Its image is INVISIBLE rather than GONE, so it still takes up
        // space and the cell keeps the size of a topic cell.
        assertEquals(View.VISIBLE, row(topics, 3).findViewById(R.id.topic_footer).getVisibility());
        assertEquals(View.INVISIBLE, row(topics, 3).findViewById(R.id.topic_img).getVisibility());
        // Cell 1 is the second topic, and it opens /stdtopic/2.html.
        assertEquals(base + "/stdtopic/2.html", open(row(topics, 1)));

        // 最近更新：标题去掉空白，末尾一项是页脚
        RecyclerView recent = inner(2, R.id.recent_rv);
        assertEquals(Arrays.asList("标准化文献著录规则示例"), TestSupport.texts(row(recent, 0)));
        assertEquals(Arrays.asList("没有更多了"), TestSupport.texts(row(recent, 5)));
        // Row 4, the last item before the footer, opens std 110.
        assertEquals(base + "/std/110.html", open(row(recent, 4)));

        // 标准公告：三块，每块至多三条
        RecyclerView legal = inner(3, R.id.legal_rv);
        // Block 1 is the industry notice block. Its inner list stops at three entries, so an
        // industry item past the limit does not appear.
        List<String> industry = TestSupport.texts(row(legal, 1));
        assertEquals("行业标准备案公告", industry.get(0));
        assertTrue(industry.contains("通信 光缆 敷设规范 示例"));
        assertFalse(industry.contains("机械 零件 通用规范 示例"));
        assertEquals(3, ((RecyclerView) row(legal, 1).findViewById(R.id.legal_ite_rv)).getAdapter().getItemCount());
        assertEquals(Arrays.asList("没有更多了"), TestSupport.texts(row(legal, 3)));
        // The third entry in block 1's inner list opens std 112, and block 2's more link opens
        // topic 3.
        assertEquals(base + "/std/112.html", open(row((RecyclerView) row(legal, 1).findViewById(R.id.legal_ite_rv), 2)));
        assertEquals(base + "/stdtopic/3.html", open(row(legal, 2).findViewById(R.id.legal_ite_more)));

        // 标准分区：三个分区，每个至多三条，后面是底部一行
        String[] titles = {"国家标准", "行业标准", "地方标准"};
        for (int i = 0; i < 3; i++) {
            // Home rows 4 to 6 are the national, industry and local sections; each row starts with
            // its title, and its inner list is capped at three.
            assertEquals(titles[i], TestSupport.texts(row(home, 4 + i)).get(0));
            assertEquals(3, inner(4 + i, R.id.ite_home_index_list_ite_rv).getAdapter().getItemCount());
        }
        List<String> industryStd = TestSupport.texts(row(home, 5));
        // Industry section rows show both titles and codes, and an item beyond the three-item cap
        // is absent.
        assertTrue(industryStd.containsAll(Arrays.asList("机械紧固件检验规范示例", "GB/T 99010-2024", "通信光缆敷设规范示例")));
        assertFalse(industryStd.contains("机械零件通用规范示例"));
        assertEquals(Arrays.asList("—— 已经到底了 ——"), TestSupport.texts(row(home, 7)));
        assertEquals(base + "/std/114.html", open(row(inner(6, R.id.ite_home_index_list_ite_rv), 1)));
        assertEquals(base + "/stdtopic/4.html", open(row(home, 4).findViewById(R.id.ite_home_index_list_more)));

        // 分区行重绑、首页视图重建后，分割线仍各只一条
        home.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, inner(4, R.id.ite_home_index_list_ite_rv).getItemDecorationCount());
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Detaching and reattaching rebuilds the fragment's view; the home list must still carry a
        // single decoration afterwards.
        fragments.beginTransaction().detach(HomeFragment.instance).commitNow();
        fragments.beginTransaction().attach(HomeFragment.instance).commitNow();
        assertEquals(1, home.getItemDecorationCount());
    }

    @Test
    public void categoryGridTapOpensSearchFilteredByLastUrlParameter() throws Exception {
        start();
        TestSupport.waitUntil(() -> count(inner(0, R.id.home_index_header_rv)) == 8);
        // Cell 4's extras expected below: position 2, id "GF" and value "JB 机械".
        row(inner(0, R.id.home_index_header_rv), 4).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals("GF", intent.getStringExtra("id"));
        assertEquals("JB 机械", intent.getStringExtra("value"));

        // 地址只有一个查询参数、没有“&”
        ArticleItem single = new ArticleItem();
        // A URL with one query parameter and no "&" still splits into id GF and value "YD 通信".
        single.setUrl("/standard.php?GF=YD 通信");
        RecyclerView grid = inner(0, R.id.home_index_header_rv);
        ((CategoryHeaderAdapter) grid.getAdapter()).setNewData(new ArrayList<>(Arrays.asList(single)));
        shadowOf(Looper.getMainLooper()).idle();
        row(grid, 0).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("GF", intent.getStringExtra("id"));
        assertEquals("YD 通信", intent.getStringExtra("value"));
    }

    @Test
    public void offlineShowsToastAndLoadsNoCategoriesOrSections() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before start(), so the home page finds no network from its very first load.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        // 专题、公告等条带不查网络照样请求；等它们到了，分区的请求若发出也早该到了
        waitForStrips();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        // Five rows offline against eight online: the three standard sections are missing, while
        // the grid row, the three strips and the bottom row stay, and the grid has no items.
        assertEquals(5, home.getAdapter().getItemCount());
        assertEquals(0, inner(0, R.id.home_index_header_rv).getAdapter().getItemCount());
    }
}
