/*
 * Walks the worker sign-in from the welcome screen, through the SMS code, to WorkerActivity, using
 * SfrzServer's outbox to read the code it sent. Each move to another screen is taken from the
 * Robolectric shadow of the activity that started it, through next, which also checks the target
 * class. The same welcome activity is tapped again after login to show that a login from today
 * skips the login screen, while a stored date of yesterday leads back to it.
 */
package com.lanterex.sfrzmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.Host;
import com.lanterex.sfrzmobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sfrz.server.SfrzServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String WORKER = "13800000001";

    /** 工作人员登录 -> SMS code -> login -> WorkerActivity; the login holds for that day only. */
    @Test
    public void workerLogsInWithSmsCodeForTheDay() throws ReflectiveOperationException {
        Host.server();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View workLogin = Host.withText(welcome.findViewById(android.R.id.content), "工作人员登录");
        workLogin.performClick();
        // The login screen is built from the very Intent the welcome screen started, so any extras
        // it carries are kept.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(welcome, LoginActivity.class)).setup().get();
        EditText phone = login.findViewById(R.id.ed_phone);
        EditText code = login.findViewById(R.id.ed_code);

        phone.setText("1380000");
        login.findViewById(R.id.btn_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is refused on the device, so nothing reaches the outbox for it.
        assertNull(SfrzServer.outbox("1380000"));

        phone.setText(WORKER);
        login.findViewById(R.id.btn_code).performClick();
        Host.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String sms = SfrzServer.outbox(WORKER);
        assertNotNull(sms);
        // The sent code with its sixth digit raised by one, modulo 10, so it is always wrong;
        // "482917" becomes "482918" and "482919" becomes "482910". This takes the code to be at
        // least six characters.
        code.setText(sms.substring(0, 5) + (char) ('0' + (sms.charAt(5) - '0' + 1) % 10));
        login.findViewById(R.id.main_btn_login).performClick();
        Host.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the login screen open.
        assertFalse(login.isFinishing());

        code.setText(sms);
        login.findViewById(R.id.main_btn_login).performClick();
        Host.await(login::isFinishing);
        assertEquals(WORKER, next(login, WorkerActivity.class).getStringExtra("phone"));
        // The successful login also sets the static AppAppliccation.idenType, which other screens
        // read.
        assertEquals("2", AppAppliccation.idenType);

        // Same day: straight to the worker screen.
        workLogin.performClick();
        // No LoginActivity is started in between, because the login time stored today is still
        // current.
        assertEquals(WORKER, next(welcome, WorkerActivity.class).getStringExtra("phone"));
        // A login of yesterday has expired.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86400000L));
        // commit writes at once, so the next tap already reads the old date.
        welcome.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("time_login", yesterday).commit();
        workLogin.performClick();
        next(welcome, LoginActivity.class);
    }

    private static Intent next(Activity from, Class<?> to) {
        // getNextStartedActivity removes the Intent from the shadow's queue, so each call checks
        // the next screen in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

}
