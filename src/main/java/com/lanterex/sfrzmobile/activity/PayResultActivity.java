package com.lanterex.sfrzmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.databinding.ActivityPayResultBinding;

/**
 * 支付结果页面
 * Two starters: PayActivity (payType 1, Alipay, "resultStatus" "9000" = paid) and
 * WXPayEntryActivity (payType 2, WeChat, int "errCode" 0 = paid, -2 = cancelled).
 * The order total is the one PayActivity kept in AppAppliccation.totalPrice.
 */
public class PayResultActivity extends AppCompatActivity {
    private static final int PAY_TYPE_ALIPAY = 1;
    private static final int PAY_TYPE_WECHAT = 2;

    private ActivityPayResultBinding binding;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPayResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        binding.include.includeTitle.setText("支付结果");

        boolean paid = false;
        String reason = "支付失败";
        int payType = getIntent().getIntExtra("payType", 0);
        if (payType == PAY_TYPE_ALIPAY) {
            //支付宝
            String resultStatus = getIntent().getStringExtra("resultStatus");
            if ("9000".equals(resultStatus)) {
                paid = true;
            } else if ("6001".equals(resultStatus)) {
                reason = "用户取消";
            }
        } else if (payType == PAY_TYPE_WECHAT) {
            //微信
            int errCode = getIntent().getIntExtra("errCode", -1);
            if (errCode == 0) {
                paid = true;
            } else if (errCode == -2) {
                reason = "用户取消";
            }
        }

        if (paid) {
            binding.payResultIv.setImageResource(R.drawable.pay_success);
            binding.payResultTv.setText("支付成功");
        } else {
            binding.payResultIv.setImageResource(R.drawable.pay_fail);
            // A plain failure reads "支付失败"; a known reason is added after it.
            binding.payResultTv.setText(reason.equals("支付失败") ? "支付失败" : "支付失败：" + reason);
        }
        String totalPrice = AppAppliccation.totalPrice == null ? "" : AppAppliccation.totalPrice;
        binding.priceTv.setText(String.format("订单总金额：￥%s", totalPrice));

        //返回认证
        binding.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ResultActivity.class);
                // A ResultActivity still below this screen is reopened (and reloads the tasks)
                // instead of being stacked twice.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        //关闭
        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
