/*
 * Checks the help lookup screen against the server data. The query button validates name and then
 * ID, and shows each failure as a toast. A valid pair loads the person's tasks into a list whose
 * rows show the task name, a date line and a result. After a successful query the button text
 * becomes 返回首页.
 */
package com.lanterex.sfrzmobile.activity;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterex.sfrzmobile.Host;
import com.lanterex.sfrzmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /** Empty fields and a bad ID number are toasts; name + ID list the person's tasks with their results. */
    @Test
    public void queryListsTasksWithResults() {
        Host.server();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        EditText name = help.findViewById(R.id.et_name);
        EditText idnum = help.findViewById(R.id.et_idnum);
        Button query = help.findViewById(R.id.btn_s2);

        query.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        name.setText("王秀英");
        query.performClick();
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
        idnum.setText("130702194805120026"); // wrong check digit
        query.performClick();
        assertEquals("身份证号码格式有误", ShadowToast.getTextOfLatestToast());

        idnum.setText("130702194805120025");
        query.performClick();
        ListView tasks = help.findViewById(R.id.lv_task);
        // The adapter is set only once the server answers, so the test waits for it before
        // counting rows.
        Host.await(() -> tasks.getAdapter() != null);
        ListAdapter adapter = tasks.getAdapter();
        assertEquals(2, adapter.getCount());
        // 1001 not done yet, 1002 passed on 2024-01-15 (seed)
        assertRow(adapter, tasks, 0, "城乡居民养老保险待遇资格认证", "认证截止日期：2024-12-31", "未认证");
        assertRow(adapter, tasks, 1, "高龄津贴资格认证", "认证时间：2024-01-15", "认证成功");
        assertEquals("返回首页", query.getText().toString());
    }

    /**
     * Gets the row view from the adapter directly rather than from the ListView's children, so no
     * layout pass is needed. The date field shows the deadline for a task not yet done and the
     * authentication time for a completed one.
     */
    private static void assertRow(ListAdapter adapter, ListView parent, int i, String task, String date, String result) {
        android.view.View row = adapter.getView(i, null, parent);
        assertEquals(task, ((TextView) row.findViewById(R.id.task_name_tv)).getText().toString());
        assertEquals(date, ((TextView) row.findViewById(R.id.task_price_tv)).getText().toString());
        assertEquals(result, ((TextView) row.findViewById(R.id.task_ispay_tv)).getText().toString());
    }
}
