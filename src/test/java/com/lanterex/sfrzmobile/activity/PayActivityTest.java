/*
 * Drives PayActivity with the extras a one-task payment carries, and reads back the orders
 * SfrzServer recorded. A total that does not match the task price must fail with no order. The
 * alipay path must record an order and open PayResultActivity with its tradeno. The wepay path
 * must record a second order, and its answer, sent through the WeChat SDK's message channel to
 * WXPayEntryActivity, must be forwarded to PayResultActivity. Each result screen is built from the
 * Intent that was started, so the tests read what the user would see.
 */
package com.lanterex.sfrzmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanterex.sfrzmobile.Host;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.bean.AuthDetail;
import com.lanterex.sfrzmobile.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sfrz.server.SfrzServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private static final String IDCARD = "110105195203090030";

    /**
     * A wrong total is refused by the server; the Alipay order is made and the stand-in's
     * unpaid answer shows as a failure; a WeChat order is made and WeChat's answer, delivered to
     * WXPayEntryActivity, shows as a failure too.
     */
    @Test
    public void ordersComeFromTheServerAndUnpaidAnswersShowAsFailures() throws Exception {
        Host.server();
        // The one task costs 2.00, so a total of 3.00 disagrees with the task price.
        PayActivity refused = start("3.00");
        ((RadioButton) refused.findViewById(R.id.alipay_rb)).setChecked(true);
        refused.findViewById(R.id.confirm_btn).performClick();
        Host.await(() -> "获取支付信息失败，请退出重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        // The refused request leaves no order on the server.
        assertTrue(SfrzServer.records("orders").isEmpty());

        // Alipay
        PayActivity alipay = start("2.00");
        // The total shown is the totalPrice extra, with the yuan sign.
        assertEquals("订单总金额：￥2.00", text(alipay, R.id.total_price_pay_tv));
        ((RadioButton) alipay.findViewById(R.id.alipay_rb)).setChecked(true);
        alipay.findViewById(R.id.confirm_btn).performClick();
        Host.await(alipay::isFinishing);
        // PayResultActivity is reached only after the alipay answer, once the pay screen is
        // closing.
        Intent shown = shadowOf(alipay).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), shown.getComponent().getClassName());
        List<JSONObject> orders = SfrzServer.records("orders");
        assertEquals(1, orders.size());
        assertEquals("alipay", orders.get(0).getString("channel"));
        assertEquals("2001", orders.get(0).getJSONArray("idenids").getString(0));
        // The trade number on the result Intent is the one the server stored for the order, which
        // ties the screen to that order.
        assertEquals(orders.get(0).getString("tradeno"), shown.getStringExtra("tradeno"));
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, shown).setup().get();
        assertEquals("支付失败：用户取消", text(result, R.id.pay_result_tv));
        // The result screen repeats the order total it was given.
        assertEquals("订单总金额：￥2.00", text(result, R.id.price_tv));

        // WeChat: the order is sent to WeChat, whose answer comes back through WXPayEntryActivity.
        PayActivity wechat = start("2.00");
        // tv_more must be tapped before wepay_rb is shown.
        wechat.findViewById(R.id.tv_more).performClick();
        ((RadioButton) wechat.findViewById(R.id.wepay_rb)).setChecked(true);
        // Checking wepay clears alipay, so only one channel is chosen.
        assertFalse(((RadioButton) wechat.findViewById(R.id.alipay_rb)).isChecked());
        wechat.findViewById(R.id.confirm_btn).performClick();
        Host.await(wechat::isFinishing);
        orders = SfrzServer.records("orders");
        // The wepay order is added after the alipay one, so it sits at index 1.
        assertEquals(2, orders.size());
        assertEquals("wepay", orders.get(1).getString("channel"));

        PayResp resp = new PayResp();
        // The SDK's user-cancel code. Its value of -2 is what the forwarded errCode is checked
        // against.
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "wx-prepay";
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat(resp)).setup().get();
        // The entry activity only passes WeChat's answer on, and closes as soon as it is created.
        assertTrue(entry.isFinishing());
        shown = shadowOf(entry).getNextStartedActivity();
        // payType 2 marks the result as coming through WXPayEntryActivity; it differs from the 0
        // the alipay path passes in ScreensTest.
        assertEquals(2, shown.getIntExtra("payType", 0));
        assertEquals(-2, shown.getIntExtra("errCode", 0));
        result = Robolectric.buildActivity(PayResultActivity.class, shown).setup().get();
        assertEquals("支付失败：用户取消", text(result, R.id.pay_result_tv));
    }

    /**
     * Every pay screen starts from the same one-task bundle; only the total varies.
     */
    private static PayActivity start(String totalPrice) {
        return Robolectric.buildActivity(PayActivity.class, new Intent().putExtras(payment(totalPrice))).setup().get();
    }

    /** The extras ResultActivity sends for 李建国's unpaid task 2001 (price 2.00). */
    static Bundle payment(String totalPrice) {
        // The task is unpaid (ispay 0), has failed three times and needs payment, so it is one the
        // pay screen accepts.
        AuthDetail task = new AuthDetail();
        task.setIdenid("2001");
        task.setTaskname("企业职工养老保险待遇资格认证");
        task.setPrice("2.00");
        task.setTaskprice("2.00");
        task.setIspay("0");
        task.setFailtimes("3");
        task.setIsneedpay("1");
        ArrayList<AuthDetail> checked = new ArrayList<>();
        checked.add(task);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("checkedList", checked);
        // The list of checked tasks that need no payment is empty, so the total covers the one
        // paid task only.
        bundle.putParcelableArrayList("checkedNoPayList", new ArrayList<AuthDetail>());
        bundle.putString("totalPrice", totalPrice);
        bundle.putString("name", "李建国");
        bundle.putString("idcard", IDCARD);
        bundle.putString("tabletime", "202407");
        bundle.putString("idenid", "2001");
        bundle.putString("taskname", task.getTaskname());
        return bundle;
    }

    /** The Intent WeChat sends back to the app, made with the SDK's own message channel (checksum included). */
    private static Intent fromWechat(PayResp resp) {
        // MMessageActV2.send starts an activity from the application context, and the shadow
        // application catches that Intent without running WeChat.
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = new Bundle();
        // The response is packed into the bundle in the SDK's own format, so WXPayEntryActivity
        // can decode it as a PayResp.
        resp.toBundle(args.bundle);
        // send returns false if the arguments cannot be sent, so this checks that the message was
        // built.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        // WeChat marks its answers with its token; the SDK's sender here writes none.
        return intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    /**
     * Reads the current text of a TextView by id.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
