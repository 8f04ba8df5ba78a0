/*
 * Receives WeChat SDK callbacks when WeChat launches or re-launches this activity with an intent.
 * A payment response becomes a launch of PayResultActivity carrying the pay type and WeChat's
 * error code, after which this screen closes. The IWXAPI created in onCreate is kept in a field
 * and reused by onNewIntent, so onCreate must have run first.
 */
package com.lanterex.sfrzmobile.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanterex.sfrzmobile.activity.PayResultActivity;
import com.lanterex.sfrzmobile.utils.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调页面
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.i("TAG", "微信回调onCreate");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // handleIntent parses the intent and calls back onReq or onResp on this activity, which is
        // passed as the handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i("TAG", "微信回调onNewIntent");
        // Replacing the stored intent keeps later getIntent calls consistent with the intent being
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.i("TAG", "微信回调onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.i("TAG", "微信回调BaseResp--" + baseResp.getType() + "--" + baseResp.errCode);
        // Responses of any other type are only logged, and the activity then stays open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //微信支付结果回调
            Intent intent = new Intent(WXPayEntryActivity.this, PayResultActivity.class);
            // 2 = 微信支付
            intent.putExtra("payType", 2);
            // The error code is forwarded as received, with no interpretation here.
            intent.putExtra("errCode", baseResp.errCode);
            startActivity(intent);
            // Finishing right after the launch takes this callback screen off the back stack, so
            // Back does not return to it.
            WXPayEntryActivity.this.finish();
        }
    }
}
