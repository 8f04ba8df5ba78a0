/*
 * Fills the feedback form one field at a time, pressing submit after each step and reading the
 * latest toast to see which check refused it. The checks run in field order: name, ID, phone
 * present, phone format, then content. Each step therefore leaves the next field as the only
 * failing one. Only the final valid submit reaches the server, which records it under feedbacks,
 * and then the screen finishes.
 */
package com.lanterex.sfrzmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.lanterex.sfrzmobile.Host;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.bean.TaskitemsList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import sfrz.server.SfrzServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** The form refuses missing or malformed fields; a valid one is posted and the screen closes. */
    @Test
    public void feedbackIsCheckedThenPostedAndClosed() throws Exception {
        Host.server();
        // What ResultActivity hands over for 王秀英's two tasks.
        String taskitems = Arrays.asList(new TaskitemsList("1001", "202407", "0"),
                new TaskitemsList("1002", "202407", "0")).toString();
        Intent intent = new Intent().putExtra("tabletime", "202407").putExtra("idenid", "1001,1002")
                .putExtra("taskitems", taskitems);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();

        assertEquals("请填写姓名", submit(feedback));
        ((EditText) feedback.findViewById(R.id.name_et)).setText("王秀英");
        assertEquals("请填写正确的身份证号码", submit(feedback));
        ((EditText) feedback.findViewById(R.id.idcard_et)).setText("130702194805120025");
        assertEquals("请填写手机号", submit(feedback));
        EditText phone = feedback.findViewById(R.id.phonenumber_et);
        // Ten digits starting with 12, which the format check refuses.
        phone.setText("1290000001");
        assertEquals("请填写正确的手机号", submit(feedback));
        phone.setText("13900000011");
        assertEquals("请填写内容", submit(feedback));
        // Nothing is posted while any field fails.
        assertTrue(SfrzServer.records("feedbacks").isEmpty());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.content_et)).setText("认证页面打不开");
        feedback.findViewById(R.id.submit).performClick();
        // The post is asynchronous, so the test waits for the screen to finish before reading the
        // toast and the records.
        Host.await(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<JSONObject> posted = SfrzServer.records("feedbacks");
        assertEquals(1, posted.size());
        JSONObject sent = posted.get(0);
        assertEquals("王秀英", sent.getString("name"));
        assertEquals("130702194805120025", sent.getString("idcard"));
        assertEquals("13900000011", sent.getString("phone"));
        assertEquals("认证页面打不开", sent.getString("content"));
        assertEquals(taskitems, sent.getString("taskitems"));
    }

    /**
     * Presses submit and returns the newest toast. If a click shows no toast, the previous toast's
     * text comes back again.
     */
    private static String submit(FeedbackActivity feedback) {
        feedback.findViewById(R.id.submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
