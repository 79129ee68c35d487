/*
 * Drives the search screen's organisation, expert, information and notice pages under Robolectric.
 * It checks both what each list shows and the exact params each request sent. setUp wraps the
 * application's ApiService in a proxy that logs every call's params and method name in sent,
 * counts starts and ends per method, and can fail one call. The helpers build on these records.
 * settle waits until every logged request for an act has ended and its answer has been delivered,
 * while pages and last read the page numbers and fresh-search params that the tests compare.
 */
package com.bravizo.biaozhun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravizo.biaozhun.activity.SearchActivity;
import com.bravizo.biaozhun.activity.WebViewActivity;
import com.bravizo.biaozhun.api.ApiService;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.mode.ExpertInfo;
import com.bravizo.biaozhun.mode.NoticeItem;
import com.bravizo.biaozhun.mode.OrgInfo;
import com.bravizo.biaozhun.mode.StandardRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Organisation, expert, information and notice search, and the organisation drop-down and paging rules. */
@RunWith(RobolectricTestRunner.class)
public class SearchPagesTest {
    private static final String ORG = "searchOrganizationList";
    private static final String EXP = "searchProfessorList";
    /**
     * Ends per method name, counted in doFinally, so completion, error and cancellation all count.
     * Concurrent maps are used because the request streams update them while the test thread reads
     * them.
     */
    private final Map<String, Integer> answers = new ConcurrentHashMap<>();
    /**
     * Subscriptions per method name, used by switchTabsQuickly to tell when a request has started.
     */
    private final Map<String, Integer> started = new ConcurrentHashMap<>();
    private final List<Map<String, String>> sent = new ArrayList<>();
    /**
     * Method name whose next call fails; the proxy clears it after that one call.
     */
    private String failOnce;
    private SearchActivity activity;

    // The app's own ApiService, seen through a proxy that records each request's params, counts its answers and
    // cancellations, and can fail one request with an IOException (the stand-in has no failing answer for these acts).
    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        TestSupport.newProcess();
        // The real service is kept before the static field is replaced, because the proxy forwards
        // every call that is not failed to it.
        ApiService real = BiaozhunApplication.apiService;
        BiaozhunApplication.apiService = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class}, (proxy, method, args) -> {
                    // The first argument is taken as the params map and copied, so adding act
                    // leaves the caller's map untouched.
                    Map<String, String> params = new HashMap<>((Map<String, String>) args[0]);
                    params.put("act", method.getName());
                    sent.add(params);
                    boolean fail = method.getName().equals(failOnce);
                    failOnce = fail ? null : failOnce;
                    Observable<?> answer = fail ? Observable.error(new IOException("断网")) : (Observable<?>) method.invoke(real, args);
                    // Both counters are keyed by method name, so settle can compare ends with the
                    // requests sent for one act.
                    return answer.doOnSubscribe(d -> started.merge(method.getName(), 1, Integer::sum)).doFinally(() -> answers.merge(method.getName(), 1, Integer::sum));
                });
    }

    @Test
    public void organisationPageSearchesPagesAndOpensDetail() throws Exception {
        RecyclerView rv = open(1, R.id.organization_search_result_rv, ORG);
        assertEquals(range(301, 310), col(rv, (OrgInfo o) -> o.getO_id()));
        // params builds the whole expected map, so an extra or missing key fails here too.
        assertEquals(params(ORG, "cate", "3", "province", "全部", "page", "1", "keyword", ""), last(ORG));
        // Scrolling to the last row asks for page 2, which adds 311 and 312.
        scrollToEnd(rv, ORG);
        assertEquals(range(301, 312), col(rv, (OrgInfo o) -> o.getO_id()));
        // A search starts again at page 1 and replaces the list contents.
        search("机械", ORG);
        assertEquals(Arrays.asList("301", "309", "311"), col(rv, (OrgInfo o) -> o.getO_id()));
        assertEquals(BiaozhunApplication.getBaseUrl() + "/stdorg/309.html", tap(rv, 1));
    }

    @Test
    public void expertPageSearchesPagesAndOpensDetail() throws Exception {
        RecyclerView rv = open(2, R.id.professor_search_result_rv, EXP);
        assertEquals(range(501, 510), col(rv, (ExpertInfo e) -> e.getP_id()));
        assertEquals(Arrays.asList("王示例", "全国示例机械标准化技术委员会", "专业：", "机械工程", "专长：", "零件设计"),
                TestSupport.texts(rv.getChildAt(0)));
        assertEquals(BiaozhunApplication.getBaseUrl() + "/stdexp/502.html", tap(rv, 1));
        scrollToEnd(rv, EXP);
        assertEquals(range(501, 512), col(rv, (ExpertInfo e) -> e.getP_id()));
        search("李", EXP);
        // Besides act, expert requests carry only page and keyword.
        assertEquals(params(EXP, "page", "1", "keyword", "李"), last(EXP));
        assertEquals(Arrays.asList("502"), col(rv, (ExpertInfo e) -> e.getP_id()));
    }

    @Test
    public void infoPageTypeTabsPageAndOpenDetail() throws Exception {
        String act = "searchInfoList";
        RecyclerView rv = open(3, R.id.info_search_result_rv, act);
        assertEquals(range(201, 210), col(rv, (StandardRecord s) -> s.getS_id()));
        scrollToEnd(rv, act);
        assertEquals(range(201, 211), col(rv, (StandardRecord s) -> s.getS_id()));
        // Tab position 2 maps to type 3. The final list holds only 214 and 215, which shows the
        // answer for the first tab does not overwrite it.
        switchTabsQuickly(rv, activity.findViewById(R.id.info_tab_rv), 1, 2, act);
        assertEquals(params(act, "type", "3", "page", "1", "keyword", ""), last(act));
        assertEquals(range(214, 215), col(rv, (StandardRecord s) -> s.getS_id()));
        assertEquals(BiaozhunApplication.getBaseUrl() + "/std/215.html", tap(rv, 1));
    }

    @Test
    public void noticePageTypeTabsKeywordPageAndOpenItemUrl() throws Exception {
        String act = "searchNoticeList";
        RecyclerView rv = open(4, R.id.notice_search_result_rv, act);
        // Takes the number at the end of the URL; for example, a URL ending in /std/113.html gives
        // "113".
        Function<NoticeItem, String> id = n -> n.getUrl().replaceAll(".*/std/(\\d+)\\.html$", "$1");
        assertEquals(range(101, 110), col(rv, id));
        scrollToEnd(rv, act);
        // Page 2 adds one row.
        assertEquals(11, rv.getAdapter().getItemCount());
        // Notice tab position 1 gives type 2, as the later params show, and its rows use the
        // industry icon.
        switchTabsQuickly(rv, activity.findViewById(R.id.notice_tab_rv), 2, 1, act);
        assertEquals(range(112, 113), col(rv, id));
        assertEquals(R.mipmap.icon_legal2_industry,
                shadowOf(rv.getChildAt(0).findViewById(R.id.legal_ite_rv_img).getBackground()).getCreatedFromResId());
        assertEquals(BiaozhunApplication.getBaseUrl() + "/std/113.html", tap(rv, 1));
        // The keyword search keeps the chosen type 2.
        search("13", act);
        assertEquals(params(act, "type", "2", "page", "1", "keyword", "13"), last(act));
        assertEquals(Arrays.asList("113"), col(rv, id));
    }

    // Level: one choice, 其他标准化机构 gives cate 4 and a single tab, the first gives cate 3 back; no search by itself.
    // Province: several; 全部 excludes the others; untapping the last choice falls back to 全部.
    @Test
    public void organisationDropDownsPickCateAndProvinces() throws Exception {
        RecyclerView rv = open(1, R.id.organization_search_result_rv, ORG);
        RecyclerView tabs = activity.findViewById(R.id.organization_tab_rv);
        RecyclerView list = activity.findViewById(R.id.organization_tab_list_rv);
        // Tapping the first tab opens the level list; blue reads which of its rows are chosen.
        click(tabs, 0, null);
        assertEquals(Arrays.asList("全国专业标准化技术委员会"), blue(list));
        // Choosing row 1 closes the list and leaves one tab named after the choice. pages still
        // holds only the opening request.
        click(list, 1, null);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(Arrays.asList("其他标准化机构"), TestSupport.texts(tabs));
        assertEquals(Arrays.asList("1"), pages(ORG));
        // The new cate reaches a request only with the next search.
        search("", ORG);
        assertEquals("4", last(ORG).get("cate"));
        assertEquals(range(401, 410), col(rv, (OrgInfo o) -> o.getO_id()));
        click(tabs, 0, null);
        assertEquals(Arrays.asList("其他标准化机构"), blue(list));
        // Choosing row 0 brings back the two-tab bar.
        click(list, 0, null);
        assertEquals(Arrays.asList("全国专业标准化技术委员会", "所在省"), TestSupport.texts(tabs));

        click(tabs, 1, null);
        // The province list has 27 rows, with 全部 chosen at the start.
        assertEquals(27, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("全部"), blue(list));
        click(list, 1, null);
        // Rows 1 and 5 add 北京市 and 上海市, and 全部 is dropped.
        click(list, 5, null);
        assertEquals(Arrays.asList("北京市", "上海市"), blue(list));
        search("", ORG);
        assertEquals(View.GONE, list.getVisibility());
        // The chosen provinces are sent joined by commas.
        assertEquals(params(ORG, "cate", "3", "province", "北京市,上海市", "page", "1", "keyword", ""), last(ORG));
        assertEquals(Arrays.asList("301", "302", "303", "305", "308", "309", "311"), col(rv, (OrgInfo o) -> o.getO_id()));
        click(tabs, 1, null);
        // Tapping 全部 clears both provinces.
        click(list, 0, null);
        assertEquals(Arrays.asList("全部"), blue(list));
        click(list, 1, null);
        // The second tap removes the only province chosen.
        click(list, 1, null);
        assertEquals(Arrays.asList("全部"), blue(list));
        search("", ORG);
        assertEquals("全部", last(ORG).get("province"));
    }

    // A failed page is asked again, a page advances only on a non-empty answer, an empty later page ends paging
    // quietly, an empty first page shows the toast.
    @Test
    public void pagingRetriesFailedPageAndStopsOnEmptyPage() throws Exception {
        RecyclerView rv = open(2, R.id.professor_search_result_rv, EXP);
        // The next expert request, which is page 2, fails.
        failOnce = EXP;
        scrollToEnd(rv, EXP);
        assertEquals(range(501, 510), col(rv, (ExpertInfo e) -> e.getP_id()));
        // Rebinding the last row asks again for page 2, which is now answered with 511 and 512.
        rv.getAdapter().notifyItemChanged(9);
        settle(EXP);
        assertEquals(range(501, 512), col(rv, (ExpertInfo e) -> e.getP_id()));
        // Page 3 comes back empty, so the count stays at 12 and no toast is shown.
        scrollToEnd(rv, EXP);
        assertEquals(12, rv.getAdapter().getItemCount());
        assertNull(ShadowToast.getLatestToast());
        // After the empty page, rebinding the last row sends no further request.
        rv.getAdapter().notifyItemChanged(11);
        shadowOf(Looper.getMainLooper()).idle();
        // The requests went in this order: page 1, failed page 2, retried page 2, empty page 3.
        assertEquals(Arrays.asList("1", "2", "2", "3"), pages(EXP));
        // A search with no match gives an empty first page, shows the toast, and logs one more
        // page-1 request.
        search("无此人", EXP);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("请换个关键词进行搜索", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("1", "2", "2", "3", "1"), pages(EXP));
    }

    private RecyclerView open(int page, int rvId, String act) throws Exception {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.search_view_pager)).setCurrentItem(page);
        // Switching pages sends that page's first request, so settle waits for its answer.
        settle(act);
        return activity.findViewById(rvId);
    }

    /** Waits until every request of act is answered and delivered (a short list's last row asks for the next page). */
    private void settle(String act) throws Exception {
        // A null act waits for nothing and only idles the looper. pages lists every request sent
        // for act, failed ones included, so equal counts mean none is still open.
        TestSupport.waitUntil(() -> act == null || answers.getOrDefault(act, 0) == pages(act).size());
        shadowOf(Looper.getMainLooper()).idle();
        // Delivering an answer can bind a last row that asks for another page, so the counts are
        // checked again. The wait repeats until no new request appears.
        if (act != null && answers.getOrDefault(act, 0) != pages(act).size()) {
            settle(act);
        }
    }

    private void search(String keyword, String act) throws Exception {
        ((EditText) activity.findViewById(R.id.search_input)).setText(keyword);
        activity.findViewById(R.id.search_btn).performClick();
        settle(act);
    }

    private void click(RecyclerView rv, int position, String act) throws Exception {
        // Scrolling first lays the row out, since findViewHolderForAdapterPosition gives null for
        // rows that are not laid out.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(act);
    }

    /** Taps tab first, scrolls the emptied list back up once its request runs but before its answer lands, then taps tab second. */
    private void switchTabsQuickly(RecyclerView rv, RecyclerView tabs, int first, int second, String act) throws Exception {
        View secondTab = tabs.findViewHolderForAdapterPosition(second).itemView;
        tabs.findViewHolderForAdapterPosition(first).itemView.performClick();
        // Polls for up to ten seconds until every request sent for act has been subscribed, so the
        // first tab's request is in flight.
        for (long end = System.currentTimeMillis() + 10000; started.get(act) < pages(act).size() && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
        // The emptied list is scrolled up by its own height while that answer is still pending,
        // and only then is the second tab tapped.
        rv.scrollBy(0, -rv.getHeight());
        secondTab.performClick();
        settle(act);
    }

    private void scrollToEnd(RecyclerView rv, String act) throws Exception {
        // Scrolling to the last position binds the last row, which asks for the next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        settle(act);
    }

    private String tap(RecyclerView rv, int position) throws Exception {
        // act is null, so click only idles the looper before the started intent is read.
        click(rv, position, null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    /** The texts of the shown drop-down rows drawn in blue (chosen). */
    private List<String> blue(RecyclerView list) {
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.ite_search_tab_list_content);
            // Only laid-out rows are checked. A row counts as chosen when its text colour equals
            // legal_blue.
            if (text.getCurrentTextColor() == ContextCompat.getColor(activity, R.color.legal_blue)) {
                chosen.add(text.getText().toString());
            }
        }
        return chosen;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<String> col(RecyclerView rv, Function<T, String> f) {
        // Items are read from the adapter data, so off-screen rows are included. The caller's
        // function must fit the adapter's item type, or applying it fails.
        BaseQuickAdapter<T, ?> adapter = (BaseQuickAdapter<T, ?>) rv.getAdapter();
        List<String> values = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            values.add(f.apply(adapter.getItem(i)));
        }
        return values;
    }

    private static List<String> range(int from, int to) {
        List<String> ids = new ArrayList<>();
        // Both ends are inclusive, so range(301, 310) gives ten strings, "301" to "310".
        for (int i = from; i <= to; i++) {
            ids.add(String.valueOf(i));
        }
        return ids;
    }

    private static Map<String, String> params(String act, String... pairs) {
        Map<String, String> map = new HashMap<>();
        map.put("act", act);
        // pairs alternate key and value, so their count must be even.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The params of act's last fresh search (page 1). */
    private Map<String, String> last(String act) {
        Map<String, String> found = null;
        for (Map<String, String> p : sent) {
            // Keeps the latest page-1 entry for act, or null if none was sent.
            found = p.get("act").equals(act) && p.get("page").equals("1") ? p : found;
        }
        return found;
    }

    private List<String> pages(String act) {
        List<String> pages = new ArrayList<>();
        // Page numbers of every call to act in send order, failed ones included, so the list's
        // size is the number of requests sent.
        sent.stream().filter(p -> p.get("act").equals(act)).forEach(p -> pages.add(p.get("page")));
        return pages;
    }
}
