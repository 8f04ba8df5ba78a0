/*
 * Collects a name, an ID card number, a phone number and feedback text, checks them on the UI
 * thread, then sends them on a background thread. The worker first requests a message code, then
 * posts the feedback with a fixed prefix joined to that code, the device uuid and the taskitems
 * extra. Its result comes back as one Message whose what is NETWORK_ERROR unless the server
 * answers resultcode "0". messageHandler then hides the progress dialog and shows the outcome. The
 * activity registers with AppManager in onCreate, and on success the handler calls AppManager's
 * finishActivity.
 */
package com.lanterex.sfrzmobile.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterex.sfrzmobile.AppManager;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.net.SfrzHttp;
import com.lanterex.sfrzmobile.utils.RandomUUID;
import com.lanterex.sfrzmobile.utils.Utils;
import com.lanterex.sfrzmobile.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交反馈意见页面
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "FeedbackActivity";
    /**
     * These are the only two what values the submit thread sends, one per submission.
     */
    private static final int NETWORK_ERROR = 0;// 网络异常
    private static final int SUBMIT_SUCCESS = 1;// 提交成功
    private Activity activity;// 上下文
    private TextView include_title;// 标题
    private Button submit_btn;  //提交按钮

    //editText
    private EditText name_et;   //姓名
    private EditText idcard_et; //身份证号
    private EditText phonenumber_et;    //手机号
    private EditText content_et;    //反馈内容

    private String idcard;  //身份证号
    private String name;  //姓名
    private String uuid; //uuid
    private String tabletime;
    private String idenid;
    private String taskitems;
    /**
     * Created once in initView and shown by submit; the handler dismisses it whichever result
     * arrives.
     */
    private ProgressDialog pd;
    // 异步的handler
    private Handler messageHandler = new Handler() {

        // The Handler is created with the activity on the main thread, so this runs there and may
        // show toasts; a what value other than the two codes only dismisses the dialog.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            switch (msg.what) {
                case NETWORK_ERROR:
                    // 网络异常
                    Toast.makeText(activity, "提交失败，请确认网络", Toast.LENGTH_LONG).show();
                    break;
                case SUBMIT_SUCCESS:
                    // 提交成功
                    Toast.makeText(activity, "提交成功，感谢您的反馈", Toast.LENGTH_LONG).show();
                    AppManager.getAppManager().finishActivity();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        activity = FeedbackActivity.this;
        AppManager.getAppManager().addActivity(activity);
        // The caller must supply extras: getExtras returns null otherwise, and the next line
        // throws.
        Bundle bundle = this.getIntent().getExtras();
        tabletime = bundle.getString("tabletime");
        idenid = bundle.getString("idenid");
        taskitems = bundle.getString("taskitems");
        uuid = RandomUUID.UUID(this);
        initView();

    }

    private void initView() {
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("正在提交，请稍等...");
        pd.setCanceledOnTouchOutside(false);
        //标题
        include_title = findViewById(R.id.include_title);
        include_title.setText(R.string.feedback_title);
        //editText
        name_et = findViewById(R.id.name_et);
        idcard_et = findViewById(R.id.idcard_et);
        // These early reads are replaced in submit, which reads both fields again before checking
        // them.
        name = name_et.getText().toString().trim();
        idcard = idcard_et.getText().toString();
        phonenumber_et = findViewById(R.id.phonenumber_et);
        content_et = findViewById(R.id.content_et);

        //提交按钮
        submit_btn = findViewById(R.id.submit);
        submit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit) {
            submit();
        }
    }

    /**
     * 提交反馈意见
     */
    private void submit() {
        // Checks run in the order name, ID card, phone and content, and stop at the first failure
        // with its own toast; the ID card is only checked for being non-empty.
        name = name_et.getText().toString().trim();
        if (name.equals("")) {
            Toast.makeText(activity, "请填写姓名", Toast.LENGTH_LONG).show();
            return;
        }
        idcard = idcard_et.getText().toString().trim();
        if (idcard.equals("")) {
            Toast.makeText(activity, "请填写正确的身份证号码", Toast.LENGTH_LONG).show();
            return;
        }
        //手机号
        String phoneNumber = phonenumber_et.getText().toString().trim();
        if (phoneNumber.equals("")) {
            Toast.makeText(activity, "请填写手机号", Toast.LENGTH_LONG).show();
            return;
        } else if (!ValidateUtils.isMobileNO(phoneNumber)) {
            Toast.makeText(activity, "请填写正确的手机号", Toast.LENGTH_LONG).show();
            return;
        }
        String content = content_et.getText().toString().trim();
        if (content.equals("")) {
            Toast.makeText(activity, "请填写内容", Toast.LENGTH_LONG).show();
            return;
        } else {
            // The dialog is shown before the thread starts and only messageHandler dismisses it,
            // so every path in the thread ends in the single sendMessage below.
            pd.show();
            new Thread(() -> {
                String timeStamp = Utils.getStampTime();
                String result = SfrzHttp.postMsgCode(uuid, uuid + timeStamp, timeStamp);
                Message msg = new Message();
                // Defaults to failure, so a failed message-code call, a failed feedback post, a
                // resultcode other than "0" and a JSON error all report the same network message.
                msg.what = NETWORK_ERROR;
                if (!result.equals("exception")) {
                    try {
                        JSONObject job_msgcode = new JSONObject(result);
                        String msgcode = job_msgcode.getString("msgcode");
                        name = name_et.getText().toString().trim();
                        idcard = idcard_et.getText().toString();
                        // The same timeStamp is used for both requests, so uuid + timeStamp
                        // matches across them; phoneNumber and content are the trimmed values that
                        // passed the checks.
                        String zjkfeedback = SfrzHttp.postMsgFeedback("123456" + msgcode, uuid, uuid + timeStamp, name, phoneNumber, idcard, content, taskitems, timeStamp);
                        if (!zjkfeedback.equals("exception")) {
                            JSONObject jsonObject = new JSONObject(zjkfeedback);
                            String resultcode = jsonObject.getString("resultcode");
                            if (resultcode.equals("0"))
                                msg.what = SUBMIT_SUCCESS;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                messageHandler.sendMessage(msg);
            }).start();
        }
    }

    /**
     * Back closes the screen directly and returns false instead of passing the key on; other keys
     * get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
