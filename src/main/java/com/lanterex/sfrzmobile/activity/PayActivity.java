/*
 * Payment screen for an order passed in through intent extras. initData copies the extras into
 * fields and into static fields of AppAppliccation, and the confirm button starts a background
 * Runnable for whichever payment radio button is checked. Each Runnable first posts for a msgcode,
 * then posts the order to the server, and sends mHandler one message whose what value selects the
 * outcome. On the main thread the handler either starts the Alipay SDK through payV2, whose result
 * returns as SDK_PAY_FLAG and opens PayResultActivity, or builds and sends a WeChat PayReq, or
 * shows an error. sellerid and appid are set only from a server reply, so the handler cases that
 * read them depend on a successful request having run first.
 */
package com.lanterex.sfrzmobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.AppManager;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.bean.AuthDetail;
import com.lanterex.sfrzmobile.bean.PayResult;
import com.lanterex.sfrzmobile.net.SfrzHttp;
import com.lanterex.sfrzmobile.utils.RandomUUID;
import com.lanterex.sfrzmobile.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import lrq.com.addpopmenu.PopMenu;
import lrq.com.addpopmenu.PopMenuItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付界面
 */
public class PayActivity extends Activity {

    /**
     * Holds this, so the lambdas, the inner Runnables and the anonymous Handler can use the
     * activity as a Context.
     */
    private Activity activity;
    /**
     * One dialog is shared by both payment paths. It is shown before a request thread starts, and
     * every handler case except SDK_PAY_FLAG dismisses it.
     */
    private ProgressDialog pd;
    private RadioButton alipay_rb, wepay_rb;
    private Button confirm_btn;
    private TextView title_tv, tv_order, tv_more, total_price_pay_tv;
    private RelativeLayout wechat_rl;
    private LinearLayout ll_more;
    // 商户PID
    private String sellerid;
    /**
     * The selected items. They are sent with both order requests and forwarded to
     * PayResultActivity.
     */
    private ArrayList<AuthDetail> checkedList;
    private ArrayList<AuthDetail> checkedNoPayList;
    /**
     * Set from RandomUUID in initData. Each request sends it both alone and joined with the
     * timestamp.
     */
    private String uuid;
    private String totalPrice;
    private String appid;
    private String name, idcard, tabletime, idenid, taskname;
    private String bussinessType;
    /**
     * what values for mHandler. The request threads post SUCCESS, FAILED, NETWORK_ERROR or
     * SUCCESS_WEPAY, and the thread in payV2 posts SDK_PAY_FLAG.
     */
    private static final int SUCCESS = 100;
    private static final int FAILED = 200;
    private static final int NETWORK_ERROR = 1000;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SUCCESS_WEPAY = 300;
    private PopMenu mPopMenu;//这是中间的宫格弹出包

    /**
     * A Handler built without a Looper binds to the thread that creates it. This field is
     * initialised with the activity on the main thread, so messages from the background Runnables
     * are handled where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Alipay result. The SDK's status and info, the order number from
                // AppAppliccation.tradeno and the order fields are all forwarded to
                // PayResultActivity, with payType set to 1 on this path. The activity then
                // finishes, so Back does not return to the payment screen.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Intent payResultIntent = new Intent(activity, PayResultActivity.class);
                    payResultIntent.putExtra("payType", 1);
                    Bundle resultBundle = new Bundle();
                    resultBundle.putString("resultStatus", resultStatus);
                    resultBundle.putString("resultInfo", resultInfo);
                    resultBundle.putString("tradeno", AppAppliccation.tradeno);// 跳转至支付结果界面需要用到订单号
                    resultBundle.putString("sellerid", sellerid);
                    resultBundle.putString("appid", appid);
                    resultBundle.putString("name", name);
                    resultBundle.putString("idcard", idcard);
                    resultBundle.putString("idenid", idenid);
                    resultBundle.putString("tabletime", tabletime);
                    resultBundle.putString("taskname", taskname);
                    resultBundle.putParcelableArrayList("checkedList", checkedList);
                    payResultIntent.putExtras(resultBundle);
                    startActivity(payResultIntent);
                    activity.finish();
                    break;
                }
                // The order request succeeded. The signed order string under the "sing" key goes
                // to payV2, which runs the Alipay SDK off the main thread.
                case SUCCESS:
                    pd.dismiss();
                    Bundle bundle = msg.getData();
                    String sing = bundle.getString("sing");
                    payV2(sing);
                    break;
                // Unlike NETWORK_ERROR, a non-zero resultcode only shows a toast and leaves the
                // activity open.
                case FAILED:
                    pd.dismiss();
                    Toast.makeText(activity, "获取支付信息失败，请退出重试", Toast.LENGTH_LONG).show();
                    break;
                case NETWORK_ERROR:
                    pd.dismiss();
                    Toast.makeText(activity, "网络错误，请连接网络后重试", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                // appid and sellerid were set by GetWepayInfoThread, from the reply's "appid" and
                // "mchid", before it posted this message. The other PayReq fields come from the
                // message bundle. The activity finishes right after sendReq.
                case SUCCESS_WEPAY:// 调用微信支付
                    pd.dismiss();
                    Bundle wechatBundle = msg.getData();
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    String prepayid = wechatBundle.getString("prepayid");
                    String packageValue = wechatBundle.getString("packageValue");
                    String nonceStr = wechatBundle.getString("nonceStr");
                    String timeStamp = wechatBundle.getString("timeStamp");
                    String sign = wechatBundle.getString("sign");
                    PayReq req = new PayReq();
                    req.appId = appid;// 微信开放平台审核通过的应用APPID
                    req.partnerId = sellerid;// 商户号
                    req.prepayId = prepayid;// 预支付交易会话ID
                    req.packageValue = packageValue;// 扩展字段
                    req.nonceStr = nonceStr;// 随机字符串
                    req.timeStamp = timeStamp;// 时间戳
                    req.sign = sign;// 签名
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("name", name);
                    bundle1.putString("idcard", idcard);
                    bundle1.putParcelableArrayList("checkedList", checkedList);
                    req.toBundle(bundle1);
                    Log.i("tag", "正常调起支付" + appid + "," + sellerid + "," + prepayid + "," + packageValue + "," + nonceStr + "," + timeStamp + "," + sign);
                    msgApi.sendReq(req);
                    activity.finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pay);
        activity = this;
        //把当前Activity放入栈中
        AppManager.getAppManager().addActivity(activity);
        // initview must run first, because initData writes to total_price_pay_tv and tv_order,
        // which initview looks up.
        initview();
        initData();
    }

    private void initview() {
        pd = new ProgressDialog(activity);
        title_tv = findViewById(R.id.include_title);
        tv_order = findViewById(R.id.tv_order);
        tv_more = findViewById(R.id.tv_more);
        ll_more = findViewById(R.id.ll_more);
        wechat_rl = findViewById(R.id.wechat_rl);
        total_price_pay_tv = findViewById(R.id.total_price_pay_tv);
        title_tv.setText("支付订单");
        alipay_rb = findViewById(R.id.alipay_rb);
        wepay_rb = findViewById(R.id.wepay_rb);
        confirm_btn = findViewById(R.id.confirm_btn);

        // setCompoundDrawables draws with the drawable's current bounds, so the arrow is given a
        // 60x60 pixel box first.
        Drawable more = getResources().getDrawable(R.drawable.xia);
        more.setBounds(0, 0, 60, 60);
        tv_more.setCompoundDrawables(null, null, more, null);
        //支付
        confirm_btn.setOnClickListener(v -> {
            if (alipay_rb.isChecked()) {
                pd.setTitle("提示");
                pd.setMessage("正在请求支付请稍等");
                pd.show();
                GetAlipayInfoThread getAlipayInfoThread = new GetAlipayInfoThread();
                new Thread(getAlipayInfoThread).start();
            } else if (wepay_rb.isChecked()) {
                pd.setTitle("提示");
                pd.setMessage("正在请求支付请稍等");
                pd.show();
                GetWepayInfoThread getWepayInfoThread = new GetWepayInfoThread();
                new Thread(getWepayInfoThread).start();
            }
        });

        // Together with the listener below, checking either radio button unchecks the other.
        alipay_rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isChecked()) {
                wepay_rb.setChecked(false);
            }
        });

        wepay_rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isChecked()) {
                alipay_rb.setChecked(false);
            }
        });
    }

    /**
     * 更多支付方式
     */
    public void morePay(View view) {
        // Replaces the "more methods" row with the WeChat row.
        ll_more.setVisibility(View.GONE);
        wechat_rl.setVisibility(View.VISIBLE);
    }

    /**
     * 弹出支付方式窗口
     */
    private void showPayPopup() {
        // Item positions follow the order of addMenuItem: 0 is Alipay and 1 is WeChat. Each item
        // starts the same dialog and request thread as the confirm button.
        mPopMenu = new PopMenu.Builder().attachToActivity(activity)
                .addMenuItem(new PopMenuItem("支付宝", getResources().getDrawable(R.drawable.zhifubao)))  // 添加一个MenuItem,用以显示
                .addMenuItem(new PopMenuItem("微信", getResources().getDrawable(R.drawable.weixin)))
                .setOnItemClickListener((popMenu, position) -> {
                    if (position == 0) {
                        pd.setTitle("提示");
                        pd.setMessage("正在请求支付请稍等");
                        pd.show();
                        GetAlipayInfoThread getAlipayInfoThread = new GetAlipayInfoThread();
                        new Thread(getAlipayInfoThread).start();
                    } else if (position == 1) {
                        pd.setTitle("提示");
                        pd.setMessage("正在请求支付请稍等");
                        pd.show();
                        GetWepayInfoThread getWepayInfoThread = new GetWepayInfoThread();
                        new Thread(getWepayInfoThread).start();
                    }
                })
                .columnCount(2).build();  //显示的是几列的Menu
        mPopMenu.setmIsmalpositionAnimatOut(false);
        mPopMenu.show();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        uuid = RandomUUID.UUID(activity);

        // All order fields come from the launching intent. They are also copied into static fields
        // of AppAppliccation, which outlive this activity.
        Bundle bundle = getIntent().getExtras();
        checkedList = bundle.getParcelableArrayList("checkedList");
        checkedNoPayList = bundle.getParcelableArrayList("checkedNoPayList");
        totalPrice = bundle.getString("totalPrice");
        name = bundle.getString("name");
        idcard = bundle.getString("idcard");
        tabletime = bundle.getString("tabletime");
        idenid = bundle.getString("idenid");
        taskname = bundle.getString("taskname");
        AppAppliccation.totalPrice = totalPrice;
        AppAppliccation.taskname = taskname;
        AppAppliccation.idenid = idenid;
        AppAppliccation.name = name;
        AppAppliccation.idcard = idcard;
        AppAppliccation.tabletime = tabletime;
        AppAppliccation.checkedList = checkedList;
        AppAppliccation.bussinessType = bussinessType;
        // For example, a totalPrice of "12.50" is shown as 订单总金额：￥12.50.
        total_price_pay_tv.setText(String.format("订单总金额：￥%s", totalPrice));
        tv_order.setText(String.format("订单详情：%s", taskname));
    }

    /**
     * 支付宝支付业务
     */
    public void payV2(final String sing) {
        // The SDK's result map is posted back to mHandler as SDK_PAY_FLAG. There PayResult reads
        // the status and result from it.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(sing, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 获取微信支付信息
     */
    class GetWepayInfoThread implements Runnable {

        @Override
        public void run() {
            //赋值时间戳
            String timestamp = Utils.getStampTime();
            String msgJsonStr = SfrzHttp.postMsgCode(uuid, uuid + timestamp, timestamp);//获取msgcode
            Message msg = new Message();
            // Defaults to NETWORK_ERROR. If postMsgCode returns the "exception" sentinel, or
            // any field of a reply can't be parsed, the handler reports a network error and
            // closes the activity.
            msg.what = NETWORK_ERROR;
            if (!msgJsonStr.equals("exception")) {
                try {
                    JSONObject jsonObject = new JSONObject(msgJsonStr);
                    String msgCode = jsonObject.getString("msgcode");
                    // Only the WeChat order request carries the device IP address.
                    String ipAdress = Utils.getIPAddress(activity);//获取IP地址
                    //由自己的服务器获取
                    String json = SfrzHttp.postWepayOrderInfo("123456" + msgCode, uuid, uuid + timestamp, checkedList, totalPrice, ipAdress, timestamp);
                    // Only a resultcode of "0" counts as success; any other value yields FAILED. A
                    // missing key or malformed JSON throws JSONException, which ends as
                    // NETWORK_ERROR.
                    JSONObject payOject = new JSONObject(json);
                    String code = payOject.getString("resultcode");
                    if (code.equals("0")) {
                        msg.what = SUCCESS_WEPAY;
                        Bundle bundle = new Bundle();
                        // tradeno, mchid and appid go into fields and AppAppliccation rather than
                        // the bundle. They are written on this thread before sendMessage, and the
                        // handler reads them when it builds the PayReq.
                        AppAppliccation.tradeno = payOject.getString("tradeno");
                        sellerid = payOject.getString("mchid");
                        appid = payOject.getString("appid");
                        bundle.putString("prepayid", payOject.getString("prepayid"));//预支付交易会话ID
                        bundle.putString("nonceStr", payOject.getString("nonceStr"));// 随机字符串
                        bundle.putString("packageValue", payOject.getString("packageValue"));// 扩展字段
                        bundle.putString("timeStamp", payOject.getString("timeStamp"));// 时间戳
                        bundle.putString("sign", payOject.getString("sign"));// 签名
                        msg.setData(bundle);
                    } else {
                        msg.what = FAILED;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.what = NETWORK_ERROR;
                }
            }
            mHandler.sendMessage(msg);//向handler发送消息
        }
    }

    /**
     * 获取支付宝支付信息
     */
    class GetAlipayInfoThread implements Runnable {

        @Override
        public void run() {

            //赋值时间戳
            String timestamp = Utils.getStampTime();
            String msgJsonStr = SfrzHttp.postMsgCode(uuid, uuid + timestamp, timestamp);//获取msgcode
            Message msg = new Message();
            // Stays NETWORK_ERROR when postMsgCode returns "exception" or any reply cannot be
            // parsed; the handler then toasts and finishes the activity.
            msg.what = NETWORK_ERROR;
            if (!msgJsonStr.equals("exception")) {
                try {
                    JSONObject jsonObject = new JSONObject(msgJsonStr);
                    String msgCode = jsonObject.getString("msgcode");
                    //由自己的服务器获取
                    String json = SfrzHttp.postAlipayOrderInfo("123456" + msgCode, uuid, uuid + timestamp, checkedList, totalPrice, timestamp);
                    JSONObject payOject = new JSONObject(json);
                    String code = payOject.getString("resultcode");
                    if (code.equals("0")) {
                        msg.what = SUCCESS;
                        Bundle bundle = new Bundle();
                        bundle.putString("sing", payOject.getString("sing"));
                        AppAppliccation.tradeno = payOject.getString("tradeno");
                        sellerid = payOject.getString("sellerid");
                        appid = payOject.getString("appid");
                        msg.setData(bundle);
                    } else {
                        msg.what = FAILED;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msg.what = NETWORK_ERROR;
                }
            }
            mHandler.sendMessage(msg);//向handler发送消息
        }
    }
}
