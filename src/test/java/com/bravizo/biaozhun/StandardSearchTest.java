/*
 * Drives SearchActivity and MainActivity under Robolectric against the app's own ApiService. It
 * checks which standard ids the result list holds after tab picks, drawer tags, keyword searches
 * and paging. setUp wraps the real service in a dynamic proxy that copies the params of every
 * searchStandardList call into sent, so tests can read the newest request with last() or a run of
 * requests with pagesSince(). start must run before view, results, pick or tapTag, because they
 * all read the activity field. quiet and settle move time forward: quiet waits on the fragment's
 * isLoading flag, and settle runs the main looper on.
 */
package com.bravizo.biaozhun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.bravizo.biaozhun.activity.MainActivity;
import com.bravizo.biaozhun.activity.SearchActivity;
import com.bravizo.biaozhun.activity.WebViewActivity;
import com.bravizo.biaozhun.adapter.DrawerTagAdapter;
import com.bravizo.biaozhun.adapter.StandardAdapter;
import com.bravizo.biaozhun.api.ApiService;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.fragment.StandardSearchFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The category tab, the standard search and the detail page; the standard page's parameters and drawer. */
@RunWith(RobolectricTestRunner.class)
public class StandardSearchTest {
    /**
     * The ten ids of the unfiltered first page; tests compare against it to show that a filter was
     * cleared.
     */
    private static final List<String> ALL = ids("101", "102", "103", "104", "105", "106", "107", "108", "109", "110");
    /**
     * One map per searchStandardList call, in call order, filled by the proxy in setUp and never
     * cleared within a test.
     */
    private final List<Map<String, String>> sent = new ArrayList<>();
    /**
     * Set by start; view and results read their views from it, so they fail until start has run.
     */
    private SearchActivity activity;

    // The app's own ApiService, seen through a proxy that records the params of each standard-list request.
    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        // Clears the static page instances first, so that quiet reads the StandardSearchFragment
        // built for this test's activity.
        TestSupport.newProcess();
        ApiService real = BiaozhunApplication.apiService;
        // Every method is forwarded to real with the same arguments and its result is returned, so
        // the app behaves as before; only the recording is added.
        BiaozhunApplication.apiService = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("searchStandardList")) {
                        // args[0] is the params map; it is copied into a HashMap at call time, so
                        // each entry of sent holds the params as they were sent.
                        sent.add(new HashMap<>((Map<String, String>) args[0]));
                    }
                    return method.invoke(real, args);
                });
    }

    @Test
    public void categoryTabOpensStandardSearchWithItsFilter() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_category_btn).performClick();
        settle();
        RecyclerView tabs = main.findViewById(R.id.category_tab_rv);
        RecyclerView items = main.findViewById(R.id.category_list_rv);
        assertEquals(ids("国家标准计划", "国家标准", "行业标准", "地方标准"), TestSupport.texts(tabs));
        // Tab 2 is 行业标准; its first listed item is JB 机械, and item 1 is the one tapped next.
        tap(tabs, 2);
        assertEquals("JB 机械", TestSupport.texts(items).get(0));
        // Tapping the item records an intent for SearchActivity instead of running it; the
        // assertions read the tab position, the group id GF and the value from its extras.
        tap(items, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals("GF", intent.getStringExtra("id"));
        assertEquals("YD 通信", intent.getStringExtra("value"));
        // Starting SearchActivity from that intent applies the filter at once, so only 112 is
        // listed.
        start(intent);
        assertEquals(ids("112"), results());
        // For position 2 the third tab is titled 行业分类.
        assertEquals("行业分类", TestSupport.texts(view(R.id.standard_tab_rv)).get(2));
        // the preselected value is sent once, and 全部 in the drawer clears it like any selection
        pick(1, 1);
        // The request sent after pick(1, 1) still carries the preselected GF value.
        assertEquals("YD 通信", last().get("GF"));
        DrawerLayout drawer = view(R.id.search_drawer);
        // The drawer is opened without animation; settle lets its layout run before tapTag looks
        // for a group's holder.
        drawer.openDrawer(GravityCompat.END, false);
        settle();
        // Entry 0 of drawer group 4 is 全部; the choice takes effect only when the drawer closes.
        tapTag(4, 0);
        drawer.closeDrawer(GravityCompat.END, false);
        // Closing the drawer starts the search, and quiet waits for it.
        quiet();
        assertNull(last().get("GF"));
        // The 标准性质 choice made by pick(1, 1) is kept under GN while GF is dropped.
        assertEquals("推荐性", last().get("GN"));
    }

    @Test
    public void tabRowPanelTogglesAndExpandOpensDrawer() throws Exception {
        // With a null intent, start opens the page with no preselection, so the first page is ALL.
        start(null);
        RecyclerView tabs = view(R.id.standard_tab_rv);
        RecyclerView panel = view(R.id.standard_tab_list_rv);
        assertEquals(ALL, results());
        // Three filter groups followed by 展开, which opens the drawer instead of a panel.
        assertEquals(ids("全部类型", "标准性质", "计划状态", "展开"), TestSupport.texts(tabs));
        // The panel lists 全部 and then the group's entries.
        tap(tabs, 0);
        assertEquals(ids("全部", "国家标准计划", "国家标准", "行业标准", "地方标准"), TestSupport.texts(panel));
        // A second tap on the same tab hides the panel.
        tap(tabs, 0);
        assertEquals(View.GONE, panel.getVisibility());
        tap(tabs, 0);
        // Entry 2 is 国家标准; quiet waits for the search it starts, which returns 106 to 109.
        tap(panel, 2);
        quiet();
        assertEquals(ids("106", "107", "108", "109"), results());
        // The third tab's title follows the first group's choice: 国家标准 gives 标准状态.
        assertEquals("标准状态", TestSupport.texts(tabs).get(2));
        // Picking the entry that is already chosen brings back all ten, so a second pick of an
        // entry clears it.
        pick(0, 2);
        assertEquals(ALL, results());
        // Tab 3 is 展开; the tap opens the drawer at the END edge.
        tap(tabs, 3);
        DrawerLayout drawer = view(R.id.search_drawer);
        drawer.computeScroll(); // the frame that moves the drawer, which Robolectric never draws
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        RecyclerView groups = view(R.id.search_drawer_rv);
        assertTrue(groups.getAdapter() instanceof DrawerTagAdapter);
        // The drawer adapter has seven items, one per group; each item shows a title and then its
        // tags, which is why the first seven texts are a title, five entries and the next title.
        assertEquals(7, groups.getAdapter().getItemCount());
        assertEquals(ids("标准类型", "全部", "国家标准计划", "国家标准", "行业标准", "地方标准", "标准性质"),
                TestSupport.texts(groups).subList(0, 7));
    }

    @Test
    public void eachGroupIsSentUnderItsIdWithValuesJoinedAndAllClears() throws Exception {
        start(null);
        // Two picks in group 1 both stay selected; together they give 103, 104 and 107.
        pick(1, 2);
        pick(1, 3);
        assertEquals(ids("103", "104", "107"), results());
        // Adding a group 0 filter narrows the group 1 result down to 107.
        pick(0, 2);
        assertEquals(ids("107"), results());
        // 全部 in group 0 clears only that group, so the group 1 result comes back.
        pick(0, 0);
        assertEquals(ids("103", "104", "107"), results());
    }

    @Test
    public void thirdTabFollowsFirstGroupChoice() throws Exception {
        start(null);
        RecyclerView tabs = view(R.id.standard_tab_rv);
        RecyclerView panel = view(R.id.standard_tab_list_rv);
        tap(tabs, 2);
        // With nothing chosen in group 0, the third panel opens with 正在起草 after 全部.
        assertEquals("正在起草", TestSupport.texts(panel).get(1));
        // GD entry -> third title, first entry of the listed group, entry picked there, records found
        String[][] cases = {{"1", "计划状态", "正在起草", "3", "103"}, {"2", "标准状态", "即将实施", "3", "108"},
                {"3", "行业分类", "JB 机械", "2", "112"}, {"4", "区域/地方", "吉林", "1", "113"}};
        // Each case picks a group 0 entry, then checks the third title and its panel's first
        // entry, then picks an entry there. For example, case 2 picks 国家标准, sees 标准状态 and 即将实施,
        // taps entry 3 and gets only 108. pick(2, 0) and a second pick of the same group 0 entry
        // then undo both filters, back to ALL.
        for (String[] c : cases) {
            pick(0, Integer.parseInt(c[0]));
            assertEquals(c[1], TestSupport.texts(tabs).get(2));
            tap(tabs, 2);
            assertEquals(c[2], TestSupport.texts(panel).get(1));
            tap(panel, Integer.parseInt(c[3]));
            quiet();
            assertEquals(ids(c[4]), results());
            pick(2, 0);
            pick(0, Integer.parseInt(c[0]));
            assertEquals(ALL, results());
        }
    }

    @Test
    public void drawerTagThenClosingResetsResults() throws Exception {
        start(null);
        DrawerLayout drawer = view(R.id.search_drawer);
        drawer.openDrawer(GravityCompat.END, false);
        settle();
        // Tags chosen in the drawer do not search yet, so the list stays at ALL until the drawer
        // closes.
        tapTag(0, 2);
        tapTag(1, 2);
        assertEquals(ALL, results());
        drawer.closeDrawer(GravityCompat.END, false);
        quiet();
        // Closing the drawer runs one search with both tags, giving only 107.
        assertEquals(ids("107"), results());
        // A drawer choice in group 0 also retitles the third tab, just as a panel pick does.
        assertEquals("标准状态", TestSupport.texts(view(R.id.standard_tab_rv)).get(2));
        drawer.openDrawer(GravityCompat.END, false);
        settle();
        // Opening and closing again with no new tag leaves the list at 107.
        drawer.closeDrawer(GravityCompat.END, false);
        assertEquals(ids("107"), results());
    }

    @Test
    public void keywordSearchPagingEmptyResultAndDetail() throws Exception {
        start(null);
        search("机械");
        // The keyword 机械 gives four rows, all on the first page.
        assertEquals(ids("101", "107", "110", "111"), results());
        tap(view(R.id.standard_search_result_rv), 3); // the last row asks for page 2 with the same keyword
        quiet();
        // Page 2 adds nothing, so the list keeps its four rows.
        assertEquals(ids("101", "107", "110", "111"), results());
        // The tap on row 3 also opened the detail page for 111 at the base URL plus /std/ and the
        // id plus .html.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(BiaozhunApplication.getBaseUrl() + "/std/111.html", detail.getStringExtra("url"));
        // Marks how many requests were already sent, so that pagesSince sees only the ones that
        // follow.
        int from = sent.size();
        pick(1, 1); // a filter change searches with the typed keyword, and load-more continues that query
        assertEquals(ids("101", "110", "111"), results());
        ((RecyclerView) view(R.id.standard_search_result_rv)).scrollToPosition(2);
        quiet();
        // Exactly two requests follow the filter change, pages 1 and 2, and both keep the keyword.
        assertEquals(ids("1 机械", "2 机械"), pagesSince(from));
        // Clears group 1 again, so that the next keyword search runs unfiltered.
        pick(1, 0);
        search("示例");
        assertEquals(ALL, results());
        RecyclerView list = view(R.id.standard_search_result_rv);
        // 示例 fills page 1 with the ten ids of ALL; scrolling to row 9 loads page 2, and scrolling
        // to row 14 asks for page 3.
        list.scrollToPosition(9);
        quiet();
        list.scrollToPosition(14);
        quiet();
        // Fifteen rows in all means page 2 held five and page 3 added none.
        assertEquals(15, results().size());
        assertEquals("115", results().get(14));
        // A search with results shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        search("无此标准");
        // An empty result clears the list and shows a toast asking for another keyword.
        assertEquals(ids(), results());
        assertEquals("请换个关键词进行搜索", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailPageLoadsItsUrl() {
        // WebViewActivity loads the url extra into its WebView.
        String url = BiaozhunApplication.getBaseUrl() + "/std/101.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private void start(Intent intent) throws Exception {
        // A null intent opens the page with no preselected filter.
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        }
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Waits for the first page, so results() is filled when start returns.
        quiet();
    }

    private Map<String, String> last() {
        // Throws if no standard-list request has been sent yet.
        return sent.get(sent.size() - 1);
    }

    /** Page and keyword of each standard-list request sent since the given count. */
    private List<String> pagesSince(int from) {
        List<String> pages = new ArrayList<>();
        for (Map<String, String> params : sent.subList(from, sent.size())) {
            // Each entry reads like "2 机械": the page number, then the keyword.
            pages.add(params.get("page") + " " + params.get("keyword"));
        }
        return pages;
    }

    private <T extends View> T view(int id) {
        // The return type is inferred at each call, so callers get RecyclerView, DrawerLayout and
        // so on without a cast.
        return activity.findViewById(id);
    }

    /** Taps the tab, then the entry of its panel, and waits for the search that follows. */
    private void pick(int tab, int entry) throws Exception {
        // The tab tap opens its panel, and the entry tap chooses or clears that entry.
        tap(view(R.id.standard_tab_rv), tab);
        tap(view(R.id.standard_tab_list_rv), entry);
        quiet();
    }

    /** Taps an entry of a group in the drawer. */
    private void tapTag(int group, int entry) {
        RecyclerView groups = view(R.id.search_drawer_rv);
        // A group is scrolled into view and laid out first; without this,
        // findViewHolderForAdapterPosition returns null for a group off screen.
        groups.scrollToPosition(group);
        settle();
        tap(groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.tag_rv), entry);
    }

    private void search(String keyword) throws Exception {
        ((EditText) view(R.id.search_input)).setText(keyword);
        view(R.id.search_btn).performClick();
        quiet();
    }

    private List<String> results() {
        // Reads the adapter's items rather than the rows on screen, so rows scrolled out of view
        // still count.
        StandardAdapter adapter = (StandardAdapter) ((RecyclerView) view(R.id.standard_search_result_rv)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getS_id());
        }
        return ids;
    }

    /** Waits until no request is in flight, also after the layout that may ask for the next page. */
    private static void quiet() throws Exception {
        // isLoading is read by reflection from the fragment's static instance, so this works only
        // while StandardSearchFragment.instance belongs to the current activity.
        Field loading = StandardSearchFragment.class.getDeclaredField("isLoading");
        loading.setAccessible(true);
        // Two rounds: the first wait ends the request, and the layout run by settle may then ask
        // for the next page, which the second round waits for.
        for (int i = 0; i < 2; i++) {
            TestSupport.waitUntil(() -> !loading.getBoolean(StandardSearchFragment.instance));
            settle();
        }
    }

    /** Runs the main looper 500 ms on: layouts and the panel's fades finish. */
    private static void settle() {
        // idleFor runs tasks posted with delays up to 500 ms as well as the ones already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void tap(RecyclerView list, int position) {
        // The row is scrolled into view and laid out first so that its view holder exists; the
        // settle after the click lets the panel's fade and any new layout finish.
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private static List<String> ids(String... ids) {
        // Arrays.asList gives a fixed-size list; List.equals compares it element by element with
        // the ArrayLists built by results and texts.
        return Arrays.asList(ids);
    }
}
