/*
 * Robolectric test of WorkerActivity's work menu: started with a phone extra, the screen shows
 * that number, and its 开始工作 button opens a two-item menu whose items open PhotographActivity for
 * comparison or for collecting. The AppAppliccation statics idenType and isJustCollect are set
 * before each start and read after each tap, because the screens share them.
 */
package com.lanterex.sfrzmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.Host;
import com.lanterex.sfrzmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkerActivityTest {

    /** startWork shows the menu; 验证比对 needs idenType "2"; both items open PhotographActivity in their mode. */
    @Test
    public void menuOpensPhotographInItsMode() {
        // Statics can carry over from other tests, so both flags are set before the first start.
        AppAppliccation.isJustCollect = false;
        AppAppliccation.idenType = "1";
        WorkerActivity worker = start("13800000002");
        assertEquals("13800000002", ((TextView) worker.findViewById(R.id.tv_user)).getText().toString());
        ViewGroup grid = menu(worker);
        assertEquals(2, grid.getChildCount());
        assertTrue(AppAppliccation.isWorker);
        grid.getChildAt(0).performClick(); // 验证比对 refused to an idenType "1" worker
        // With idenType 1 the tap starts nothing and the screen stays open.
        assertNull(shadowOf(worker).getNextStartedActivity());
        assertFalse(worker.isFinishing());

        AppAppliccation.idenType = "2";
        worker = start("13800000001");
        menu(worker).getChildAt(0).performClick();
        assertPhotograph(worker);
        // The first item leaves isJustCollect false; the second sets it true.
        assertFalse(AppAppliccation.isJustCollect);

        worker = start("13800000001");
        menu(worker).getChildAt(1).performClick();
        assertPhotograph(worker);
        assertTrue(AppAppliccation.isJustCollect);
    }

    /**
     * Each call builds a new WorkerActivity from an intent carrying the phone extra.
     */
    private static WorkerActivity start(String phone) {
        Intent intent = new Intent().putExtra("phone", phone);
        return Robolectric.buildActivity(WorkerActivity.class, intent).setup().get();
    }

    /** Taps 开始工作 and returns the menu's grid of item cells. */
    private static ViewGroup menu(WorkerActivity worker) {
        ViewGroup content = worker.findViewById(android.R.id.content);
        Host.withText(content, "开始工作").performClick();
        // The menu is taken as the last child of the content view, and the grid of item cells is
        // that menu's first child.
        ViewGroup grid = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        assertNotNull(Host.withText(grid.getChildAt(0), "验证比对"));
        assertNotNull(Host.withText(grid.getChildAt(1), "采集通过"));
        return grid;
    }

    private static void assertPhotograph(WorkerActivity worker) {
        // Removes the started intent from the queue and checks that the screen finishes behind it
        // with isWorker still set.
        Intent next = shadowOf(worker).getNextStartedActivity();
        assertEquals(PhotographActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(worker.isFinishing());
        assertTrue(AppAppliccation.isWorker);
    }
}
