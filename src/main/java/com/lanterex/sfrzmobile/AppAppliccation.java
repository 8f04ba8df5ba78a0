/*
 * Process-wide static state that screens read and write directly instead of passing it along. It
 * holds the selected area and city, update download details, the signed-in person's identity and
 * phone, payment details and the tasks of the current check. Values last only while the process
 * lives.
 */
package com.lanterex.sfrzmobile;

import android.graphics.Bitmap;

import com.lanterex.sfrzmobile.bean.AuthDetail;
import com.lanterex.sfrzmobile.bean.TaskitemsList;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state shared by the screens. Only static fields; the Application registered in the
 * manifest is MyApplication.
 */
public class AppAppliccation {

    //区县编码，"未选择到区县"表示还没有选择
    public static String areaid = "未选择到区县";
    //微信客服链接
    public static String helpURL = "https://mp.weixin.qq.com/s/JiHhOeRKeD34bVfCmjDMuQ";
    public static boolean isWorker = false;
    /**
     * Both city fields start empty until a screen fills them.
     */
    public static String city = "";
    public static String city_normal = "";
    //SharedPreferences的键：是否切换过张家口版本
    public static final String IsChange = "IsChange";
    public static boolean zjkType = false;
    //"0"为张家口版本
    public static String isZJK = "";
    //新版本下载地址及大小
    public static String url;
    /**
     * Size of the update download; it is 0 until set.
     */
    public static int urlconContentLength;
    public static boolean IsUpdate = false;
    public static boolean isJustCollect = false;
    //工作人员类型
    public static String idenType = "";
    //预设广告图
    public static Bitmap[] advertBitmaps = new Bitmap[3];
    public static String idcard;
    public static String tabletime;
    public static String name;
    /**
     * Set by LoginActivity after a successful worker login, with idenType set just before it.
     */
    public static String phone;
    public static boolean isProve = false;
    public static boolean isInquiry = false;
    //SharedPreferences的键：下载断点
    public static final String goPoint = "goPoint";
    //支付信息
    public static String tradeno;
    public static String totalPrice;
    public static String taskname;
    public static String idenid;
    /**
     * Null until a screen assigns a list.
     */
    public static ArrayList<AuthDetail> checkedList;
    public static String bussinessType;
    //本次认证的任务
    public static List<TaskitemsList> taskItems = new ArrayList<>();
}
