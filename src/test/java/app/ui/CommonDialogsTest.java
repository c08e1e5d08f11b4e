/*
 * Tests the home screen's confirm and message dialog builders and its sliding tab strip under
 * Robolectric, each test building a fresh HomeActivity. Dialogs are opened through their builders,
 * then the main looper is idled so the pending work runs before the latest dialog is fetched and
 * its texts and buttons are checked. The tab test wires a NestedViewPager with an in-memory
 * adapter to a SlidingTabLayout, attaches both to the home content view, and checks that tab
 * clicks move the pager. The server is started once for the class and reset after every test.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.AppRun;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The common dialogs and the sliding tabs, shown on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @After
    public void reset() throws Exception {
        AppRun.reset();
    }

    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static AlertDialog shownDialog() {
        // Idling first matters because the dialog is shown through a fragment, so it only exists
        // after queued main-thread work has run; without this, getLatestDialog could return an
        // earlier dialog or null.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Failing here catches a stale, already dismissed dialog before any text is read from it.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(AlertDialog dialog, int id) {
        // The cast assumes the view with this id is a TextView; if the id is absent, the chained
        // call throws a NullPointerException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmAndMessageDialogsShowTheirTextsAndAnswerTheirButtons() {
        HomeActivity activity = home();
        // A one-element array lets the anonymous listener write a result out; it starts at 0,
        // which differs from BUTTON_POSITIVE (-1), so a later match proves the listener ran.
        final int[] clicked = {0};
        ConfirmDialogFragment.ConfirmDialogBuilder confirm = new ConfirmDialogFragment.ConfirmDialogBuilder(activity);
        confirm.title = "移除商品";
        confirm.message = "確定要移除這個商品嗎？";
        confirm.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicked[0] = which;
            }
        };
        confirm.show();
        AlertDialog dialog = shownDialog();
        assertEquals("確定要移除這個商品嗎？", text(dialog, android.R.id.message));
        // No button labels were set on the builder, so these two checks pin the builder's default
        // labels.
        assertEquals("確定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's dismissal and listener callback finish before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertFalse(dialog.isShowing());

        // The cancel button without a listener only closes the dialog.
        confirm.show();
        dialog = shownDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // clicked still holds BUTTON_POSITIVE, which shows the negative button never reached
        // positiveListener.
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);

        MessageDialogFragment.MessageDialogBuilder message = new MessageDialogFragment.MessageDialogBuilder(activity);
        message.message = "已售完";
        message.show();
        shownDialog();
        // A second message replaces the one still showing.
        message.message = "已加入購物車";
        message.show();
        dialog = shownDialog();
        // Counting fragments rather than dialogs checks that the first message's fragment was
        // removed, not just hidden behind the second.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MessageDialogFragment).count());
        assertEquals("已加入購物車", text(dialog, android.R.id.message));
        // No title was set on this builder, so this checks its default title.
        assertEquals("訊息", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void slidingTabsShowOneTabPerPageAndATabClickSelectsItsPage() {
        HomeActivity activity = home();
        final String[] titles = {"首頁", "分類", "排行"};
        NestedViewPager pager = new NestedViewPager(activity, null);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a plain TextView added to the container and returned as its own
                // key, which is why isViewFromObject compares by identity.
                TextView page = new TextView(container.getContext());
                page.setText(titles[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(activity);
        tabs.setViewPager(pager);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // Fixed heights in pixels, 120 for the strip and 600 for the pager, give both views room
        // once laid out.
        column.addView(tabs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        column.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
        ((ViewGroup) activity.findViewById(R.id.home_content)).addView(column);
        // Idling runs the queued layout work before any tab is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabView(i).getText().toString());
            // No text size is set on this strip, so the titles keep their 12sp.
            assertEquals(12 * activity.getResources().getDisplayMetrics().scaledDensity, tabs.getTabView(i).getTextSize(), 0.01f);
            assertTrue(tabs.getTabView(i).isShown());
        }
        // The strip's first child holds one view per tab, so its child count must equal the
        // adapter's page count.
        assertEquals(titles.length, ((ViewGroup) tabs.getChildAt(0)).getChildCount());

        // Selecting the last tab and then the first checks that clicks move the pager both forward
        // and back.
        tabs.getTabView(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        tabs.getTabView(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }
}
