/*
 * Worker sign-in by phone number and SMS code. Both buttons check the input on the UI thread, then
 * start a plain thread for the network calls, and results come back through runOnUiThread. Each
 * network call first fetches a fresh msgcode, which the following request carries. The code button
 * stays disabled from the tap until a failure or the end of the 60-second countdown. isRequesting
 * and showProgress allow one login at a time. On success the worker type is fetched into
 * AppAppliccation.idenType before WorkerActivity opens.
 */
package com.lanterex.sfrzmobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.databinding.ActivityLoginBinding;
import com.lanterex.sfrzmobile.net.SfrzHttp;
import com.lanterex.sfrzmobile.utils.RandomUUID;
import com.lanterex.sfrzmobile.utils.Utils;
import com.lanterex.sfrzmobile.utils.ValidateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作人员登录
 * Phone + SMS code. A login saves "phone", "time_login" (today) and "islogin" in the "config"
 * preferences, which WelcomeActivity.workLogin reads to skip this screen for the rest of the day,
 * then opens WorkerActivity with the "phone" extra.
 */
public class LoginActivity extends AppCompatActivity {
    private ActivityLoginBinding binding;
    private Activity activity;
    /**
     * Read once in onCreate and used in every request on this screen, both on its own and joined
     * with the timestamp for postMsgCode.
     */
    private String uuid;//设备id
    /**
     * Only one countdown runs at a time: startCountDown cancels the old one and onDestroy cancels
     * the last.
     */
    private CountDownTimer timer;
    /**
     * True while a login is in flight. It is set only through showProgress on the UI thread, so a
     * second tap on login is ignored.
     */
    private boolean isRequesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        uuid = RandomUUID.UUID(activity);
        // The progress overlay starts hidden and is shown only by showProgress(true).
        binding.layoutProgress.getRoot().setVisibility(View.GONE);

        //获取验证码
        binding.inputLayout.btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = binding.inputLayout.edPhone.getText().toString().trim();
                // Only the code button checks the number format; the login button checks only that
                // both fields are filled.
                if (!ValidateUtils.isMobileNO(phone)) {
                    Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled before the thread starts, so repeated taps don't send several SMS
                // requests; every failure path in getWorkerCode enables it again.
                binding.inputLayout.btnCode.setEnabled(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getWorkerCode(phone);
                    }
                }).start();
            }
        });

        //登录
        binding.mainBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = binding.inputLayout.edPhone.getText().toString().trim();
                final String code = binding.inputLayout.edCode.getText().toString().trim();
                if (phone.equals("")) {
                    // An empty phone or code stops here with a toast, before any request is made.
                    Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (code.equals("")) {
                    Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Ignores the tap while a login is already running.
                if (isRequesting) return;
                showProgress(true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        login(phone, code);
                    }
                }).start();
            }
        });
    }

    /**
     * Runs on a worker thread: msgcode first, then the SMS code request for the phone.
     */
    private void getWorkerCode(String phone) {
        // A new timestamp on each call, so each request fetches its own msgcode.
        String timestamp = Utils.getStampTime();
        String msgJsonStr = SfrzHttp.postMsgCode(uuid, uuid + timestamp, timestamp);
        // The literal "exception" is treated as a network or server failure before any JSON
        // parsing.
        if (msgJsonStr.equals("exception")) {
            runOnUiThread(() -> {
                binding.inputLayout.btnCode.setEnabled(true);
                Toast.makeText(activity, "网络或服务器错误", Toast.LENGTH_SHORT).show();
            });
            return;
        }
        try {
            String msgCode = new JSONObject(msgJsonStr).getString("msgcode");
            // The msgcode is sent behind a fixed prefix. A response without msgcode makes
            // getString throw JSONException, which lands in the catch below.
            String result = SfrzHttp.postWorkerCode("123456" + msgCode, uuid, phone);
            if (result.equals("exception")) {
                runOnUiThread(() -> {
                    binding.inputLayout.btnCode.setEnabled(true);
                    Toast.makeText(activity, "网络或服务器错误", Toast.LENGTH_SHORT).show();
                });
                return;
            }
            final String resultcode = new JSONObject(result).getString("resultcode");
            runOnUiThread(() -> {
                // "0" means the SMS was sent; any other code restores the button and shows
                // refusal's text.
                if (resultcode.equals("0")) {
                    Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
                    // startCountDown keeps the button disabled for 60 s, so it is not re-enabled
                    // here.
                    startCountDown();
                } else {
                    binding.inputLayout.btnCode.setEnabled(true);
                    Toast.makeText(activity, refusal(resultcode, "获取验证码失败"), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                binding.inputLayout.btnCode.setEnabled(true);
                Toast.makeText(activity, "网络或服务器错误", Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Runs on a worker thread: msgcode, login, then the worker's type for WorkerActivity's menu.
     */
    private void login(String phone, String code) {
        String timestamp = Utils.getStampTime();
        String msgJsonStr = SfrzHttp.postMsgCode(uuid, uuid + timestamp, timestamp);
        // The same "exception" check as in getWorkerCode, but the failure also hides the progress
        // overlay through loginFailed.
        if (msgJsonStr.equals("exception")) {
            loginFailed("网络或服务器错误");
            return;
        }
        try {
            String msgCode = new JSONObject(msgJsonStr).getString("msgcode");
            String result = SfrzHttp.postWorkerLogin("123456" + msgCode, uuid, phone, code);
            if (result.equals("exception")) {
                loginFailed("网络或服务器错误");
                return;
            }
            String resultcode = new JSONObject(result).getString("resultcode");
            // A non-zero code such as "4" shows 验证码错误; unknown codes fall back to 登录失败.
            if (!resultcode.equals("0")) {
                loginFailed(refusal(resultcode, "登录失败"));
                return;
            }
            //保存登录信息，当天有效
            SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
            // commit writes synchronously on this worker thread, so the login is stored before
            // WorkerActivity opens. The yyyy-MM-dd pattern keeps only the day, so the saved date
            // matches only for the rest of that day.
            sharedPreferences.edit()
                    .putString("phone", phone)
                    .putString("time_login", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()))
                    .putBoolean("islogin", true)
                    .commit();
            //获取工作人员类型
            String typeJson = SfrzHttp.postType(uuid);
            // A failed or unparsable type response doesn't stop the login; idenType then keeps its
            // earlier value, which starts as "".
            if (!typeJson.equals("exception")) {
                try {
                    AppAppliccation.idenType = new JSONObject(typeJson).getString("idenType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Stored in the shared static state for other screens.
            AppAppliccation.phone = phone;
            runOnUiThread(() -> {
                showProgress(false);
                Intent intent = new Intent(activity, WorkerActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                // Finishing removes the login screen, so going back from WorkerActivity doesn't
                // return here.
                finish();
            });
        } catch (JSONException e) {
            e.printStackTrace();
            loginFailed("网络或服务器错误");
        }
    }

    /**
     * Posts to the UI thread because login runs on a worker thread; hiding the progress overlay
     * makes the login button usable again.
     */
    private void loginFailed(String message) {
        runOnUiThread(() -> {
            showProgress(false);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Text of a server refusal.
     */
    private String refusal(String resultcode, String other) {
        // Codes "1" to "4" have fixed texts; any other value gets the caller's fallback text.
        switch (resultcode) {
            case "1":
                return "消息认证失败";
            case "2":
                return "缺失部分字段";
            case "3":
                return "该手机号不是工作人员";
            case "4":
                return "验证码错误";
            default:
                return other;
        }
    }

    private void showProgress(boolean show) {
        // isRequesting follows the overlay, so the guard in the login listener and the disabled
        // button always agree.
        isRequesting = show;
        binding.layoutProgress.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
        binding.mainBtnLogin.setEnabled(!show);
    }

    //60秒后可重新获取验证码
    private void startCountDown() {
        // Cancels any countdown still running so two timers don't write to the same button.
        if (timer != null) timer.cancel();
        binding.inputLayout.btnCode.setEnabled(false);
        // Runs 60000 ms in ticks of 1000 ms.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Uses integer division of the time left; for example, 42300 ms shows 42秒后重发.
                binding.inputLayout.btnCode.setText(String.format(Locale.getDefault(), "%d秒后重发", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is enabled again and gets its original label
                // back.
                binding.inputLayout.btnCode.setEnabled(true);
                binding.inputLayout.btnCode.setText("获取验证码");
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the binding after the screen is gone.
        if (timer != null) timer.cancel();
    }
}
