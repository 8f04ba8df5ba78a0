/*
 * Shows the card number, name and face picture from the OCR step, loads that card's authentication
 * tasks from the server, and lets the user tick tasks before starting. loadTasks runs on a worker
 * thread: it fetches a message code, then the task list, builds TaskRow objects and swaps them
 * into rows on the UI thread; onRestart repeats it so payment state and failure counts refresh.
 * startAuth stores the chosen tasks in chosenRows and AppAppliccation, then routes to PayActivity
 * when any chosen task is unpaid, to PhotoforworkActivity in worker mode, or to the liveness
 * screen. The registered detection callback delivers the captured face to onStartDetect, which
 * saves it and, on a new thread, compares it with the card face, reports pass or fail to the
 * liveness screen, and submits the result before opening EndResultActivity.
 */
package com.lanterex.sfrzmobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.solbevik.hacknesskit.VisiConstants;
import cn.solbevik.hacknesskit.VisiDetectionCallback;
import cn.solbevik.hacknesskit.VisiDetectionHandler;
import cn.solbevik.hacknesskit.VisiHacknessActivity;
import cn.solbevik.hacknesskit.VisiHacknessConfiguration;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.bean.AuthDetail;
import com.lanterex.sfrzmobile.bean.TaskitemsList;
import com.lanterex.sfrzmobile.config.AppConfig;
import com.lanterex.sfrzmobile.databinding.ActivityResutlBinding;
import com.lanterex.sfrzmobile.databinding.ListAdapterTaskDetailBinding;
import com.lanterex.sfrzmobile.net.SfrzHttp;
import com.lanterex.sfrzmobile.utils.AesUtil;
import com.lanterex.sfrzmobile.utils.BitmapUtil;
import com.lanterex.sfrzmobile.utils.RandomUUID;
import com.lanterex.sfrzmobile.utils.Utils;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份证信息与认证任务界面. Shows the card read by PhotographActivity and the person's tasks;
 * agree + chosen tasks go on to payment, the worker's face photo (PhotoforworkActivity) or the
 * liveness check (VisiHacknessActivity). As the liveness host it compares the capture with the
 * card face, answers the liveness screen, submits the result and opens EndResultActivity.
 */
public class ResultActivity extends AutoLayoutActivity implements VisiDetectionCallback {

    /**
     * Same file names that PhotographActivity and onStartDetect write, both under
     * AppConfig.SFRZ_FILE_PATH.
     */
    private static final String IDCARD_FACE_PHOTO = "IMG_IDCARD_FACE_PHOTO.jpg";
    private static final String LIVE_PHOTO = "IMG_LIVE.jpg";

    private ActivityResutlBinding binding;
    private Activity activity;
    /**
     * Set in onCreate from RandomUUID; every SfrzHttp request here sends it, and msgcode requests
     * combine it with a timestamp.
     */
    private String uuid = "";
    /**
     * idcard and name are copied once from AppAppliccation in onCreate and are not read again on
     * restart.
     */
    private String idcard;
    private String name;
    /**
     * OCR objectid (AES Base64) of the card, from PhotographActivity.
     */
    private String objectid;

    /**
     * Replaced as a whole on the UI thread by loadTasks; the adapter reads it directly, and each
     * reload creates new unchecked rows.
     */
    private final ArrayList<TaskRow> rows = new ArrayList<>();
    /**
     * Tasks chosen when btnSfrz went on; the liveness submit reports on them.
     */
    private ArrayList<TaskRow> chosenRows = new ArrayList<>();
    private TaskAdapter adapter;
    private TextView totalPriceTv;
    /**
     * Registered in onCreate and unregistered in onDestroy; it carries the liveness screen's
     * capture to onStartDetect and carries the verdict back.
     */
    private VisiDetectionHandler detectionHandler;
    /**
     * volatile because onStartDetect sets it on the main thread and the worker thread clears it.
     */
    private volatile boolean isDetecting = false;

    /**
     * One task row: the AuthDetail plus the fields AuthDetail does not hold.
     */
    static class TaskRow {
        AuthDetail detail;
        String tabletime;
        String cardpicid;
        String totaltimes;
        boolean checked;

        /**
         * Example: isneedpay "1" with ispay "0" needs payment; ispay "1", or any isneedpay other
         * than "1" (including ""), does not.
         */
        boolean needPay() {
            return "1".equals(detail.getIsneedpay()) && "0".equals(detail.getIspay());
        }

        /**
         * 失败次数已达总次数
         */
        boolean usedUp() {
            // Example: totaltimes "3" with failtimes "3" is used up; totaltimes "" or "0" gives
            // total 0, so the row never counts as used up.
            int total = toInt(totaltimes);
            return total > 0 && toInt(detail.getFailtimes()) >= total;
        }
    }

    /**
     * Null, blank or non-numeric text gives 0 (the NullPointerException from trim on null is
     * caught as well); " 4 " gives 4.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResutlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        uuid = RandomUUID.UUID(this);
        // The folder must be set before the face picture is decoded below.
        initFilePath();

        // The extra takes priority; if neither source has a value, objectid stays null and
        // submitResult sends "".
        objectid = getIntent().getStringExtra("objectid");
        if (objectid == null) objectid = PhotographActivity.ocrObjectid;
        idcard = AppAppliccation.idcard;
        name = AppAppliccation.name;

        binding.iiiTitle.tvTitle.setText("认证信息");
        binding.iiiTitle.tvTitle.setTextSize(20);
        binding.iiiTitle.tvRight.setText("反馈");
        binding.iiiTitle.ivBack.setOnClickListener(v -> finish());
        binding.iiiTitle.tvRight.setOnClickListener(v -> openFeedback());

        //身份证信息
        Bitmap face = BitmapFactory.decodeFile(AppConfig.SFRZ_FILE_PATH + IDCARD_FACE_PHOTO);
        if (face != null) binding.resultIdcardImage.setImageBitmap(face);
        binding.sfzIdcard.setText(String.format("身份证号：%s", idcard == null ? "" : idcard));
        binding.sfzInfo.setText(String.format("姓名：%s", name == null ? "" : name));

        //待支付金额
        totalPriceTv = new TextView(this);
        totalPriceTv.setTextColor(Color.RED);
        binding.llPay.addView(totalPriceTv);
        binding.llPay.setVisibility(View.GONE);

        adapter = new TaskAdapter();
        binding.lvTask.setAdapter(adapter);
        binding.lvTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTaskTapped(position);
            }
        });

        binding.btnSfrz.setOnClickListener(v -> startAuth());
        binding.sfzRestart.setOnClickListener(v -> {
            //重新拍摄身份证
            startActivity(new Intent(activity, PhotographActivity.class));
            finish();
        });

        detectionHandler = new VisiDetectionHandler();
        // Pairs with unregisterCallback in onDestroy.
        detectionHandler.registerCallback(this, this);

        loadTasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initFilePath();
    }

    @Override
    protected void onRestart() {
        // Runs when the user comes back to this screen from another activity; the reload replaces
        // rows, so earlier ticks are cleared.
        super.onRestart();
        //返回本页时刷新任务（支付、失败次数）
        loadTasks();
    }

    @Override
    protected void onDestroy() {
        if (detectionHandler != null) {
            try {
                // An IllegalArgumentException here is only logged, so onDestroy still reaches
                // super.
                detectionHandler.unregisterCallback(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    private void initFilePath() {
        AppConfig.SFRZ_FILE_PATH = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
        AppConfig.SFRZ_FILE_PATH_PLUS = String.valueOf(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    /**
     * Posts to the UI thread, so the worker threads below can call it.
     */
    private void toast(final String text) {
        runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_SHORT).show());
    }

    /**
     * 查询认证任务
     */
    private void loadTasks() {
        // Without a card number no request is made and the current list stays unchanged.
        if (TextUtils.isEmpty(idcard)) {
            Toast.makeText(activity, "未获取到身份证信息，请重新拍摄", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(() -> {
            String timeStamp = Utils.getStampTime();
            // A message code is fetched first using uuid plus a timestamp; its "msgcode" value is
            // then prefixed and sent with the task query.
            String msgcodeResult = SfrzHttp.postMsgCode(uuid, uuid + timeStamp, timeStamp);
            // "exception" is the value these requests are checked against for a network failure.
            if (msgcodeResult.equals("exception")) {
                toast("网络异常");
                return;
            }
            try {
                String msgcode = new JSONObject(msgcodeResult).getString("msgcode");
                String result = SfrzHttp.postGetTaskList("123456" + msgcode, uuid, idcard);
                if (result.equals("exception")) {
                    toast("网络异常");
                    return;
                }
                JSONObject resultObject = new JSONObject(result);
                // A non-zero resultcode shows a toast and keeps the old list.
                if (!"0".equals(resultObject.optString("resultcode"))) {
                    toast("查询认证任务失败");
                    return;
                }
                final ArrayList<TaskRow> list = new ArrayList<>();
                // A missing taskitem array gives an empty list, which empties the screen and shows
                // the no-tasks toast.
                JSONArray taskArray = resultObject.optJSONArray("taskitem");
                for (int i = 0; taskArray != null && i < taskArray.length(); i++) {
                    // optString turns missing keys into "", which needPay, usedUp and toInt treat
                    // as not needed, not used up and 0.
                    JSONObject object = taskArray.getJSONObject(i);
                    AuthDetail detail = new AuthDetail();
                    detail.setIdenid(object.optString("idenid"));
                    detail.setTaskname(object.optString("taskname"));
                    detail.setPrice(object.optString("price"));
                    detail.setTaskprice(object.optString("taskprice"));
                    detail.setIspay(object.optString("ispay"));
                    detail.setFailtimes(object.optString("failtimes"));
                    detail.setIsneedpay(object.optString("isneedpay"));
                    TaskRow row = new TaskRow();
                    row.detail = detail;
                    row.tabletime = object.optString("tabletime");
                    row.cardpicid = object.optString("cardpicid");
                    row.totaltimes = object.optString("totaltimes");
                    list.add(row);
                }
                // rows changes only on the UI thread, and the adapter is notified in the same
                // runnable so list and view agree.
                runOnUiThread(() -> {
                    rows.clear();
                    rows.addAll(list);
                    adapter.notifyDataSetChanged();
                    binding.lvTask.setVisibility(View.VISIBLE);
                    // The new rows are unchecked, so this hides llPay after every successful
                    // reload.
                    updatePayTotal();
                    if (list.isEmpty()) {
                        Toast.makeText(activity, "未查询到您的认证任务", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                toast("查询认证任务失败");
            }
        }).start();
    }

    /**
     * Keeps the order of rows, so "first chosen" elsewhere means the topmost ticked task.
     */
    private ArrayList<TaskRow> checkedRows() {
        ArrayList<TaskRow> list = new ArrayList<>();
        for (TaskRow row : rows) {
            if (row.checked) list.add(row);
        }
        return list;
    }

    /**
     * BigDecimal keeps decimal amounts exact: "0.10" plus "0.20" gives "0.30", and toPlainString
     * avoids exponent notation. A null or unparseable price is logged and adds nothing.
     */
    private static String sumPrice(List<TaskRow> list) {
        BigDecimal total = BigDecimal.ZERO;
        for (TaskRow row : list) {
            try {
                total = total.add(new BigDecimal(row.detail.getPrice().trim()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return total.toPlainString();
    }

    /**
     * Example: ids "a" and "b" give "a,b"; an empty list gives "".
     */
    private static String joinIdenid(List<TaskRow> list) {
        List<String> ids = new ArrayList<>();
        for (TaskRow row : list) ids.add(row.detail.getIdenid());
        return TextUtils.join(",", ids);
    }

    /**
     * PayActivity gets "," and EndResultActivity gets "、" as separator.
     */
    private static String joinTaskname(List<TaskRow> list, String separator) {
        List<String> names = new ArrayList<>();
        for (TaskRow row : list) names.add(row.detail.getTaskname());
        return TextUtils.join(separator, names);
    }

    /**
     * One entry per row with idenid, tabletime and price; callers send the list's toString text to
     * other screens.
     */
    private static ArrayList<TaskitemsList> toTaskItems(List<TaskRow> list) {
        ArrayList<TaskitemsList> items = new ArrayList<>();
        for (TaskRow row : list) {
            items.add(new TaskitemsList(row.detail.getIdenid(), row.tabletime, row.detail.getPrice()));
        }
        return items;
    }

    /**
     * 选中的待支付任务的总金额
     */
    private void updatePayTotal() {
        // Example: ticked tasks at 20 (unpaid), 30 (already paid) and a free one show "需支付金额：￥20".
        ArrayList<TaskRow> payRows = new ArrayList<>();
        for (TaskRow row : checkedRows()) {
            if (row.needPay()) payRows.add(row);
        }
        if (payRows.isEmpty()) {
            binding.llPay.setVisibility(View.GONE);
        } else {
            totalPriceTv.setText(String.format("需支付金额：￥%s", sumPrice(payRows)));
            binding.llPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击任务：次数用完的打开证明材料上传，其余勾选/取消
     */
    private void onTaskTapped(int position) {
        // Guards against a stale position after the list was replaced.
        if (position < 0 || position >= rows.size()) return;
        TaskRow row = rows.get(position);
        // A used-up row is never toggled; tapping it opens proof upload with that row's ids.
        if (row.usedUp()) {
            Intent intent = new Intent(activity, LiveProveActivity.class);
            intent.putExtra("tabletime", row.tabletime);
            intent.putExtra("cardpicid", row.cardpicid);
            intent.putExtra("idenid", row.detail.getIdenid());
            intent.putExtra("idCard", idcard);
            startActivity(intent);
            return;
        }
        // Both the checkbox view and the pay total are refreshed after the flip.
        row.checked = !row.checked;
        adapter.notifyDataSetChanged();
        updatePayTotal();
    }

    /**
     * 反馈：选中的任务，未选时第一个任务
     */
    private void openFeedback() {
        // With no ticks the first row is used; with no rows at all tabletime, idenid and taskitems
        // are all "".
        ArrayList<TaskRow> list = checkedRows();
        if (list.isEmpty() && !rows.isEmpty()) list.add(rows.get(0));
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("tabletime", list.isEmpty() ? "" : list.get(0).tabletime);
        intent.putExtra("idenid", joinIdenid(list));
        intent.putExtra("taskitems", list.isEmpty() ? "" : toTaskItems(list).toString());
        startActivity(intent);
    }

    /**
     * 开始认证
     */
    private void startAuth() {
        // The agreement must be ticked before the task check runs.
        if (!binding.cbAgree.isChecked()) {
            Toast.makeText(activity, "请先阅读并同意", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<TaskRow> chosen = checkedRows();
        if (chosen.isEmpty()) {
            Toast.makeText(activity, "请选择认证任务", Toast.LENGTH_SHORT).show();
            return;
        }
        // chosenRows is a snapshot that submitResult reports on; AppAppliccation.taskItems holds
        // every chosen task, free ones included, and tabletime comes from the first.
        chosenRows = chosen;
        AppAppliccation.taskItems = toTaskItems(chosen);
        AppAppliccation.tabletime = chosen.get(0).tabletime;

        ArrayList<TaskRow> payRows = new ArrayList<>();
        ArrayList<AuthDetail> checkedList = new ArrayList<>();
        ArrayList<AuthDetail> checkedNoPayList = new ArrayList<>();
        // payRows and checkedList hold the same unpaid tasks (as TaskRow and as AuthDetail);
        // checkedNoPayList holds the rest.
        for (TaskRow row : chosen) {
            if (row.needPay()) {
                payRows.add(row);
                checkedList.add(row.detail);
            } else {
                checkedNoPayList.add(row.detail);
            }
        }

        // Payment comes before worker mode and liveness; this screen is not finished, so coming
        // back restarts it and reloads the tasks. Example: two chosen tasks, one unpaid at 15,
        // give totalPrice "15" and only that task's idenid.
        if (!payRows.isEmpty()) {
            //有未支付的收费任务，先支付
            Intent intent = new Intent(activity, PayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("checkedList", checkedList);
            bundle.putParcelableArrayList("checkedNoPayList", checkedNoPayList);
            bundle.putString("totalPrice", sumPrice(payRows));
            bundle.putString("name", name);
            bundle.putString("idcard", idcard);
            // tabletime and idenid describe the payable tasks only, not the free ones.
            bundle.putString("tabletime", payRows.get(0).tabletime);
            bundle.putString("idenid", joinIdenid(payRows));
            bundle.putString("taskname", joinTaskname(payRows, ","));
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (AppAppliccation.isWorker) {
            //工作人员验证：拍摄人脸照片比对
            Intent intent = new Intent(activity, PhotoforworkActivity.class);
            // The worker path finishes this screen and passes the OCR objectid along.
            intent.putExtra("idcard", idcard);
            intent.putExtra("idenid", joinIdenid(chosen));
            intent.putExtra("objectid", objectid);
            startActivity(intent);
            finish();
        } else {
            //活体检测
            VisiHacknessConfiguration configuration = new VisiHacknessConfiguration.Builder()
                    .secretKey(getString(R.string.visi_secret_key))
                    .hacknessMode(VisiConstants.HACKNESS_MODE_INTERACTIVE)
                    .closeOnSucceed(true)
                    .closeOnFailed(true)
                    .build();
            Intent intent = new Intent(activity, VisiHacknessActivity.class);
            intent.putExtra(VisiConstants.EXTRA_CONFIGURATION, configuration);
            // No result comes back through onActivityResult; the capture arrives through
            // onStartDetect.
            startActivity(intent);
        }
    }

    /**
     * 活体检测采集完成：保存照片，与身份证照片比对，回复检测界面，提交结果
     */
    @Override
    public void onStartDetect(Bitmap image1, Bitmap image2) {
        // A second callback while a comparison is running is dropped.
        if (isDetecting) return;
        if (image1 == null) {
            // A missing capture is reported as a failure at once, with nothing saved or sent.
            detectionHandler.onDetectionFinished(activity, false, "未采集到人脸，请重试");
            return;
        }
        isDetecting = true;
        initFilePath();
        // The file is written for later screens; the comparison below uses the bitmap in memory.
        BitmapUtil.saveBitmapFile(image1, AppConfig.SFRZ_FILE_PATH + LIVE_PHOTO);
        final Bitmap live = image1;
        new Thread(() -> {
            try {
                compareAndSubmit(live);
            } finally {
                // Cleared in finally so a thrown exception does not block later detections.
                isDetecting = false;
            }
        }).start();
    }

    private void finishDetection(final boolean passed, final String message) {
        // Called from the worker thread, so the verdict is posted to the UI thread.
        runOnUiThread(() -> detectionHandler.onDetectionFinished(activity, passed, message));
    }

    /**
     * 人脸比对（工作线程）
     */
    private void compareAndSubmit(Bitmap live) {
        Bitmap cardFace = BitmapFactory.decodeFile(AppConfig.SFRZ_FILE_PATH + IDCARD_FACE_PHOTO);
        String result = SfrzHttp.postCompare(BitmapUtil.bitmapToBase64(live),
                BitmapUtil.bitmapToBase64(cardFace), uuid, idcard);
        // A network failure is reported to the liveness screen and as a toast; nothing is
        // submitted.
        if (result.equals("exception")) {
            finishDetection(false, "网络异常");
            toast("网络异常");
            return;
        }
        try {
            JSONObject resultObject = new JSONObject(result);
            String resultcode = resultObject.getString("resultcode");
            // resultcode "0" means the comparison ran: results "1" passes and any other value
            // fails, and both are submitted. "5" and other codes report a failure without
            // submitting.
            if (resultcode.equals("0")) {
                String compareObjectid = resultObject.getString("objectid");
                String results = resultObject.getString("results");
                String comparcores = resultObject.optString("comparcores");
                boolean passed = results.equals("1");
                finishDetection(passed, passed ? "认证通过" : "认证未通过");
                // The liveness screen gets its verdict before submission, so it can close while
                // submitResult still runs on this thread.
                submitResult(passed, compareObjectid, comparcores);
            } else if (resultcode.equals("5")) {
                finishDetection(false, "请确认为本人");
                toast("请确认为本人");
            } else {
                finishDetection(false, "比对失败，请重试");
                toast("比对失败，请重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishDetection(false, "比对失败，请重试");
            toast("比对失败，请重试");
        }
    }

    /**
     * 提交认证结果到服务器（工作线程），成功后打开结果页
     */
    private void submitResult(boolean passed, String compareObjectid, String comparcores) {
        // Each submission fetches a fresh message code with a new timestamp.
        String timeStamp = Utils.getStampTime();
        String msgcodeResult = SfrzHttp.postMsgCode(uuid, uuid + timeStamp, timeStamp);
        if (msgcodeResult.equals("exception")) {
            toast("网络异常，信息提交失败");
            return;
        }
        try {
            String msgcode = new JSONObject(msgcodeResult).getString("msgcode");
            // String.valueOf sends the stored task list as its toString text.
            String taskitem = String.valueOf(AppAppliccation.taskItems);
            String phone = AppAppliccation.phone == null ? "" : AppAppliccation.phone;
            String personName = name == null ? "" : name;
            // A fixed score of 0.6, sent as "0.6".
            String suspectScore = String.valueOf(0.6f);
            //比对的 objectid 与身份证识别的 objectid
            String objectid_aes = AesUtil.decrypt("YOUR_AES_KEY", compareObjectid);
            String objectid_aes1 = objectid == null ? "" : AesUtil.decrypt("YOUR_AES_KEY", objectid);
            // The server code is "0" for a pass and "1" for a fail.
            String code = passed ? "0" : "1";
            String resultnetstring = SfrzHttp.postSubmitWorkerAuth("123456" + msgcode, uuid,
                    uuid + timeStamp, phone, personName, idcard, objectid_aes1, code, "0",
                    comparcores, suspectScore, objectid_aes, taskitem, timeStamp);
            if (resultnetstring.equals("exception")) {
                toast("网络异常，信息提交失败");
                return;
            }
            JSONObject resultObject = new JSONObject(resultnetstring);
            if (!"0".equals(resultObject.optString("resultcode"))) {
                toast("信息提交失败");
                return;
            }
            // Example: first chosen task with failtimes "2" gives "3" after a fail and "2" after a
            // pass; totaltimes is copied from the same task, and with no chosen tasks both stay
            // "".
            ArrayList<TaskRow> list = chosenRows;
            String failtimes = "";
            String totaltimes = "";
            if (!list.isEmpty()) {
                int fails = toInt(list.get(0).detail.getFailtimes());
                failtimes = String.valueOf(passed ? fails : fails + 1);
                totaltimes = list.get(0).totaltimes;
            }
            final Intent intent = new Intent(activity, EndResultActivity.class);
            intent.putExtra("result", passed ? "1" : "0");
            intent.putExtra("tasknames", joinTaskname(list, "、"));
            intent.putExtra("taskitems", taskitem);
            intent.putExtra("idcard", idcard);
            intent.putExtra("comparcores", comparcores);
            intent.putExtra("suspectsocore", suspectScore);
            intent.putExtra("objectid_aes", objectid_aes);
            intent.putExtra("objectid_aes1", objectid_aes1);
            intent.putExtra("idenid", joinIdenid(list));
            intent.putExtra("failtimes", failtimes);
            intent.putExtra("totaltimes", totaltimes);
            // EndResultActivity is started on the UI thread; this screen is not finished.
            runOnUiThread(() -> startActivity(intent));
        } catch (Exception e) {
            // Catches JSON, decryption and other runtime errors from the submission and shows one
            // failure toast.
            e.printStackTrace();
            toast("信息提交失败");
        }
    }

    /**
     * Reads the outer rows list directly, with the position used as the item id.
     */
    class TaskAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int i) {
            return rows.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ListAdapterTaskDetailBinding holder;
            // New row views get their binding stored in the tag and are scaled by AutoUtils once;
            // recycled views reuse both.
            if (view == null) {
                holder = ListAdapterTaskDetailBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                view = holder.getRoot();
                view.setTag(holder);
                AutoUtils.autoSize(view);
            } else {
                holder = (ListAdapterTaskDetailBinding) view.getTag();
            }
            final TaskRow row = rows.get(position);
            AuthDetail detail = row.detail;
            int black = ContextCompat.getColor(activity, R.color.black);

            holder.taskNameTv.setText(detail.getTaskname());
            holder.taskNameTv.setTextColor(black);
            // Only isneedpay "1" shows a price and paid state; any other value shows the task as
            // free.
            if ("1".equals(detail.getIsneedpay())) {
                holder.taskPriceTv.setText("认证费用：￥" + detail.getPrice());
                holder.taskIspayTv.setText("1".equals(detail.getIspay()) ? "已支付" : "未支付");
            } else {
                holder.taskPriceTv.setText("认证费用：免费");
                holder.taskIspayTv.setText("无需支付");
            }
            holder.taskPriceTv.setTextColor(black);
            holder.taskIspayTv.setTextColor(black);
            // Used-up rows use the warning colour and invite a proof upload; others show failures
            // as count/total, for example "失败次数：1/3".
            if (row.usedUp()) {
                holder.taskFailtimesTv.setText("认证失败" + detail.getFailtimes() + "次，已达上限，点击上传证明材料");
                holder.taskFailtimesTv.setTextColor(ContextCompat.getColor(activity, R.color.warning));
            } else {
                holder.taskFailtimesTv.setText("失败次数：" + detail.getFailtimes() + "/" + row.totaltimes);
                holder.taskFailtimesTv.setTextColor(black);
            }

            // The old listener is removed first, so setting the checked state on a recycled view
            // does not change the previous row's flag.
            holder.taskCb.setOnCheckedChangeListener(null);
            // Used-up rows show unchecked and disabled, even if their flag is set.
            holder.taskCb.setChecked(row.checked && !row.usedUp());
            holder.taskCb.setEnabled(!row.usedUp());
            // Keeps the checkbox from taking focus away from the row.
            holder.taskCb.setFocusable(false);
            holder.taskCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A direct checkbox tap already shows its new state, so only the flag and the
                    // pay total are updated, with no adapter refresh.
                    row.checked = isChecked;
                    updatePayTotal();
                }
            });
            // A tap on the row itself goes through onTaskTapped, the same as the list's item click
            // listener.
            view.setOnClickListener(v -> onTaskTapped(position));
            return view;
        }
    }
}
