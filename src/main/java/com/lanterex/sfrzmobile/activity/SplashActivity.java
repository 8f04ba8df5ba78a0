/*
 * Shows the splash screen and prepares launch state before moving on. On a first run (the stored
 * isFirstStart flag is missing or true) it only opens AgreeToUseActivity and finishes. Otherwise
 * it loads the preset banner bitmaps into AppAppliccation.advertBitmaps, makes sure the Advert
 * table has data, and reads the stored adverts. isFirstStart then maintains the stored UUID and
 * launch counter and starts updateNews, which syncs advert changes from the server on a background
 * thread. A one-second countdown and a five-second delayed runnable both lead to toWelcome, which
 * requests location permissions, writes advert images to disk and opens WelcomeActivity.
 */
package com.lanterex.sfrzmobile.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.bean.AdvertBean;
import com.lanterex.sfrzmobile.config.AppConfig;
import com.lanterex.sfrzmobile.dialog.AgreeMessage;
import com.lanterex.sfrzmobile.net.SfrzHttp;
import com.lanterex.sfrzmobile.utils.Base64;
import com.lanterex.sfrzmobile.utils.DatabaseUtils;
import com.lanterex.sfrzmobile.utils.FileUtil;
import com.lanterex.sfrzmobile.utils.Logger;
import com.lanterex.sfrzmobile.utils.RandomUUID;
import com.lanterex.sfrzmobile.utils.SharePreUtils;
import com.lanterex.sfrzmobile.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    private static final int REQUEST_CODE_ASK_PERMISSON = 1;//获取权限请求码
    private Runnable runnable;
    private Handler handler;
    private Activity activity;
    /**
     * Threshold for the stored startTimes counter in isFirstStart; once the count is above 1, the
     * early branch only refreshes adverts and does not rewrite the first-launch defaults.
     */
    private long GET_NEWS_WITHOUT_WAIT = 1L;
    private LinearLayout agreeToUse;
    private TextView textView;
    private TextView agreeToUseTextView;
    private Button agreeToUseBtn;
    private DatabaseUtils databaseUtils;
    /**
     * Seconds shown on the skip label. The timer task decrements before it displays, so the first
     * tick shows 4, and the label is hidden once the value drops below 0.
     */
    private int countdown=5;
    private CheckBox agreeToUseCheckbox;
    /**
     * Runs timerTask on its own thread. A cancelled Timer cannot be scheduled again, so it is
     * scheduled once per activity instance.
     */
    Timer timer = new Timer();
    /**
     * Stored adverts, assigned only on the non-first-start path; getPicIDs and toWelcome both read
     * it.
     */
    private List<AdvertBean> advertList;
    /**
     * Identifier sent with every request in updateNews; isFirstStart sets it from the stored
     * uuidKey, and the permission path later reassigns it from RandomUUID.UUID.
     */
    private String uuid;

    //预设广告图
    int[] PRESET_RES = {
            R.mipmap.banner1,
            R.mipmap.banner2,
            R.mipmap.banner3};

    AgreeMessage agreeMessageService;
    AgreeMessage agreeMessagePrivacy;

    /**
     * Read in onCreate with a default of true, so a missing key counts as a first run.
     */
    private boolean firstStart = true;

    /**
     * Adds the permission only when it is not yet granted, so the batch request asks only for what
     * is missing.
     */
    private void addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {//如果应用没有获得对应权限,则添加到列表中,准备批量申请
            permissionsList.add(permission);
        }
    }

    /**
     * Background location is added only on Android 10 (Q) and later. With nothing missing, uuid is
     * taken at once; otherwise the system dialog opens and uuid is set in
     * onRequestPermissionsResult. The request is asynchronous, so toWelcome carries on without
     * waiting for the answer.
     */
    private void requestPermissions() throws IOException{
        List<String> permissionsList = new ArrayList<>();
        addPermission(permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION);
        addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            addPermission(permissionsList, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        if (permissionsList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_PERMISSON);
        } else {
            //说明权限已经申请了
            uuid = RandomUUID.UUID( activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSON:
                // uuid is reassigned for each granted entry, so one grant out of several is
                // enough; results for other request codes are ignored.
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        //申请成功
                        uuid = RandomUUID.UUID( activity);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_splash);
        setContentView(R.layout.activity_splash);
        activity = this;
        //判断是不是首次运行
        firstStart = SharePreUtils.getBooleanData(activity,"isFirstStart",true);
        // The second call overrides the first, leaving the orientation fixed against sensor
        // rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        // On first start none of the advert or handler fields are set and the timer is not
        // scheduled before finish(); initView still runs.
        if (firstStart){
            //未同意用户协议
            Intent intent = new Intent(this,AgreeToUseActivity.class);
            startActivity(intent);
            finish();
        }else {
            //已经同意用户协议
            //同意后加载资源
            //加载预设广告图
            for (int i = 0; i < PRESET_RES.length; i++) {
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), PRESET_RES[i]);//读取原始位图
                AppAppliccation.advertBitmaps[i] = bitmap;
            }
            databaseUtils = new DatabaseUtils(this);
            // Seeds the Advert table when it is empty, so getAdvertData below reads an initialised
            // table.
            boolean dataExists = databaseUtils.isDataExists("Advert");
            if (!dataExists) {
                databaseUtils.initAdvertTable();
            }
            advertList = databaseUtils.getAdvertData();
            ButterKnife.bind(this);
            // Must come after advertList is loaded, because it passes getPicIDs(advertList) to
            // updateNews.
            isFirstStart();
            // First tick after one second, then one each second. With countdown at 5, the label
            // reads 4, 3, 2, 1, 0 at seconds 1 to 5, in step with the 5000 ms delay below.
            timer.schedule(timerTask, 1000, 1000);
            //延迟5秒钟开始
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    toWelcome();
                }
            };
            handler.postDelayed(runnable, 5000);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Publishes the app-specific pictures directory as shared static paths: one with a
        // trailing slash, for joining file names, and one without.
        AppConfig.SFRZ_FILE_PATH = getExternalFilesDir(Environment.DIRECTORY_PICTURES)+"/";
        AppConfig.SFRZ_FILE_PATH_PLUS = String.valueOf(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the countdown ends (Back, or the first-start path) must not open
        // WelcomeActivity later, and the timer's thread ends with the screen.
        timer.cancel();
        if (handler != null) handler.removeCallbacks(runnable);
    }

    /**
     * Makes the countdown label a skip button. A tap goes to WelcomeActivity at once and removes
     * the pending five-second runnable, so toWelcome does not run a second time.
     */
    private void initView() {
        textView = findViewById(R.id.countdown);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.countdown) {
                        //手动后直接进入登陆界面
                        toWelcome();
                        // runnable is assigned only together with handler on the non-first-start
                        // path, so this check also keeps the null handler from being used.
                        if (runnable != null)
                            handler.removeCallbacks(runnable);
                    }
                }
            });
    }

    /**
     * 读取txt数据
     */
    private String loadTxt(String fileName) {
        String msg;
        String heardMsg = null;
        AssetManager assetManager = this.getAssets();
        try {
            InputStream inputStream = assetManager.open(fileName);
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream,
                    StandardCharsets.UTF_8));
            msg = bf.readLine();//获取第一行数据
            while (msg != null) {
                heardMsg = heardMsg + msg + "\n";
                msg = bf.readLine();
            }
            heardMsg = heardMsg.replace("null", "");
        } catch (IOException e) {
            heardMsg = "ERROR";
            e.printStackTrace();
        }
        return heardMsg;
    }
    /**
     * Joins each advert's picid with commas, comparing a running count with the size to leave out
     * the separator after the last one. For picids 3 and 7 the result is "3,7"; an empty list
     * gives "". The result is sent as picids in updateNews.
     */
    public String getPicIDs(List<AdvertBean> advertBeans) {
        Iterator<AdvertBean> iterator = advertBeans.iterator();
        StringBuilder stringBuilder = new StringBuilder();
        int x = 0;
        int size = advertBeans.size();
        while (iterator.hasNext()) {
            x++;
            AdvertBean advertBean = iterator.next();
            stringBuilder.append(advertBean.picid);
            if (x != size) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }
    //维护UUID
    public boolean isFirstStart(){
            //首次启动生成UUID
            //本地存储uuidKey属性
            uuid = SharePreUtils.getStringSp(activity,"uuidKey","null");
            if (uuid.equals("null")) {//生成一个UUID
                boolean upperCase = new Random().nextBoolean();
                uuid = RandomUUID.getUUID(upperCase);
                SharePreUtils.saveStringSp(activity,"uuidKey",uuid);
            }
            long startTimes = SharePreUtils.getLongData(activity, "startTimes", 0L);
            if (!firstStart && (startTimes > GET_NEWS_WITHOUT_WAIT)) {

                // If areaid still holds the marker text it is compared with, the saved areaid
                // replaces it before updateNews reads it.
                if (AppAppliccation.areaid.equals("未选择到区县")) {
                    AppAppliccation.areaid = SharePreUtils.getStringSp(activity, "areaid", "null");
                }
                updateNews(getPicIDs(advertList));
                SharePreUtils.saveLongData(activity, "updateTime", System.currentTimeMillis());
                return false;
            }
            // Reached only while startTimes is at most 1. It counts the launch and resets the
            // helpUrl entry, updateTime and getWechatTime.
            startTimes++;
            SharePreUtils.saveLongData(activity, "startTimes", startTimes);
            //微信界面url
            SharePreUtils.saveStringSp(activity, "helpUrl", "https://mp.weixin.qq.com/s/JiHhOeRKeD34bVfCmjDMuQ");
            updateNews(getPicIDs(advertList));
            //默认时间
            SharePreUtils.saveLongData(activity, "updateTime", System.currentTimeMillis());
            SharePreUtils.saveLongData(activity,"getWechatTime",0L);
            // Returns firstStart, which is false whenever onCreate calls this method.
            return firstStart;
    }
    private void refreshAdvertList(){
        advertList.clear();
        advertList.addAll(databaseUtils.getAdvertData());
    }
    /**
     * Runs on a new thread, so every toast goes through runOnUiThread. It first requests a message
     * code with uuid and a timestamp; the reply text exception marks a failed call. It then sends
     * the prefixed code, uuid, the known picids and the area to fetch advert changes. Only
     * JSONException is caught here.
     */
    public void updateNews(String picids) {
        new Thread(()-> {
            try {
                String time = Utils.getStampTime();
                String response = SfrzHttp.postMsgCode(uuid, uuid + time, time);
                if (!response.equals("exception")) {//正常返回
                    JSONObject jsonObject = new JSONObject(response);
                    String msgcode = jsonObject.getString("msgcode");
                    msgcode = "123456" + msgcode;
                    // Falls back to the saved areaid, or 0001 when none is saved, whenever the
                    // global holds either unset value.
                    if (AppAppliccation.areaid.equals("未选择到区县") || AppAppliccation.areaid.equals("null")) {
                        AppAppliccation.areaid = SharePreUtils.getStringSp(activity, "areaid", "0001");
                    }
                    response = SfrzHttp.postGetAppAdvert(msgcode, uuid, picids, AppAppliccation.areaid);
                    jsonObject = new JSONObject(response);
                    String resultcode = jsonObject.getString("resultcode");
                    if (resultcode.equals("0")) {
                        JSONArray resultDatas = new JSONArray(jsonObject.getString("resultDate"));
                        for (int i = 0; i < resultDatas.length(); i++) {
                            JSONObject advert = resultDatas.getJSONObject(i);
                            // zjkType is only ever switched on here. Once one advert's areaid
                            // starts with the fixed prefix, it stays true and later entries are
                            // not checked.
                            if (!AppAppliccation.zjkType) {
                                String areaid = advert.getString("areaid");
                                AppAppliccation.zjkType = areaid.startsWith("000307");
                            }
                            // State 0 decodes the base64 picture, writes it as temp<picid>.jpg
                            // under the pictures directory and inserts the row. State 1 deletes
                            // the row with that picID. Any other state shows a toast for that
                            // entry.
                            if (advert.getInt("state") == 0) {
                                String linkurl = advert.getString("linkUrl");
                                String linktitle = advert.getString("linkTitle");
                                String newsPic = advert.getString("tabPic");
                                int picid = advert.getInt("picID");
                                long createTime = System.currentTimeMillis();
                                Logger.i("linkMessage", "linkTitle:" + linktitle + "  linkUrl:" + linkurl);
                                AdvertBean advertBean = new AdvertBean();
                                advertBean.picid = picid;
                                advertBean.picbase64 = Base64.decode(newsPic);//解码
                                FileUtil.byte2File(advertBean.picbase64, String.valueOf(getExternalFilesDir(Environment.DIRECTORY_PICTURES)), "/temp" + picid + ".jpg");//保存图片
                                advertBean.linkurl = linkurl;
                                advertBean.linktitle = linktitle;
                                advertBean.createtime = createTime;
                                DatabaseUtils.insertAdvertData(advertBean);
                            } else if (advert.getInt("state") == 1) {
                                int picid_delete = advert.getInt("picID");
                                DatabaseUtils.deleteAdvertData(String.valueOf(picid_delete));
                            } else {
                                runOnUiThread(() -> Utils.showToast(activity, "通知更新出现了一些小问题", Toast.LENGTH_SHORT));
                            }
                        }
                    } else if (resultcode.equals("1")) {
                        runOnUiThread(() -> Utils.showToast(activity, "暂无通知更新", Toast.LENGTH_SHORT));
                    } else {
                        runOnUiThread(() -> Utils.showToast(activity, "通知更新失败", Toast.LENGTH_SHORT));
                    }
                } else {
                    runOnUiThread(() -> Utils.showToast(activity, "加密失败", Toast.LENGTH_SHORT));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).start();
    }
    /**
     * On Android 6 (M) and later the permission request decides how uuid is set; on older versions
     * it is set directly. It then rewrites every stored advert image to temp<picid>.jpg, the same
     * names updateNews uses, before starting WelcomeActivity and finishing. advertList must
     * already be loaded.
     */
    public void toWelcome() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                requestPermissions();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            uuid = RandomUUID.UUID(activity);
        }
        Intent intent = new Intent(this, WelcomeActivity.class);
        for (int i = 0; i < advertList.size(); i++) {
            FileUtil.byte2File(advertList.get(i).picbase64, String.valueOf(getExternalFilesDir(Environment.DIRECTORY_PICTURES)), "/temp" + advertList.get(i).picid + ".jpg");
        }
        startActivity(intent);
        finish();
    }
    /**
     * Runs on the Timer thread and switches to the UI thread for view changes. At the sixth tick
     * countdown reaches -1: the text is set, then the timer is cancelled and the label hidden in
     * the same pass.
     */
    final TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            SplashActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    textView.setText(String.format("跳过|%d秒", countdown));
                    if (countdown<0) {
                        timer.cancel();
                        textView.setVisibility(View.GONE);
                    }
                }
            });
        }
    };
}
