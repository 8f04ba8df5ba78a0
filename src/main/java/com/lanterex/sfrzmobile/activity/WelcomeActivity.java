/*
 * Runs the app's start screen. It shows a banner of stored adverts and a looping splash video,
 * works out the user's area code from a location fix or from a province/city/district picker, and
 * sends the user on to the photo flow, worker login, help or the WeChat service page. The area
 * code is kept in AppAppliccation.areaid and in the "areaid" preference, and idcardTakePhoto reads
 * it; that method needs camera permission and a non-empty code before it opens PhotographActivity.
 * Each location fix posts message 6 to mHandler, which calls refreshCity; refreshCity swaps
 * between the regular layout and the 张家口 layout through forZJK, using the IsChange preference and
 * the IsShowAg flag to decide whether to ask. Both permission requests share one request code, and
 * onRequestPermissionsResult restarts location and the photo flow once access is granted.
 */
package com.lanterex.sfrzmobile.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.bean.AdvertBean;
import com.lanterex.sfrzmobile.config.AppConfig;
import com.lanterex.sfrzmobile.databinding.ActivityWelcomeBinding;
import com.lanterex.sfrzmobile.dialog.CommomDialog;
import com.lanterex.sfrzmobile.dialog.ExitDialog;
import com.lanterex.sfrzmobile.model.CityModel;
import com.lanterex.sfrzmobile.model.DistrictModel;
import com.lanterex.sfrzmobile.model.ProvinceModel;
import com.lanterex.sfrzmobile.net.SfrzHttp;
import com.lanterex.sfrzmobile.utils.DatabaseUtils;
import com.lanterex.sfrzmobile.utils.GlideImageLoader;
import com.lanterex.sfrzmobile.utils.IsToday;
import com.lanterex.sfrzmobile.utils.RandomUUID;
import com.lanterex.sfrzmobile.utils.SharePreUtils;
import com.lanterex.sfrzmobile.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.picker.PickerView;
import com.youth.picker.entity.PickerData;
import com.youth.picker.listener.OnPickerClickListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Work that runs on network threads or in location callbacks reaches the UI through mHandler or
 * runOnUiThread. AppAppliccation and AppConfig statics carry the results to other screens.
 */
public class WelcomeActivity extends BaseActivity {
    private Activity activity;

    /**
     * Both requestPermissions and requestPermissionsNext send this one code, so
     * onRequestPermissionsResult handles either request in a single case and uses the permissions
     * array to tell them apart.
     */
    private static final int REQUEST_CODE_ASK_PERMISSON = 1;
    /**
     * Message codes for mHandler. KEEP_TIME_DESC counts down the time field into vs_tv. RESET_TIME
     * hides the fl_vs view and then asks for permissions.
     */
    private static final int KEEP_TIME_DESC = 10;
    private static final int RESET_TIME = 11;
    private int versionCode = 0;
    private String uuid;
    PackageInfo packageInfo;
    String currentVersionName;
    private int currentVersionCode;
    private ProgressDialog pd;
    /**
     * Seconds shown in the countdown text. Each KEEP_TIME_DESC message lowers it by one.
     */
    private int time = 5;
    private int currentVolume = 0;
    /**
     * onPause sets this to true. The seek-complete listener set in initView clears it once
     * playback restarts after onResume seeks back.
     */
    private boolean isPause = false;
    private boolean isJump = false;
    private String url;
    private String isForceUpdate;
    private File file;
    private TextView vs_tv;
    /**
     * Video position in milliseconds, saved in onPause. A value of 0 makes onResume start the
     * video from the beginning instead of seeking.
     */
    private int currentPosition;
    private View inflate;
    private ViewStub viewStub;
    private ActivityWelcomeBinding binding;
    private Banner banner;
    private DatabaseUtils databaseUtils;
    /**
     * One banner page is made for each entry here, in database order.
     */
    private List<AdvertBean> advertList;
    // 城市和邮编
    private List<ProvinceModel> provinceModelList;
    /**
     * Last city saved under the "city0" preference; refreshCity reads it to decide whether the 张家口
     * layout applies.
     */
    private String city0;
    private String idenType;

    /**
     * Only defers to the superclass.
     */
    @Override
    public void startLocalVoiceInteraction(Bundle privateInitData) {
        super.startLocalVoiceInteraction(privateInitData);
    }

    //本机SHA1签名
    public static String sHA1(Context context) {
        // Hashes the first signing certificate of this package with SHA-1 and returns it as
        // upper-case hex pairs joined by colons. A missing package or algorithm prints the trace
        // and returns null.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();
            for (byte aPublicKey : publicKey) {
                // Masking with 0xFF stops sign extension: a byte of -1 gives "ff" → "FF" rather
                // than "ffffffff". A byte of 0x0A gives "A", which the next line pads to "0A".
                String appendString = Integer.toHexString(0xFF & aPublicKey)
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1) hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Each byte adds a trailing colon, so the last character is dropped. A 20-byte digest
            // yields 60 characters, cut to 59.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    //加载页面
    public void toWebsite(String url, String title) {
        // Opens SearchActivity with the page address in "website" and its heading in "title".
        // Banner clicks and the WeChat service button both use this.
        Intent intent = new Intent();
        intent.setClass(activity, SearchActivity.class);
        intent.putExtra("website", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    //获取微信客服链接
    public void getWechatURL() {
        // Runs on a new thread because it makes two blocking requests in a row. First it gets a
        // message code for uuid plus a timestamp, then it sends that code with a fixed prefix to
        // fetch the service link. A reply of "exception" counts as a failed call.
        new Thread(() -> {
            uuid = RandomUUID.UUID(activity);
            String stampTime = Utils.getStampTime();
            String md5Source = uuid + stampTime;
            String msgCodeReply = SfrzHttp.postMsgCode(uuid, md5Source, stampTime);
            if (!msgCodeReply.equals("exception")) {
                try {
                    JSONObject object = new JSONObject(msgCodeReply);
                    String msgCode = object.getString("msgcode");
                    String wechatUrl = SfrzHttp.postGetAppWechatUrl("123456" + msgCode, uuid);
                    if (!wechatUrl.equals("exception")) {
                        object = new JSONObject(wechatUrl);
                        String resp = object.getString("resultcode");
                        // A resultcode of "0" means the reply is good. The link is cached in
                        // memory and in the "helpUrl" preference so the button can reuse it for
                        // the next two minutes without a request.
                        if (resp.equals("0")) {
                            AppAppliccation.helpURL = object.getString("linkUrl");
                            SharePreUtils.saveStringSp(activity, "helpUrl", AppAppliccation.helpURL);
                            toWebsite(AppAppliccation.helpURL, "微信客服");
                        }
                    } else
                        toWebsite("https://mp.weixin.qq.com/s/JiHhOeRKeD34bVfCmjDMuQ", "微信客服");
                } catch (JSONException e) {
                    // A malformed reply is only printed; no page opens and no message is shown.
                    e.printStackTrace();
                }

            } else runOnUiThread(() -> Utils.showToast(activity, "加密失败", Toast.LENGTH_SHORT));
        }).start();
    }

    /**
     * Removes temp0.jpg to temp4.jpg from the app's Pictures folder. These are the same
     * temp<picid>.jpg names that initBanner loads.
     */
    private void deleteLocalPic() {
        for (int i = 0; i < 5; i++) {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/temp" + i + ".jpg");
            if (file.exists()) file.delete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        activity = this;

        databaseUtils = new DatabaseUtils(WelcomeActivity.this);
        // The advert table is filled once, on first run, so getAdvertData below always has a table
        // to read.
        boolean isExists = databaseUtils.isDataExists("Advert");
        if (!isExists) {
            //初始化广告数据库信息
            databaseUtils.initAdvertTable();
        }

        // Must be read before initView, because initBanner builds the pages from this list.
        advertList = databaseUtils.getAdvertData();
        //初始化广告
        banner = binding.banner;
        // banner has to be assigned first, since initView starts the banner straight away.
        initView();
        //初始化行政区域
        provinceModelList = initProvinceXML();
        // Location updates start only when coarse location is already granted. Otherwise areaid is
        // cleared to "", and idcardTakePhoto then asks the user to pick a district until a fix or
        // a pick fills it in. onRequestPermissionsResult starts location later if access is
        // granted.
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initLocation();
        } else {
            AppAppliccation.areaid="";
        }
        // The picker gets three levels: provinces, cities per province and districts per city. The
        // fourth level is an empty map, so a choice ends at district level.
        PickerData pickerData = new PickerData();
        pickerData.setFirstDatas(mProvinceDatas);
        pickerData.setSecondDatas(mCitisDatasMap);
        pickerData.setThirdDatas(mDistrictDatasMap);
        pickerData.setFourthDatas(new HashMap<>());
        pickerView = new PickerView(this, pickerData);
        //帮助中心
        binding.btnsearch.imgSearch.setOnClickListener(l -> {
            Intent intent = new Intent(activity, HelpActivity.class);
            startActivity(intent);
        });
        //微信客服
        binding.btnskf.imgKf.setOnClickListener(l -> {
            // Limits link requests to one per two minutes. A stored time of 0 means there has
            // never been a request. For example, a click 90 s after the last fetch gives 90000 ≤
            // 120000, so the cached page opens with no request.
            if (SharePreUtils.getLongData(activity, "getWechatTime", 0L) == 0) {
                //一次都没请求过微信客服
                getWechatURL();
                SharePreUtils.saveLongData(activity, "getWechatTime", System.currentTimeMillis());
                // This read happens just after the thread starts, so it gets the link saved
                // before, not the one being fetched. The thread opens the new page itself when its
                // reply comes back.
                AppAppliccation.helpURL = SharePreUtils.getStringSp(activity, "helpUrl", AppAppliccation.helpURL);
            } else {
                if (System.currentTimeMillis() - SharePreUtils.getLongData(activity, "getWechatTime", 0L) > 2 * 60 * 1000) {
                    //每次间隔时间大于两分钟
                    getWechatURL();
                    SharePreUtils.saveLongData(activity, "getWechatTime", System.currentTimeMillis());
                    AppAppliccation.helpURL = SharePreUtils.getStringSp(activity, "helpUrl", AppAppliccation.helpURL);
                } else {
                    AppAppliccation.helpURL = SharePreUtils.getStringSp(activity, "helpUrl", AppAppliccation.helpURL);
                    toWebsite(AppAppliccation.helpURL, "微信客服");
                }
            }
        });
        //开始
        binding.btnstart.imgClick.setOnClickListener(v -> {
            // The "first" flag is saved and a spinner is shown. Then any missing phone, storage or
            // camera permissions are requested and the photo flow is tried. idcardTakePhoto
            // cancels the spinner on each of its branches. If the camera is not yet allowed,
            // onRequestPermissionsResult calls it again once access is granted.
            AppAppliccation.isWorker = false;
            SharePreUtils.saveBooleanData(activity, "first", true);
            pd = new ProgressDialog(activity);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setMessage("正在加载中,请稍等...");
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            try {
                requestPermissionsNext();
            } catch (IOException e) {
                e.printStackTrace();
            }
            idcardTakePhoto();
        });
        //开始（张家口版本）
        binding.btnstartZJK.setOnClickListener(v -> {
            // Same flow as the regular start button, but the "first" flag is not saved.
            AppAppliccation.isWorker = false;
            pd = new ProgressDialog(activity);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setMessage("正在加载中,请稍等...");
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            // The spinner is dismissed right after it appears. pd is still assigned, so the
            // pd.cancel calls in idcardTakePhoto have an object to act on.
            if (pd.isShowing()) pd.dismiss();
            try {
                requestPermissionsNext();
            } catch (IOException e) {
                e.printStackTrace();
            }
            idcardTakePhoto();
        });
        binding.about.setOnClickListener(l -> {
            startActivity(new Intent(WelcomeActivity.this, AboutActivity.class));
        });
        // The location request is made as the screen opens. Below Android M there are no runtime
        // permissions, so uuid is made straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                requestPermissions();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else uuid = RandomUUID.UUID(activity);
    }

    /**
     * Built in onCreate from the region data; SelectLocation shows it under the location button.
     */
    PickerView pickerView;

    /**
     * Click handler for the location button. It shows the picker and sets the listener again each
     * time, so both callbacks use the current binding and provinceModelList.
     */
    public void SelectLocation(View v) {
        pickerView.show(binding.btnLoca);
        pickerView.setOnPickerClickListener(new OnPickerClickListener() {
            @Override
            public void OnPickerClick(PickerData data) {
                // OnPickerClick handles a pick from the picker. It resolves the district code,
                // saves the selection, and offers the 张家口 layout when that city is chosen.
                if (data.getSelectText().equals("")) {
                    //如果没有选择，则selectText为“”
                    binding.btnLoca.setText("---");
                    pickerView.dismiss();
                } else {
                    AppAppliccation.city = data.getSecondText();
                    //通过市和区县的名字查找区县代码，用于提交参数
                    for (int i = 0; i < provinceModelList.size(); i++) {
                        List<CityModel> cityList = provinceModelList.get(i).getCityList();
                        for (int j = 0; j < cityList.size(); j++) {
                            CityModel cityModel = cityList.get(j);
                            List<DistrictModel> districtList = cityModel.getDistrictList();
                            for (int k = 0; k < districtList.size(); k++) {
                                DistrictModel districtModel = districtList.get(k);
                                if (districtModel.getName().equals(data.getThirdText()) && cityModel.getName().equals(data.getSecondText())) {
                                    AppAppliccation.areaid = districtModel.getZipcode();
                                    SharePreUtils.saveStringSp(activity, "areaid", AppAppliccation.areaid);
                                }
                            }
                        }
                    }
                    Log.e("CITY_NAME", AppAppliccation.areaid);
                    data.getThirdDatas();
                    // The full selected text is kept as city_normal0. refreshCity shows it again
                    // when location later fails.
                    AppAppliccation.city_normal = data.getSelectText();
                    SharePreUtils.saveStringSp(activity, "city0", data.getSecondText());
                    SharePreUtils.saveStringSp(activity, "city_normal0", data.getSelectText());
                    // A missing IsChange entry reads as false here, so a first pick of 张家口市 leads
                    // to the prompt.
                    boolean IsChange = SharePreUtils.getBooleanSp(activity, AppAppliccation.IsChange, false);
                    binding.btnLoca.setText(data.getSelectText());
                    pickerView.dismiss();

                    if (AppAppliccation.city.equals("张家口市")) {
                        //城市是张家口市
                        if (AppAppliccation.zjkType) {
                            if (IsChange) {
                                //已经切换过了，无需询问
                            } else {
                                new AlertDialog.Builder(activity).setTitle("切换版本").setMessage("请确认是否切换到张家口版本")
                                        .setCancelable(false)
                                        .setPositiveButton("确定", (dialog1, which) -> {
                                            AppAppliccation.isZJK = "0";
                                            binding.btnLoca.setText(data.getSecondText());
                                            binding.btnLoca.setTextColor(Color.BLACK);
                                            // View.GONE hides the regular layout, so only the
                                            // 张家口 start button stays.
                                            forZJK(View.GONE);
                                            binding.vvSplash.setVisibility(View.VISIBLE);
                                            binding.vvSplash.start();
                                            SharePreUtils.saveBooleanSp(activity, AppAppliccation.IsChange, true);
                                            IsShowAg = false;
                                        }).setNegativeButton("取消", (dialog, which) -> {
                                    SharePreUtils.saveBooleanSp(activity, AppAppliccation.IsChange, false);
                                    // Declined: later refreshes do not ask again.
                                    IsShowAg = true;
                                    dialog.dismiss();
                                }).show();
                                // show() returns before any button is pressed, so this runs first
                                // and the confirm handler later sets the flag back to false.
                                IsShowAg = true;
                            }
                        } else Log.i("ZJK Type", "Existing News, not load ZJK page");
                    } else {
                        // Any other city brings back the regular layout, clears isZJK and resets
                        // IsChange, so choosing 张家口市 again will ask again. The splash video is
                        // hidden and paused.
                        forZJK(View.VISIBLE);
                        IsShowAg = false;
                        SharePreUtils.saveBooleanSp(activity, AppAppliccation.IsChange, false);
                        AppAppliccation.isZJK = "";
                        binding.btnLoca.setTextColor(Color.WHITE);
                        binding.vvSplash.setVisibility(View.GONE);
                        binding.vvSplash.pause();
                    }
                }
            }

            //确定城市
            @Override
            public void OnPickerConfirmClick(PickerData data) {

                // Confirm resolves areaid from the deepest level that was chosen: a district
                // through the tree search, a city through mCitiesZipcodeMap, a province through
                // mProvinceZipcodeMap, or "00" when nothing is chosen. For example, a province
                // with empty city and district text takes the third branch and shows the province
                // name.
                if (data.getSelectText().equals("")) {
                    binding.btnLoca.setText("定位中");
                    pickerView.dismiss();
                } else {
                    AppAppliccation.city_normal = data.getSelectText();
                    AppAppliccation.city = data.getSecondText();
                    SharePreUtils.saveStringSp(activity, "city0", data.getSecondText());
                    SharePreUtils.saveStringSp(activity, "city_normal0", data.getSelectText());
                    Set<String> keys_p = mProvinceZipcodeMap.keySet();
                    Set<String> keys_s = mCitiesZipcodeMap.keySet();
                    //选择到了3级，直接返回区级ID
                    if (!data.getThirdText().equals("") && data.getThirdText() != null) {
                        for (int i = 0; i < provinceModelList.size(); i++) {
                            List<CityModel> cityList = provinceModelList.get(i).getCityList();
                            for (int j = 0; j < cityList.size(); j++) {
                                CityModel cityModel = cityList.get(j);
                                List<DistrictModel> districtList = cityModel.getDistrictList();
                                for (int k = 0; k < districtList.size(); k++) {
                                    DistrictModel districtModel = districtList.get(k);
                                    if (districtModel.getName().equals(data.getThirdText()) && cityModel.getName().equals(data.getSecondText())) {
                                        AppAppliccation.areaid = districtModel.getZipcode();
                                    }
                                }
                            }
                        }
                        binding.btnLoca.setText(data.getThirdText());
                    } else if (!data.getSecondText().equals("") && data.getSecondText() != null) {
                        //选择的为2级，返回市级的ID
                        for (String key : keys_s) {
                            // The whole key set is scanned for an equal key. The effect is the
                            // same as looking up the chosen name, and areaid stays unchanged when
                            // the name is missing.
                            if (key.equals(data.getSecondText()))
                                AppAppliccation.areaid = mCitiesZipcodeMap.get(key);
                        }
                        binding.btnLoca.setText(data.getSecondText());
                    } else if (!data.getFirstText().equals("") && data.getFirstText() != null) {
                        //选择的为1级，返回省级ID
                        for (String key : keys_p) {
                            if (key.equals(data.getFirstText()))
                                AppAppliccation.areaid = mProvinceZipcodeMap.get(key);
                        }
                        binding.btnLoca.setText(data.getFirstText());
                    } else {
                        //什么都没有选择
                        AppAppliccation.areaid="00";
                        binding.btnLoca.setText("定位中");
                    }
                    //保存areaid
                    SharePreUtils.saveStringSp(activity, "areaid", AppAppliccation.areaid);
                    // Unlike OnPickerClick, a missing IsChange entry reads as true here. When
                    // nothing has been saved yet, confirming 张家口市 skips the prompt and leaves the
                    // layout as it is.
                    boolean IsChange = SharePreUtils.getBooleanSp(activity, AppAppliccation.IsChange, true);
                    if (AppAppliccation.city.equals("张家口市")) {
                        //城市是张家口市
                        if (IsChange) {
                            //已经切换过了，无需询问
                        } else {
                            new AlertDialog.Builder(activity).setTitle("切换版本").setMessage("请确认是否切换到张家口版本")
                                    .setCancelable(false)
                                    .setPositiveButton("确定", (dialog1, which) -> {
                                        AppAppliccation.isZJK = "0";
                                        forZJK(View.GONE);
                                        binding.btnLoca.setText(data.getSecondText());
                                        binding.btnLoca.setTextColor(Color.BLACK);
                                        binding.vvSplash.setVisibility(View.VISIBLE);
                                        binding.vvSplash.start();
                                        SharePreUtils.saveBooleanSp(activity, AppAppliccation.IsChange, true);
                                        IsShowAg = false;
                                    }).setNegativeButton("取消", (dialog, which) -> {
                                        IsShowAg = true;
                                        SharePreUtils.saveBooleanSp(activity, AppAppliccation.IsChange, false);
                                        dialog.dismiss();
                                    }).show();
                            // Runs as soon as the dialog is shown. The confirm handler later sets
                            // it back to false and the decline handler keeps it true.
                            IsShowAg = true;
                        }
                    } else {
                        // Leaving 张家口市 resets the layout, the flag and the saved choice the same
                        // way OnPickerClick does.
                        IsShowAg = false;
                        forZJK(View.VISIBLE);
                        SharePreUtils.saveBooleanSp(activity, AppAppliccation.IsChange, false);
                        AppAppliccation.isZJK = "";
                        binding.btnLoca.setTextColor(Color.WHITE);
                        binding.vvSplash.setVisibility(View.GONE);
                        binding.vvSplash.pause();
                    }
                }
            }
        });
    }

    /**
     * Opens WorkerActivity only when "islogin" is set and the saved "time_login" passes
     * IsToday.IsTodayOk; the saved phone is passed along. A time that cannot be parsed leaves
     * isToday false. Any failed check clears "islogin" and opens LoginActivity.
     */
    public void workLogin(View view) {
        //判断登录是否过期
        SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        //判断是否已经登录
        boolean islogin = SharePreUtils.getBooleanData(activity, "islogin", false);
        if (islogin) {
            boolean isToday = false;
            String time = sharedPreferences.getString("time_login", "");
            try {
                isToday = IsToday.IsTodayOk(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (isToday) {
                String phone = sharedPreferences.getString("phone", "");
                Intent intent = new Intent(activity, WorkerActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
            } else {
                SharePreUtils.saveBooleanData(activity, "islogin", false);
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent);
            }
        } else {
            SharePreUtils.saveBooleanData(activity, "islogin", false);
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * When both location permissions are already granted no dialog appears and
     * onRequestPermissionsResult is never called, so uuid is made here instead.
     */
    private void requestPermissions() throws IOException {
        //  requestPermissions: 在这里请求定位权限，并在用户处理完权限请求后，调用 onRequestPermissionsResult() 方法。
        List<String> permissions = new ArrayList<>();//创建一个String的集合
        addPermission(permissions, Manifest.permission.ACCESS_COARSE_LOCATION);
        addPermission(permissions, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissions.size() > 0) {
            ActivityCompat.requestPermissions(activity,
                    permissions.toArray(new String[permissions.size()]),
                    REQUEST_CODE_ASK_PERMISSON);//请求集合中尚未授予的权限
        } else uuid = RandomUUID.UUID(this);
    }

    /**
     * Asks for phone state, storage and camera in a single dialog. If all are already granted,
     * uuid is made at once for the same reason as in requestPermissions.
     */
    private void requestPermissionsNext() throws IOException {
        //  requestPermissionsNext: 在这里请求拍照所需的权限，并在用户处理完权限请求后，调用 onRequestPermissionsResult() 方法。
        List<String> permissions = new ArrayList<>();//创建一个String的集合
        addPermission(permissions, Manifest.permission.READ_PHONE_STATE);
        addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE);
        addPermission(permissions, Manifest.permission.CAMERA);
        if (permissions.size() > 0) {
            ActivityCompat.requestPermissions(activity,
                    permissions.toArray(new String[permissions.size()]),
                    REQUEST_CODE_ASK_PERMISSON);//请求集合中尚未授予的权限
        } else uuid = RandomUUID.UUID(activity);
    }

    /**
     * Adds a permission only when it is not yet granted, so a request never lists one the app
     * already holds, and an empty list means nothing needs asking.
     */
    private void addPermission(List<String> permissionsList, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSON:
                // RandomUUID.UUID is called once for each granted entry, and any single grant sets
                // uuid. If every entry is denied, uuid is left as it was.
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        //权限已授予
                        uuid = RandomUUID.UUID(activity);
                    }
                }
                // A location grant starts the updates onCreate could not; a camera grant goes on
                // with the start button's photo flow.
                if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) initLocation();
                // The photo flow resumes only when this result includes CAMERA, so the location
                // request from onCreate never starts it.
                if (Arrays.asList(permissions).contains(Manifest.permission.CAMERA) && checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) idcardTakePhoto();
                break;
        }
    }

    /**
     * Writes the bytes to <filename>.jpg in the app's Pictures folder, creating the file if
     * needed, and returns that File. On an IOException the trace is printed and the File is still
     * returned, possibly empty.
     */
    public File getFileByByte(byte[] data, String filename) {
        String path = String.valueOf(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        final File file = new File(path + "/" + filename + ".jpg");
        Log.e("====", path + "/" + filename + ".jpg");

        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bos.write(data);
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Five local banner images, with banner1 and banner2 repeated at the end.
     */
    private int[] tempBannerPic = new int[]{R.mipmap.banner1, R.mipmap.banner2, R.mipmap.banner3, R.mipmap.banner1, R.mipmap.banner2};


    /**
     * Fills three parallel lists, one position per advert, so a click at index n opens the link
     * and title of the n-th advert.
     */
    private void initBanner() {
        List<String> bannerPic = new ArrayList<>();
        final List<String> webPageUrl = new ArrayList<>();
        final List<String> webTitle = new ArrayList<>();

        for (AdvertBean advertBean : advertList) {
            // Images are read from temp<picid>.jpg in the app's Pictures folder, so each advert's
            // picture must already be saved under that name.
            bannerPic.add(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/temp" + advertBean.picid + ".jpg");
            Log.e("LOAD_ADVERT_PIC", getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/temp" + advertBean.picid + ".jpg");
            webPageUrl.add(advertBean.linkurl);
            // Titles longer than 10 characters are cut to 10 and end in "······". A 14-character
            // title shows its first 10; one of 10 or fewer is kept whole. The cut title is also
            // the heading passed to toWebsite.
            webTitle.add(advertBean.linktitle.length() > 10 ? advertBean.linktitle.substring(0, 10) + "······" : advertBean.linktitle);
        }

        banner.setBannerStyle(4);//设置banner样式
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerPic);//设置图片集合
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.setBannerTitles(webTitle);
        banner.setOnBannerListener(position -> {
            //点击新闻跳转
            toWebsite(webPageUrl.get(position), webTitle.get(position));
        });//点击事件
        banner.isAutoPlay(true);
        // Each page stays for 2000 ms while auto-play runs; onPause stops it and onResume starts
        // it again.
        banner.setDelayTime(2000);
        banner.setIndicatorGravity(6);
        banner.start();

    }

    private void initView() {
        // Runs initBanner, reads the version name used by checkSoftVersion, then sizes the splash
        // video.
        initBanner();
        packageInfo = Utils.getPackageInfo(activity);
        currentVersionName = Utils.getVersionName(packageInfo);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // The video is sized to the full display and pinned to all four parent edges, so it covers
        // the whole RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        binding.vvSplash.setLayoutParams(layoutParams);
        // Plays the bundled raw resource sfrz through an android.resource URI built from this
        // package's name.
        binding.vvSplash.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sfrz));
        // Restarting on completion makes the video loop.
        binding.vvSplash.setOnCompletionListener(mp -> binding.vvSplash.start());
        binding.vvSplash.setOnPreparedListener(mp -> mp.setOnSeekCompleteListener(mediaPlayer -> {
            if (isPause) {
                binding.vvSplash.start();
                mediaPlayer.setLooping(true);
                isPause = false;
            }
        }));
        binding.vvSplash.setOnPreparedListener(mp -> {
            // Returning true marks every info event as handled by this listener.
            mp.setOnInfoListener((mp1, what, extra) -> true);
            // onResume seeks back to the saved position. When that seek completes after a pause,
            // playback restarts, looping is turned on and isPause is cleared, so later seeks do
            // not restart it again.
            mp.setOnSeekCompleteListener(mediaPlayer -> {
                if (isPause) {
                    binding.vvSplash.start();
                    mediaPlayer.setLooping(true);
                    isPause = false;
                }
            });
        });
    }


    private void checkSoftVersion() {
        // Runs on a worker thread. It gets a message code, then posts the version request with the
        // current version name. On resultcode "0" it reads the server's versionNumber, download
        // address and isUpdate flag.
        new Thread(() -> {
            String stampTime = Utils.getStampTime();
            String md5Source = uuid + stampTime;
            String msgCodeReply = SfrzHttp.postMsgCode(uuid, md5Source, stampTime);
            String msgCode;
            if (!msgCodeReply.equals("exception")) {
                try {
                    JSONObject object = new JSONObject(msgCodeReply);
                    msgCode = object.getString("msgcode");
                    currentVersionCode = Utils.getVersionCode(packageInfo);
                    String versionReply = SfrzHttp.postVersion("123456" + msgCode, uuid, uuid + stampTime, currentVersionName, stampTime);
                    JSONObject versionObject = new JSONObject(versionReply);
                    if (versionObject.getString("resultcode").equals("0")) {
                        versionCode = versionObject.getInt("versionNumber");
                        url = versionObject.getString("address");
                        isForceUpdate = versionObject.getString("isUpdate");
                        // A connection to the download address is opened only to read its
                        // Content-Length, which other code reads from
                        // AppAppliccation.urlconContentLength.
                        HttpURLConnection urlcon = (HttpURLConnection) (new URL(url)).openConnection();
                        AppAppliccation.urlconContentLength = urlcon.getContentLength();
                        matchVersion(url, versionCode, currentVersionCode, isForceUpdate);
                    }
                } catch (Exception e) {
                    // Any network, JSON or URL error here is only printed.
                    e.printStackTrace();
                }
            } else {
                // When the message code request fails, the spinner is dismissed and a network
                // toast is shown on the UI thread.
                if (pd != null) pd.dismiss();
                runOnUiThread(() -> Toast.makeText(activity, "网络异常，请检查网络", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * every case below runs on the main thread and may touch views. Any message code not listed
     * here throws IllegalStateException.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case KEEP_TIME_DESC:
                    // Starting from 5, three messages leave time at 2 and the text reads "2s关闭".
                    time--;
                    vs_tv.setText(time + "s关闭");
                    break;
                case RESET_TIME:
                    inflate.findViewById(R.id.fl_vs).setVisibility(View.GONE);
                    // M is the first level with runtime permissions. Below it the uuid is made
                    // directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            requestPermissions();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else uuid = RandomUUID.UUID(activity);
                    break;
                // A normal update opens the download address in a viewer through ACTION_VIEW.
                // "下次再说" sets isJump, dismisses the spinner and continues to the photo flow, which
                // needs pd to have been created already.
                case 3: // 普通更新
                    String downloadUrl = (String) msg.obj;
                    new AlertDialog.Builder(activity)
                            .setTitle("提示")
                            .setMessage("发现优化新版本，是否更新")
                            .setCancelable(false)
                            .setPositiveButton("更新", (dialog, which) -> {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(downloadUrl);
                                intent.setData(content_url);
                                startActivity(intent);
                            })
                            .setNegativeButton("下次再说", (dialog, which) -> {
                                isJump = true;
                                if (pd.isShowing()) pd.dismiss();
                                dialog.dismiss();
                                idcardTakePhoto();
                            }).show();
                    break;
                case 4: // 强制更新
                    // A forced update stores the address in AppAppliccation.url and shows a dialog
                    // whose close listener does nothing, so closing it starts no other step.
                    AppAppliccation.url = (String) msg.obj;
                    CommomDialog commomDialog = new CommomDialog(activity, R.style.dialog, "新版本正在下载，请耐心等待。。。",
                            (CommomDialog.OnCloseListener) (dialog, confirm) -> {
                            });
                    commomDialog.setTitle("更新提示").show();
                    break;
                case 5:
                    Toast.makeText(activity, "网络错误", Toast.LENGTH_LONG).show();
                    break;
                // The location listener posts this after each fix. Removing queued 6 messages
                // drops refreshes that piled up before this one ran, so a burst of fixes leads to
                // one refresh.
                case 6:
                    //在定位信息成功获取之后，刷新城市显示
                    refreshCity();
                    if (mHandler != null) {
                        mHandler.removeMessages(msg.what);
                    }
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + msg.what);
            }
        }
    };

    /**
     * Runs on the thread that called checkSoftVersion, so dialogs go through mHandler. For
     * example, server version 12 against installed 11 sends message 4 when isUpdate is "1" and
     * message 3 for any other value. An equal or older server version removes an old downloaded
     * APK and moves on to permissions and the photo flow.
     */
    private void matchVersion(String url, int versionCode, int currentVersionCode, String isForce) {
        // The file path is fixed under the app's Downloads folder; it is deleted when no newer
        // version exists.
        file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "认证助手.apk");
        //比较是否有新版本
        if (versionCode > currentVersionCode) {
            Message message = new Message();
            AppAppliccation.IsUpdate = true;
            message.obj = url;
            //判断是普通更新还是强制更新， 1 强制更新，其他为普通更新
            if (isForce.equals("1")) message.what = 4;
            else message.what = 3;
            mHandler.sendMessage(message);
        } else {
            if (file.exists()) file.delete();
            if (pd != null) pd.dismiss();
            try {
                requestPermissionsNext();
            } catch (IOException e) {
                e.printStackTrace();
            }
            idcardTakePhoto();
        }
    }

    //进行识别
    private void idcardTakePhoto() {
        try {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                //已经获取权限
                if (AppAppliccation.areaid.equals("未选择到区县")) {
                    AppAppliccation.areaid = SharePreUtils.getStringSp(activity, "areaid", "null");
                }
                // Both "null" and "" count as no area. Either code from a pick or from a location
                // fix lets the photo flow go on.
                if (!AppAppliccation.areaid.equals("null") && !AppAppliccation.areaid.equals("")) {
                    //存在areaid（手动选择或根据定位信息获取）
                    Intent in = new Intent(WelcomeActivity.this, PhotographActivity.class);
                    // pd must already exist, since it is cancelled on every branch. The start
                    // buttons and their callers create it first.
                    pd.cancel();
                    // Asks again for any phone, storage or camera permission still missing before
                    // PhotographActivity opens.
                    requestPermissionsNext();
                    // Set to false on every entry from this screen, before PhotographActivity
                    // starts.
                    AppAppliccation.isJustCollect=false;
                    startActivity(in);
                } else {
                    pd.cancel();
                    AlertDialog.Builder dialog = new AlertDialog.Builder(WelcomeActivity.this);
                    dialog.setMessage("您需要手动选择您所处区县或授予应用定位权限");
                    dialog.setPositiveButton("确定", (dialog1, which) -> Utils.showToast(activity, "请授予定位权限或手动选择区县", Toast.LENGTH_SHORT));
                    dialog.show();
                }
            } else {
                Utils.showToast(activity, "未授予相机权限无法拍照", Toast.LENGTH_SHORT);
                pd.cancel();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the user type for uuid in the background and stores it in AppAppliccation.idenType
     * on the UI thread. Only type "2" goes on to permissions and the photo flow. "exception" marks
     * a failed or unreadable reply and shows a toast.
     */
    private class MyTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (pd != null) pd.dismiss();
            AppAppliccation.idenType = s;
            if (!AppAppliccation.idenType.equals("exception")) {
                if (AppAppliccation.idenType.equals("2")) {
                    try {
                        requestPermissionsNext();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    idcardTakePhoto();
                }
            } else Toast.makeText(activity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String typeReply = SfrzHttp.postType(uuid);
            if (!typeReply.equals("exception")) {
                try {
                    JSONObject object = new JSONObject(typeReply);
                    // Also kept in the activity's idenType field before it is returned.
                    idenType = object.getString("idenType");
                    return idenType;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "exception";
                }
            } else {
                if (pd != null) pd.dismiss();
                Toast.makeText(activity, "网络异常，请重试", Toast.LENGTH_SHORT).show();
                return "exception";
            }
        }
    }

    /**
     * Keeps the 张家口 prompt from appearing again. It is set right after each prompt is shown and
     * when the user declines, and it is cleared by confirming or by choosing another city.
     */
    private Boolean IsShowAg = false; //切换提示框显示过时为TRUE
    /**
     * Applies one visibility to the four regular sections and gives the 张家口 start button the
     * opposite: GONE or INVISIBLE shows that button, and VISIBLE hides it.
     */
    private void forZJK(int visibility) {
        binding.SearchLayout.setVisibility(visibility);
        binding.HelpLayout.setVisibility(visibility);
        binding.rlStart.setVisibility(visibility);
        binding.banner.setVisibility(visibility);
        if (visibility==View.GONE||visibility==View.INVISIBLE) binding.btnstartZJK.setVisibility(View.VISIBLE);
        else if (visibility==View.VISIBLE) binding.btnstartZJK.setVisibility(View.GONE);
    }

    /**
     * Called from onResume and after each location fix. The saved city counts first; the location
     * city is used only when the saved city is not 张家口市. For example, with city0 "张家口市" and
     * IsChange true the layout switches directly and IsShowAg turns true, so the prompt below is
     * skipped.
     */
    private void refreshCity() {
        //获取切换前版本，是否是张家口市
        city0 = SharePreUtils.getStringSp(activity, "city0", "");
        String cityNormal = SharePreUtils.getStringSp(activity, "city_normal0", "");
        boolean IsChange = SharePreUtils.getBooleanSp(activity, AppAppliccation.IsChange, false);

        if (city0.equals("张家口市")) {
            //城市是张家口市
            if (IsChange) {
                //已经切换过了，直接切换
                AppAppliccation.isZJK = "0";
                forZJK(View.GONE);
                binding.btnLoca.setText(city0);
                binding.btnLoca.setTextColor(Color.BLACK);
                binding.vvSplash.setVisibility(View.VISIBLE);
                binding.vvSplash.start();
                SharePreUtils.saveBooleanSp(activity, AppAppliccation.IsChange, true);
                IsShowAg = true;
            }
            // With city0 "张家口市", IsChange false and no prompt shown yet, the user is asked once.
            // Later resumes and fixes see IsShowAg true and stay silent.
            if(!IsShowAg) {
                new AlertDialog.Builder(activity).setTitle("切换版本").setMessage("请确认是否切换到张家口版本")
                        .setCancelable(false)
                        .setPositiveButton("确定", (dialog1, which) -> {
                            AppAppliccation.isZJK = "0";
                            forZJK(View.GONE);
                            binding.btnLoca.setText(city0);
                            binding.btnLoca.setTextColor(Color.BLACK);
                            binding.vvSplash.setVisibility(View.VISIBLE);
                            binding.vvSplash.start();
                            SharePreUtils.saveBooleanSp(activity, AppAppliccation.IsChange, true);
                            IsShowAg = false;
                        }).setNegativeButton("取消", (dialog, which) -> {
                    SharePreUtils.saveBooleanSp(activity, AppAppliccation.IsChange, false);
                    // Declined: the next resume or location fix does not ask again.
                    IsShowAg = true;
                    dialog.dismiss();
                }).show();
                IsShowAg = true;
            }
        } else {
            //保存的城市不是张家口市
            if (!AppConfig.address_loca.equals("定位失败")) {
                //没有定位失败（在获得到坐标后才有相应的行政区划）
                if (AppConfig.address_loca.equals("张家口市")) {
                    //定位到张家口市
                    if (IsChange) {
                        //已经切换过了，直接切换
                        AppAppliccation.isZJK = "0";
                        SharePreUtils.saveStringSp(activity, "city0", AppConfig.address_loca);
                        binding.btnLoca.setText(AppConfig.address_loca);
                        binding.btnLoca.setTextColor(Color.BLACK);
                        forZJK(View.GONE);
                        binding.vvSplash.setVisibility(View.VISIBLE);
                        binding.vvSplash.start();
                        SharePreUtils.saveBooleanSp(activity, AppAppliccation.IsChange, true);
                        IsShowAg = true;
                    } else {
                        //询问是否切换到张家口版本
                        if (IsShowAg) return;
                        new AlertDialog.Builder(activity).setTitle("切换版本").setMessage("请确认是否切换到张家口市版本")
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog1, int which) {
                                        AppAppliccation.isZJK = "0";
                                        SharePreUtils.saveStringSp(activity, "city0", AppConfig.address_loca);
                                        binding.btnLoca.setText(AppConfig.address_loca);
                                        binding.btnLoca.setTextColor(Color.BLACK);
                                        forZJK(View.GONE);
                                        binding.vvSplash.setVisibility(View.VISIBLE);
                                        binding.vvSplash.start();
                                        SharePreUtils.saveBooleanSp(activity, AppAppliccation.IsChange, true);
                                        IsShowAg = false;
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SharePreUtils.saveBooleanSp(activity, AppAppliccation.IsChange, false);
                                IsShowAg = true;
                                // Clearing address_loca means later refreshes no longer match 张家口市
                                // until a new fix sets the city again.
                                AppConfig.address_loca = "";
                                dialog.dismiss();
                            }
                        }).show();
                        IsShowAg = true;
                    }
                }
                // Any location result, including 张家口市, is saved as city_normal0 and shown on the
                // location button.
                SharePreUtils.saveStringSp(activity, "city_normal0", AppConfig.address_loca);
                binding.btnLoca.setText(AppConfig.address_loca);
            } else if (!cityNormal.equals("")) {
                //定位失败
                SharePreUtils.saveBooleanSp(activity, AppAppliccation.IsChange, false);
                binding.btnLoca.setText(cityNormal);
                binding.btnLoca.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Only defers to the superclass.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public Object getSystemService(String name) {
        // The audio service is taken from the application context, so the manager returned is not
        // bound to this activity. Every other service comes from the default lookup.
        if (AUDIO_SERVICE.equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the shared picture paths each time the screen resumes; one form ends in "/" and the
        // other does not.
        AppConfig.SFRZ_FILE_PATH = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
        AppConfig.SFRZ_FILE_PATH_PLUS = String.valueOf(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        binding.vvSplash.resume();
        banner.start();
        // A saved position of 0 starts the video again. Any other value seeks back, which triggers
        // the seek-complete listener set in initView.
        if (currentPosition == 0) binding.vvSplash.start();

        else binding.vvSplash.seekTo(currentPosition);
        //判断是否是张家口，更换布局
        refreshCity();
    }

    @Override
    protected void onPause() {
        // Saves the video position and sets isPause so onResume can pick up where playback
        // stopped.
        super.onPause();
        binding.vvSplash.pause();
        banner.stopAutoPlay();
        isPause = true;
        currentPosition = binding.vvSplash.getCurrentPosition();
    }

    @Override
    protected void onDestroy() {
        // Stops updates only when a client exists, then releases it through destroyLocation.
        super.onDestroy();
        isJump = false;
        if (null != locationClient) stopLocation();
        binding.vvSplash.pause();
        destroyLocation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, the exit prompt opens and false is returned without calling the superclass.
        // Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitDialog.exitPromptDialog(activity, currentVolume);
            return false;
        } else return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化定位信息
     */

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * On a successful fix it stores coordinates, address and city in AppConfig, resolves areaid
     * from the deepest level the fix names, saves it, and posts message 6. A failed or null fix
     * sets AppConfig.address to "定位失败"; a failed fix also blanks the coordinates.
     */
    AMapLocationListener locationListener = aMapLocation -> {
        if (null != aMapLocation) {
            StringBuffer sb = new StringBuffer();
            //errCode等于0代表定位成功，其他的为定位失败
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                sb.append("定位成功" + "\n");
                sb.append("定位类型: " + aMapLocation.getLocationType() + "\n");
                sb.append("经    度    : " + aMapLocation.getLongitude() + "\n");
                sb.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
                sb.append("精    度    : " + aMapLocation.getAccuracy() + "米" + "\n");
                sb.append("提供者    : " + aMapLocation.getProvider() + "\n");

                sb.append("国    家    : " + aMapLocation.getCountry() + "\n");
                sb.append("省            : " + aMapLocation.getProvince() + "\n");
                sb.append("市            : " + aMapLocation.getCity() + "\n");
                sb.append("城市编码 : " + aMapLocation.getCityCode() + "\n");
                sb.append("区            : " + aMapLocation.getDistrict() + "\n");
                sb.append("区域 码   : " + aMapLocation.getAdCode() + "\n");
                sb.append("地    址    : " + aMapLocation.getAddress() + "\n");
                sb.append("标志物    : " + aMapLocation.getPoiName() + "\n");
                sb.append("定位时间: " + Utils.formatUTC(aMapLocation.getTime(), "yyyy-MM-dd HH:mm:ss") + "\n");

                AppConfig.la = String.valueOf(aMapLocation.getLatitude());
                AppConfig.lo = String.valueOf(aMapLocation.getLongitude());
                AppConfig.address = aMapLocation.getAddress();
                AppConfig.address_loca = aMapLocation.getCity();
                //获取区县对应的邮编
                Set<String> keys_p = mProvinceZipcodeMap.keySet();
                Set<String> keys_s = mCitiesZipcodeMap.keySet();
                mZipcodeDatasMap.keySet();
                // District first, then city, then province. Only the first non-empty level is
                // used, so a fix with a district never falls back to the city map.
                if (!aMapLocation.getDistrict().equals("") && aMapLocation.getDistrict() != null) {
                    for (int i = 0; i < provinceModelList.size(); i++) {
                        List<CityModel> cityList = provinceModelList.get(i).getCityList();
                        for (int j = 0; j < cityList.size(); j++) {
                            CityModel cityModel = cityList.get(j);
                            List<DistrictModel> districtList = cityModel.getDistrictList();
                            for (int k = 0; k < districtList.size(); k++) {
                                DistrictModel districtModel = districtList.get(k);
                                // Matches on the city name as well as the district name, as in the
                                // picker, since district names repeat across cities.
                                if (districtModel.getName().equals(aMapLocation.getDistrict()) && cityModel.getName().equals(aMapLocation.getCity())) {
                                    AppAppliccation.areaid = districtModel.getZipcode();
                                }
                            }
                        }
                    }
                } else if (!aMapLocation.getCity().equals("") && aMapLocation.getCity() != null) {
                    //定位到2级，返回市级的ID
                    for (String key : keys_s) {
                        if (key.equals(aMapLocation.getCity())) {
                            AppAppliccation.areaid = mCitiesZipcodeMap.get(key);
                        }
                    }
                } else if (!aMapLocation.getProvince().equals("") && aMapLocation.getProvince() != null) {
                    //定位到1级，返回省级ID
                    for (String key : keys_p) {
                        if (key.equals(aMapLocation.getProvince())) {
                            AppAppliccation.areaid = mProvinceZipcodeMap.get(key);
                        }
                    }
                } else {
                    // "00" is the code used when the fix names no district, city or province.
                    AppAppliccation.areaid = "00";
                }

                //保存areaid
                SharePreUtils.saveStringSp(activity, "areaid", AppAppliccation.areaid);
                //通知刷新城市
                Message msg = new Message();
                msg.what = 6;
                mHandler.sendMessage(msg);
            } else {
                //定位失败
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                sb.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                sb.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
                AppConfig.la = " ";
                AppConfig.lo = " ";
                AppConfig.address = "定位失败";
            }
        } else AppConfig.address = "定位失败";
    };


    private void initLocation() {
        // Called from onCreate and again after a permission grant. The null check keeps a second
        // client from starting.
        if (null != locationClient) return;
        // If construction throws, the error is dropped and locationClient stays null, so a later
        // call tries again.
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = getDefaultOption();
            // resetOption runs after getDefaultOption and overrides it: the request timeout
            // becomes 20000 ms instead of 30000, the interval stays 2500 ms, and active Wi-Fi
            // scanning is added.
            resetOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);

            locationClient.startLocation();
        } catch (Exception e) {
        }
    }

    /**
     * Needs a non-null client; onDestroy checks this before calling.
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Clearing both fields lets initLocation build a new client if it is called again.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Applied after getDefaultOption, so when the same setting appears in both, the value set here
     * is the one used.
     */
    private void resetOption() {
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);

        // 设置定位模式为高精度模式，
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否使用传感器
        locationOption.setSensorEnable(false);
        // 设置发送定位请求的时间间隔,最小值为1000，如果小于1000，按照1000算
        locationOption.setInterval(2500);
        locationOption.setWifiActiveScan(true);
        // 设置网络请求超时时间
        locationOption.setHttpTimeOut(20000);
    }

    /**
     * Continuous updates: once-location and latest-once are both off, so fixes keep arriving every
     * 2500 ms until stopLocation.
     */
    private AMapLocationClientOption getDefaultOption() {
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // 设置定位请求超时时间
        mOption.setHttpTimeOut(30000);
        // 设置定位间隔,单位毫秒
        mOption.setInterval(2500);
        mOption.setNeedAddress(true);
        // 设置是否单次定位
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        // The protocol is set through a static method, so it applies to all location clients, not
        // just this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        // 设置是否使用设备传感器
        mOption.setSensorEnable(false);
        //设置是否开启wifi扫描
        mOption.setWifiScan(true);
        // Cached locations are allowed, and GPS is not preferred over other providers.
        mOption.setLocationCacheEnable(true);
        mOption.setGpsFirst(false);
        return mOption;
    }
}
