/*
 * Checks the traffic information section, filled with two infos from the server. The list must
 * show both, and a row view reused for an info without a message must show no leftover text. A
 * swipe must remove one info for good, and the delete menu must remove the rest. Swipes are sent
 * as real touch events through a helper that runs the main looper between them.
 */
package at.valtetia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import at.valtetia.app.Application;
import at.valtetia.app.TransitTestBase;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.adapters.InfoAdapter;
import at.valtetia.app.database.beans.Info;
import at.valtetia.app.fragments.factory.FragmentFactory;
import at.valtetia.dialog.IdRes;
import at.nextstop.basel.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrafficNewsTest extends TransitTestBase {

    /**
     * Sends one touch event of the given action at screen coordinates x and y to the list,
     * recycles it, and gives the looper 50 ms so that whatever the event posted runs before the
     * next event.
     */
    private static void touch(ListView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void infosFromTheServerAreListedASwipedOneStaysGoneAndAllCanBeDeleted() throws Exception {
        MainActivity activity = launch();
        Application app = activity.getApp();
        await(() -> app.countAvailableInfos() == 2);
        activity.showSection(FragmentFactory.SECTION_INFORMATION);
        shadowOf(Looper.getMainLooper()).idle();
        // The content is given a size so that getChildAt and getHeight below return a laid out
        // row.
        View content = activity.findViewById(R.id.content_frame);
        content.measure(0, 0);
        content.layout(0, 0, 480, 800);
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        Info without = new Info();
        without.setCreationtime(new Date());
        // A second adapter pairs the first server info with an info that has only a creation time.
        InfoAdapter rows = new InfoAdapter(Arrays.asList(app.getInfoList().get(0), without), activity);
        // Row 1 is built into the view made for row 0, so any message text left over from row 0
        // would show up here.
        View reused = rows.getView(1, rows.getView(0, null, list), list);
        assertEquals("no message of another info", "", ((TextView) reused.findViewById(R.id.info_message)).getText().toString());

        int[] at = new int[2];
        list.getLocationOnScreen(at);
        View swiped = list.getChildAt(0);
        // The touches run along the vertical middle of the first row and move right to 20, 200 and
        // 400 pixels from the list's left edge.
        float y = at[1] + swiped.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, at[0] + 20, y);
        touch(list, MotionEvent.ACTION_MOVE, at[0] + 200, y);
        touch(list, MotionEvent.ACTION_UP, at[0] + 400, y);
        // Two seconds of looper time let the swipe's dismissal finish before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, app.countAvailableInfos());
        // The swiped row view must have its height set back to WRAP_CONTENT, since the list hands
        // that same view on to other rows.
        assertEquals("the row the list reuses", ViewGroup.LayoutParams.WRAP_CONTENT, swiped.getLayoutParams().height);

        ((InformationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame))
                .getTrafficInformationViewModel().updateItems();
        // After the view model reloads its items the list still has one row, so the swiped info
        // does not come back.
        assertEquals(1, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete_infos));
        // Confirms the delete question with the dialog's first button.
        ShadowDialog.getLatestDialog().findViewById(IdRes.dialog_btn_one).performClick();
        // The await needs both the info count at zero and the empty view shown.
        await(() -> app.countAvailableInfos() == 0 && activity.findViewById(R.id.noElements).getVisibility() == View.VISIBLE);
    }
}
