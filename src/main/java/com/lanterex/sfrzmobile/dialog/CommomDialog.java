/*
 * Builds a confirmation or notice dialog whose mode is picked in initView from static flags on
 * AppAppliccation. By default the confirm button works only once the checkbox is ticked. The
 * inquiry and prove modes hide the checkbox and buttons and show a single OK button instead.
 * Update mode downloads an APK with a progress bar and resumes from a byte offset saved in shared
 * preferences. The setters store values that initView applies, so they must be called before the
 * dialog is created. The listener is told true for confirm and false for cancel.
 */
package com.lanterex.sfrzmobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.utils.ProgressDownloader;
import com.lanterex.sfrzmobile.utils.ProgressResponseBody;
import com.lanterex.sfrzmobile.utils.SharePreUtils;
import com.lanterex.sfrzmobile.utils.Utils;

import java.io.File;

public class CommomDialog extends Dialog implements View.OnClickListener, ProgressResponseBody.ProgressListener {

    private OnCloseListener listener;
    private Context mContext;
    private LinearLayout linearLayout;
    private String title;
    private TextView titleTxt;//标题
    private TextView submitTxt;//确认按钮
    private TextView cancelTxt;//取消按钮
    private TextView btn_ok;
    private TextView contentTxt;//内容
    private String positiveName;
    private String negativeName;

    private CheckBox cb_agree;
    /**
     * Mirrors the checkbox state. The agree button forwards to the listener only while this is
     * true.
     */
    private Boolean cb_isagree = false;
    private boolean is_login;
    private String content;
    private ProgressBar progressBar;
    private ProgressDownloader downloader;
    /**
     * Byte offset the current download resumed from. It is added to every progress report to get
     * the absolute position in the file.
     */
    private long breakPoints;
    private File file;
    private long contentLength;
    private long totalBytes;

    public CommomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public CommomDialog(Context context, String content) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
    }

    public CommomDialog(Context context, int themeResId, String content, DialogInterface.OnClickListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        // Adapts a DialogInterface.OnClickListener: confirm true becomes BUTTON_POSITIVE and false
        // becomes BUTTON_NEGATIVE.
        this.listener = (dialog, confirm) -> listener.onClick(dialog, confirm ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
    }

    protected CommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }


    /**
     * Stored only. initView reads it during onCreate, so a call made after the dialog is created
     * is not shown.
     */
    public CommomDialog  setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog  setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog  setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Back and outside touches cannot close the dialog. Only the buttons can, and the agree
        // button never dismisses it by itself.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.agreecontent);
        btn_ok = findViewById(R.id.btn_ok);
        titleTxt = findViewById(R.id.title);
        btn_ok.setOnClickListener(this);
        cb_agree = findViewById(R.id.cb_agree);
        submitTxt = findViewById(R.id.agree);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        progressBar = findViewById(R.id.progressBar);
        linearLayout = findViewById(R.id.linearLayout);
        cancelTxt.setOnClickListener(this);
        // The "islogin" preference changes the checkbox label here and the toast text in onClick.
        is_login = SharePreUtils.getBooleanData(getContext(), "islogin", false);
        if (is_login) {
            cb_agree.setText("确认无误");
        }
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    submitTxt.setBackgroundResource(R.drawable.btn_next);
                    cb_isagree = true;
                } else {
                    submitTxt.setBackgroundResource(R.drawable.btn_next_none);
                    cb_isagree = false;
                }
            }
        });
        contentTxt.setText(content);

        if (!TextUtils.isEmpty(positiveName)) {
            // Given a positive name, the confirm button starts with the unticked background until
            // the checkbox is checked.
            submitTxt.setBackgroundResource(R.drawable.btn_next_none);
            submitTxt.setText(positiveName);
        }

        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

        // This flag and isProve are cleared on read, so only the next dialog built picks them up.
        // IsUpdate is not cleared here.
        if (AppAppliccation.isInquiry) {
            AppAppliccation.isInquiry = false;
            btn_ok.setText("知道啦");
            btn_ok.setVisibility(View.VISIBLE);
            cb_agree.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }

        if (AppAppliccation.isProve) {
            AppAppliccation.isProve = false;
            btn_ok.setVisibility(View.VISIBLE);
            cb_agree.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }
        if (AppAppliccation.IsUpdate) {
            progressBar.setVisibility(View.VISIBLE);
            cb_agree.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "认证助手" + ".apk");
            long sharePointLog = SharePreUtils.getLongData(mContext, AppAppliccation.goPoint, 0L);
            downloader = new ProgressDownloader(AppAppliccation.url, file, CommomDialog.this, mContext);
            // A saved offset equal to the expected content length means the earlier download
            // finished, so the file is installed without downloading again.
            if (file.exists() && sharePointLog == AppAppliccation.urlconContentLength) {
                Utils.installAPK(mContext, Environment.getExternalStorageDirectory().toString() + File.separator + "认证助手" + ".apk");
            } else {
                // A partial file resumes from the saved offset. For example, with 3,000,000 bytes
                // saved, download(3000000) is called, and progress then adds 3,000,000 to each
                // report.
                if (file.exists() && file.length() > 0) {
                    breakPoints = SharePreUtils.getLongData(mContext, AppAppliccation.goPoint, 0L);
                    downloader.pause();
                    downloader.download(breakPoints);
                } else {
                    breakPoints = 0;
                    downloader.download(0);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree:
                // Both a listener and a ticked checkbox are required. Otherwise a toast asks the
                // user to tick the box and the dialog stays open.
                if (listener != null && cb_isagree) {
                    listener.onClick(this, true);
                } else {
                    if (is_login) {
                        Toast.makeText(mContext, "请勾选确认", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "请勾选同意本次收费", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_ok:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                // The listener runs before dismiss, for both this button and cancel.
                dismiss();
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
        }
    }


    @Override
    public void onPreExecute(long contentLength) {
        // The length is recorded only on the first call, while the field is still zero. The bar's
        // maximum is in KB: 5,242,880 bytes gives a max of 5120.
        if (this.contentLength == 0) {//这个值只调用一次
            this.contentLength = contentLength;
            //设置总长度
            progressBar.setMax((int) (contentLength / 1024));
        }
    }

    @Override
    public void update(long totalBytes, boolean done) {
        // The reported count is relative to this request. Adding breakPoints gives the absolute
        // offset, which is saved on every update so a later open can resume or install. For
        // example, a breakPoints of 1,000,000 plus 24,000 reported bytes saves 1,024,000 and shows
        // a progress of 1000.
        this.totalBytes = totalBytes + breakPoints;
        SharePreUtils.saveLongData(mContext, AppAppliccation.goPoint, this.totalBytes);
        //注意加上断点的长度
        progressBar.setProgress((int) (totalBytes + breakPoints) / 1024);
        // The offset has already been saved above before pause is called on completion.
        if (done) {//下载完成
            downloader.pause();
        }
    }
}
