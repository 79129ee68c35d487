/*
 * Checks the home screen's start-up state, its four-button bottom bar and its two ways into
 * search, all under Robolectric. Each test builds MainActivity, clicks, and idles the main looper
 * so fragment transactions and click work run. It then reads views, fragment tags and started
 * intents. The bottom-bar test walks parallel arrays, so each button's expected fragment, icon,
 * label colour and title are checked together in one pass.
 */
package com.bravizo.biaozhun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravizo.biaozhun.activity.MainActivity;
import com.bravizo.biaozhun.activity.SearchActivity;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.fragment.CategoryFragment;
import com.bravizo.biaozhun.fragment.HomeFragment;
import com.bravizo.biaozhun.fragment.InformationFragment;
import com.bravizo.biaozhun.fragment.SubjectFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, the bottom bar and the search entry. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.newProcess();
    }

    @Test
    public void startBuildsClientFoldersAndVersionAndOpensHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setting up the activity must already have filled the application's static API client,
        // file directory and version values.
        assertNotNull(BiaozhunApplication.apiService);
        assertNotNull(BiaozhunApplication.getExFileDir());
        assertEquals(1, BiaozhunApplication.VERSIONCODE);
        assertEquals("1.0", BiaozhunApplication.VERSIONNAME);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("HOME_INDEX") instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_search_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.home_title).getVisibility());
    }

    @Test
    public void bottomBarSwitchesFragmentsIconsColoursAndTitle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every array below is indexed by the same slot, so index i describes one button
        // throughout. Home comes last, so the loop ends back in the start state. A null title
        // marks the slot that shows the search bar instead of a title.
        int[] buttons = {R.id.home_category_btn, R.id.home_subject_btn, R.id.home_information_btn, R.id.home_index_btn};
        int[] images = {R.id.home_category_btn_image, R.id.home_subject_btn_image, R.id.home_information_btn_image, R.id.home_index_btn_image};
        int[] hover = {R.mipmap.icon_category_hover, R.mipmap.icon_subject_hover, R.mipmap.icon_infomation_hover, R.mipmap.icon_home_hover};
        int[] texts = {R.id.home_category_btn_text, R.id.home_subject_btn_text, R.id.home_information_btn_text, R.id.home_index_btn_text};
        String[] tags = {"HOME_CATEGORY", "HOME_SUBJECT", "HOME_INFORMATION", "HOME_INDEX"};
        Class<?>[] fragments = {CategoryFragment.class, SubjectFragment.class, InformationFragment.class, HomeFragment.class};
        String[] titles = {"分类", "专题", "资讯", null};
        int green = ContextCompat.getColor(activity, R.color.doc88_green);
        int gray = ContextCompat.getColor(activity, R.color.doc88_gray_99);
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Fragments are found by tag. A slot not yet visited has no fragment, which is why the
            // inner loop skips null ones and checks only the existing others are hidden.
            assertTrue(fragments[i].isInstance(activity.getSupportFragmentManager().findFragmentByTag(tags[i])));
            for (int j = 0; j < tags.length; j++) {
                android.support.v4.app.Fragment other = activity.getSupportFragmentManager().findFragmentByTag(tags[j]);
                if (j != i && other != null) {
                    assertTrue(other.isHidden());
                }
                // Each round checks all four labels, so only the tapped one may be green while the
                // other three are gray.
                assertEquals(j == i ? green : gray, ((TextView) activity.findViewById(texts[j])).getCurrentTextColor());
            }
            // The shadow records which resource the drawable was built from; only the tapped
            // slot's hover icon is checked.
            assertEquals(hover[i], shadowOf(((ImageView) activity.findViewById(images[i])).getDrawable()).getCreatedFromResId());
            if (titles[i] != null) {
                assertEquals(View.VISIBLE, activity.findViewById(R.id.home_title).getVisibility());
                assertEquals(titles[i], ((TextView) activity.findViewById(R.id.home_title_txt)).getText().toString());
            } else {
                assertEquals(View.VISIBLE, activity.findViewById(R.id.home_search_bar).getVisibility());
                assertEquals(View.GONE, activity.findViewById(R.id.home_title).getVisibility());
            }
        }
    }

    @Test
    public void searchBarAndQuickSearchOpenSearchActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity takes the intent off the queue, so each pass sees only the start
        // caused by its own click.
        for (int id : new int[]{R.id.home_search_bar, R.id.quick_search_btn}) {
            activity.findViewById(id).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(SearchActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
