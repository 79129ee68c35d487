/*
 * Opens MainActivity's topic tab on a 360 dp wide, 1400 dp tall xhdpi screen, so that the four
 * topics and the footer are all laid out at once. It then checks the footer text, the size of a
 * topic image, and the /stdtopic/ page that a tap opens. newProcess runs first, so the tab is
 * built fresh.
 */
package com.bravizo.biaozhun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravizo.biaozhun.activity.MainActivity;
import com.bravizo.biaozhun.activity.WebViewActivity;
import com.bravizo.biaozhun.application.BiaozhunApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The topic tab lists api_topics with a footer; a topic opens its /stdtopic/ page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp-xhdpi")
public class SubjectFragmentTest {

    @Before
    public void setUp() {
        TestSupport.newProcess();
    }

    @Test
    public void topicTabListsTopicsWithFooterAndOpensTopicPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.home_subject_btn).performClick();
        // Runs the click's work posted to the main looper, so the topic list exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView topics = activity.findViewById(R.id.biaozhun_subject_rv);
        // 四个专题加页脚
        TestSupport.waitUntil(() -> topics.getAdapter().getItemCount() == 5 && topics.getChildCount() == 5);
        assertEquals(Arrays.asList("—— 已经到底了 ——"), TestSupport.texts(topics.findViewHolderForAdapterPosition(4).itemView));
        // 图片宽为屏宽减两边边距（720 - 2 * 24 px），高按 2.15:1
        View image = topics.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.topic_img);
        // xhdpi makes 360 dp 720 px, and 720 − 2 × 24 = 672.
        assertEquals(672, image.getWidth());
        // 672 / 2.15 ≈ 312.56, which ends up as 312 px.
        assertEquals(312, image.getHeight());
        // Tapping the third row starts WebViewActivity for /stdtopic/3.html.
        topics.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(BiaozhunApplication.getBaseUrl() + "/stdtopic/3.html", intent.getStringExtra("url"));
    }
}
