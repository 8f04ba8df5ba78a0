/*
 * Shows the outcome of an identity check passed in through intent extras. It plays a success or
 * failure sound and switches the layout between the two cases. On success it lists the single task
 * name, shows the ID card number and may open GuideActivity; on failure it shows the saved live
 * photo and, for workers, a force-pass button. The force pass and the address/phone report both
 * fetch a message code from SfrzHttp on a background thread, send a second request keyed by a
 * fixed prefix plus that code, and report back through runOnUiThread. They share the device uuid
 * and the extras read in onCreate.
 */
package com.lanterex.sfrzmobile.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.config.AppConfig;
import com.lanterex.sfrzmobile.databinding.ActivityFaceResultBinding;
import com.lanterex.sfrzmobile.dialog.CommomDialog;
import com.lanterex.sfrzmobile.dialog.RxDialogEditSureCancel;
import com.lanterex.sfrzmobile.net.SfrzHttp;
import com.lanterex.sfrzmobile.utils.RandomUUID;
import com.lanterex.sfrzmobile.utils.Utils;
import com.lanterex.sfrzmobile.utils.ValidateUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps the extras copied in onCreate as plain strings; they are parsed or split only where they
 * are used.
 */
public class EndResultActivity extends AutoLayoutActivity {
    private ActivityFaceResultBinding binding;
    /**
     * Replaced in onCreate by RandomUUID.UUID(this); both background requests send it on its own
     * and joined with the timestamp.
     */
    private String uuid = "";
    private String results;
    private String taskitems;
    private String objectid;
    private String comparcores;

    private String suspectsocore;
    private String objectid_aes;
    private String objectid_aes1;
    private String tasknames;
    private String tabletime;
    private String idenid;
    private String failtimes;
    private String totaltimes;

    private String idcard;
    private MediaPlayer mMediaPlayer = null;
    // the force pass and the info change tell a failed or unreadable request the same way
    private final Runnable showFailure = () -> Toast.makeText(this, "哎呀呀~出现问题了，请稍后再试试呢", Toast.LENGTH_LONG).show();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFaceResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        uuid = RandomUUID.UUID(this);
        Bundle bundle = this.getIntent().getExtras();
        tasknames = bundle.getString("tasknames");
        taskitems = bundle.getString("taskitems");
        objectid = bundle.getString("objectid");
        results = bundle.getString("result");
        comparcores = bundle.getString("comparcores");
        idcard = bundle.getString("idcard");
        // Falls back to the app-wide ID card when the caller passed none, so the success text and
        // the force-pass request still have a value.
        if (idcard == null) idcard = AppAppliccation.idcard;
        suspectsocore = bundle.getString("suspectsocore");
        objectid_aes = bundle.getString("objectid_aes");
        objectid_aes1 = bundle.getString("objectid_aes1");
        // Unlike the other values, tabletime comes from the application object rather than the
        // extras; only the address/phone report sends it.
        tabletime = AppAppliccation.tabletime;
        idenid = bundle.getString("idenid");
        failtimes = bundle.getString("failtimes");
        totaltimes = bundle.getString("totaltimes");

        binding.titleResult.setTextSize(20);
        // results is parsed as an int: "1" selects the success layout and any other number the
        // failure layout, while a null or non-numeric extra throws NumberFormatException here.
        if (Integer.parseInt(results) == 1) {
            doPlay(R.raw.success);
            //认证成功
            binding.resultCuo.setVisibility(View.GONE);
            binding.llTask.setVisibility(View.VISIBLE);
            binding.tvIdcardend.setText(String.format("身份证号：%s", idcard));
            binding.resultRemind.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color='#FF0000'>※</font>&nbsp;<font color='#ff555555'>认证结果已在政府生效，请耐心等待津贴发放。或直接联系政府单位咨询津贴问题。</font>"));
            binding.rebackWelcome.setVisibility(View.VISIBLE);
            binding.uploadAddressPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            binding.uploadAddressPhone.getPaint().setAntiAlias(true);
            // The list holds exactly one entry, the task name, so the RecyclerView gets a single
            // item.
            ArrayList<String> mList = new ArrayList<>();
            mList.add(tasknames);
            //待遇名称
            endAdapter adapter = new endAdapter(mList);
            binding.rvEnd.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            binding.rvEnd.setAdapter(adapter);
            // The guide screen opens on top of this one only when both app-wide flags match; isZJK
            // must be non-null here or equals throws.
            if (AppAppliccation.isZJK.equals("0") && AppAppliccation.zjkType) {
                Intent guideIntent = new Intent(EndResultActivity.this, GuideActivity.class);
                guideIntent.putExtra("idcard", idcard);
                startActivity(guideIntent);
            }
        } else {
            doPlay(R.raw.failed);
            //认证失败
            binding.resultDui.setVisibility(View.GONE);
            binding.llTask.setVisibility(View.GONE);
            binding.llTu.setVisibility(View.VISIBLE);
            binding.uploadAddressPhone.setVisibility(View.GONE);
            binding.rebackWelcome.setVisibility(View.VISIBLE);
            binding.rebackWelcome.setText("重新认证");
            // If the file is missing or cannot be decoded, decodeFile returns null and the
            // ImageView shows no bitmap.
            binding.failPicture.setImageBitmap(BitmapFactory.decodeFile(AppConfig.SFRZ_FILE_PATH + "IMG_LIVE.jpg"));
            if (AppAppliccation.isWorker)
                binding.forceBtn.setVisibility(View.VISIBLE);
        }
        //强制通过
        binding.forceBtn.setOnClickListener(v -> {
            // The close listener runs for both buttons; the dialog is dismissed either way, after
            // the request thread has started or the refusal has been logged.
            new CommomDialog(EndResultActivity.this, R.style.dialog
                    , "请仔细核对是否为本人后，点击确定"
                    , (CommomDialog.OnCloseListener) (dialog, confirm) -> {
                if (confirm) {
                    // The two requests run in sequence on one new thread, and every UI update from
                    // it goes back through runOnUiThread.
                    new Thread(() -> {
                        String timestamp = Utils.getStampTime();
                        // postMsgCode reports a failed call by returning the string "exception"
                        // instead of throwing, so that value is checked before parsing.
                        String msgcodeReply = SfrzHttp.postMsgCode(uuid, uuid + timestamp, timestamp);
                        if (!msgcodeReply.equals("exception")) {
                            try {
                                JSONObject msgcodeJson = new JSONObject(msgcodeReply);
                                String msgcode = msgcodeJson.getString("msgcode");
                                // Reuses the timestamp taken above, so both requests carry the
                                // same uuid + timestamp value; objectid_aes1, comparcores,
                                // suspectsocore, objectid_aes and taskitems are the extras from
                                // onCreate.
                                String forcePassReply = SfrzHttp.postSubmitWorkerAuth("123456" + msgcode, uuid, uuid + timestamp
                                        , AppAppliccation.phone, AppAppliccation.name, idcard, objectid_aes1, "0", "1", comparcores, suspectsocore, objectid_aes, taskitems, timestamp);
                                JSONObject dataJson = new JSONObject(forcePassReply);
                                String forceReturnCode = dataJson.getString("resultcode");
                                // Only resultcode "0" shows a toast and closes the screen; any
                                // other code leaves it open with no message, while a non-JSON
                                // reply or a missing key falls into the catch.
                                if (forceReturnCode.equals("0")) {
                                    runOnUiThread(() -> Toast.makeText(EndResultActivity.this, "强制通过提交成功", Toast.LENGTH_LONG).show());
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(showFailure);
                            }
                        } else {
                            runOnUiThread(showFailure);
                        }
                    }).start();
                } else {
                    Log.i("EndResult", "people error");
                }
                dialog.dismiss();
            }).setTitle("特别提醒").show();
        });


        binding.uploadAddressPhone.setOnClickListener(v -> {
            showAddressPhoneDialog();
        });
        // In both outcomes this button closes the screen; on failure it is relabelled to invite a
        // new check.
        binding.rebackWelcome.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Reuses one MediaPlayer for the screen: reset returns it to the idle state so setDataSource
     * is legal even after an earlier play. The raw resource is read by offset and length from its
     * AssetFileDescriptor. Any failure is only printed, so a missing or broken sound never stops
     * the screen from showing.
     */
    private void doPlay(int rawId) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.reset();//重置为初始状态
        try {
            AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(rawId);
            mMediaPlayer.setDataSource(
                    fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            // The descriptor can be closed once setDataSource has returned, because the player
            // holds its own reference to the data.
            fileDescriptor.close();


            // prepare is synchronous, so start can follow straight after it.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the native player resources held since doPlay.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    /**
     * Collects an address and phone number in a dialog and reports them with tabletime and the
     * last idenid entry. Both fields must be non-empty after trimming, and the phone must pass
     * ValidateUtils.isMobileNO before any request is made. The dialog closes only after resultcode
     * "0" or on cancel.
     */
    private void showAddressPhoneDialog() {
        final RxDialogEditSureCancel rxDialogEditSureCancel = new RxDialogEditSureCancel(this);
        rxDialogEditSureCancel.getSureView().setOnClickListener(view -> {
            String address = rxDialogEditSureCancel.getAddressEditText().getText().toString().trim();
            String phone = rxDialogEditSureCancel.getPhoneEditText().getText().toString().trim();

            if (!address.isEmpty() && !phone.isEmpty()) {
                if (ValidateUtils.isMobileNO(phone)) {
                    new Thread(() -> {
                        String timestamp = Utils.getStampTime();
                        String msgcodeReply = SfrzHttp.postMsgCode(uuid, uuid + timestamp, timestamp);
                        if (!msgcodeReply.equals("exception")) {
                            try {
                                JSONObject msgcodeJson = new JSONObject(msgcodeReply);
                                String msgcode = msgcodeJson.getString("msgcode");
                                // idenid may hold several comma-separated ids and only the last is
                                // sent: for example "11,22,33" becomes "33". The field itself is
                                // overwritten, so a second report splits a single value, which
                                // leaves it unchanged.
                                String[] splitStrings = idenid.split(",");
                                // A value made only of commas, such as ",,", splits into an empty
                                // array; in that case idenid keeps its original value.
                                if (splitStrings.length > 0) {
                                    idenid = splitStrings[splitStrings.length - 1];

                                }
                                String infoChangeReply = SfrzHttp.postInfoChange("123456" + msgcode, uuid, address, phone, tabletime, idenid);
                                JSONObject dataJson = new JSONObject(infoChangeReply);
                                String resultCode = dataJson.getString("resultcode");
                                if (resultCode.equals("0")) {
                                    runOnUiThread(() -> {
                                        Toast.makeText(EndResultActivity.this, "上报信息成功", Toast.LENGTH_SHORT).show();
                                        rxDialogEditSureCancel.cancel();
                                    });
                                } else {
                                    // Any other resultcode is shown in a long toast with the
                                    // values that were sent, and the dialog stays open for another
                                    // try.
                                    runOnUiThread(() -> Toast.makeText(EndResultActivity.this, "resultcode=" + resultCode + "\n"
                                            + "tabletime=" + tabletime + "\n" + "idenid=" + idenid + "\n" + "uuid" + uuid + "\nphone="
                                            + phone + "\n" + "adress=" + address + "\n", Toast.LENGTH_LONG).show());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(showFailure);
                            }
                        } else {
                            runOnUiThread(showFailure);
                        }
                    }).start();

                } else {
                    Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_LONG).show();
                }


            } else {
                Toast toast = Toast.makeText(this, "输入不能为空哦", Toast.LENGTH_SHORT);
                // text toasts have no view when targeting API 30 and later: only colour it when there is one
                TextView v = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
                if (v != null) v.setTextColor(Color.RED);
                toast.show();
            }

        });
        // Cancel only closes the dialog; it does not stop a submit thread that has already
        // started.
        rxDialogEditSureCancel.getCancelView().setOnClickListener(view -> rxDialogEditSureCancel.cancel());
        rxDialogEditSureCancel.show();
    }
}
