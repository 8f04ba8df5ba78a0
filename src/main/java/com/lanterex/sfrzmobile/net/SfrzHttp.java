/*
 * Wraps each server endpoint as a static method. Each method flattens its arguments into
 * name/value pairs and hands them to post, which URL-encodes them into a form body, sends it with
 * HttpURLConnection to the configured server URL plus the endpoint name, and returns the body
 * text. Task lists are first turned into JSON text by toJson and sent as a single form field.
 * Nothing is parsed here: callers interpret the JSON and must check for the EXCEPTION sentinel,
 * and each call blocks the calling thread for the whole request.
 */
package com.lanterex.sfrzmobile.net;

import com.lanterex.sfrzmobile.MyApplication;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.bean.AuthDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 与认证服务器通信：每个接口POST表单（UTF-8）到 服务器地址+接口名，返回服务器的JSON文本；
 * 任何失败（网络、非200）都返回"exception"。
 */
public class SfrzHttp {

    /**
     * Sentinel returned for every failure; it is package-visible so code in this package can
     * compare a result with it.
     */
    static final String EXCEPTION = "exception";
    /**
     * Both limits are 10,000 ms; the read limit applies to each wait for data, not to the whole
     * response.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 10 * 1000;

    //获取消息验证码
    public static String postMsgCode(String uuid, String md5src, String timestamp) {
        // A null argument drops its field from the form entirely, e.g. postMsgCode(u, m, null)
        // sends only uuid and md5src.
        return post("postMsgCode", "uuid", uuid, "md5src", md5src, "timestamp", timestamp);
    }

    //获取广告（增加/删除）
    public static String postGetAppAdvert(String msgcode, String uuid, String picids, String areaid) {
        return post("postGetAppAdvert", "msgcode", msgcode, "uuid", uuid, "picids", picids, "areaid", areaid);
    }

    //获取微信客服链接
    public static String postGetAppWechatUrl(String msgcode, String uuid) {
        return post("postGetAppWechatUrl", "msgcode", msgcode, "uuid", uuid);
    }

    //检查版本
    public static String postVersion(String msgcode, String uuid, String md5src, String versionName, String timestamp) {
        return post("postVersion", "msgcode", msgcode, "uuid", uuid, "md5src", md5src,
                "versionName", versionName, "timestamp", timestamp);
    }

    //获取工作人员类型
    public static String postType(String uuid) {
        return post("postType", "uuid", uuid);
    }

    //查询认证信息
    public static String postGetAuthInfo(String msgcode, String uuid, String idnum, String name) {
        return post("postGetAuthInfo", "msgcode", msgcode, "uuid", uuid, "idnum", idnum, "name", name);
    }

    //获取待认证任务
    public static String postGetTaskList(String msgcode, String uuid, String idcard) {
        return post("postGetTaskList", "msgcode", msgcode, "uuid", uuid, "idcard", idcard);
    }

    //提交认证结果
    public static String postSubmitWorkerAuth(String msgcode, String uuid, String md5src, String phone,
                                              String name, String idcard, String objectid, String result,
                                              String forceFlag, String comparcores, String suspectScore,
                                              String objectid1, String taskitems, String timestamp) {
        return post("postSubmitWorkerAuth", "msgcode", msgcode, "uuid", uuid, "md5src", md5src,
                "phone", phone, "name", name, "idcard", idcard, "objectid", objectid, "result", result,
                "forceFlag", forceFlag, "comparcores", comparcores, "suspectScore", suspectScore,
                "objectid1", objectid1, "taskitems", taskitems, "timestamp", timestamp);
    }

    //上报地址和手机号
    public static String postInfoChange(String msgcode, String uuid, String address, String phone,
                                        String tabletime, String idenid) {
        return post("postInfoChange", "msgcode", msgcode, "uuid", uuid, "address", address,
                "phone", phone, "tabletime", tabletime, "idenid", idenid);
    }

    //提交证明照片
    public static String postFailedPic(String checkcode, String uuid, String pic1, String pic2, String pic3,
                                       String name, String phone, String idcard, String cardpicid,
                                       String tabletime, String idenid) {
        return post("postFailedPic", "checkcode", checkcode, "uuid", uuid, "pic1", pic1, "pic2", pic2,
                "pic3", pic3, "name", name, "phone", phone, "idcard", idcard, "cardpicid", cardpicid,
                "tabletime", tabletime, "idenid", idenid);
    }

    //微信支付下单
    public static String postWepayOrderInfo(String msgcode, String uuid, String md5src, List<AuthDetail> checkedList,
                                            String totalPrice, String ip, String timestamp) {
        // checkedList travels as one form field holding JSON array text, "[]" when the list is
        // null; of the two order methods, only this one sends ip.
        return post("postWepayOrderInfo", "msgcode", msgcode, "uuid", uuid, "md5src", md5src,
                "checkedList", toJson(checkedList), "totalPrice", totalPrice, "ip", ip, "timestamp", timestamp);
    }

    //支付宝支付下单
    public static String postAlipayOrderInfo(String msgcode, String uuid, String md5src, List<AuthDetail> checkedList,
                                             String totalPrice, String timestamp) {
        return post("postAlipayOrderInfo", "msgcode", msgcode, "uuid", uuid, "md5src", md5src,
                "checkedList", toJson(checkedList), "totalPrice", totalPrice, "timestamp", timestamp);
    }

    //采集底片
    public static String postBasePic(String msgcode, String uuid, String facePic, String cardPic,
                                     String phone, String idcard) {
        return post("postBasePic", "msgcode", msgcode, "uuid", uuid, "facePic", facePic, "cardPic", cardPic,
                "phone", phone, "idcard", idcard);
    }

    //意见反馈
    public static String postMsgFeedback(String msgcode, String uuid, String md5src, String name, String phone,
                                         String idcard, String content, String taskitems, String timestamp) {
        return post("postMsgFeedback", "msgcode", msgcode, "uuid", uuid, "md5src", md5src, "name", name,
                "phone", phone, "idcard", idcard, "content", content, "taskitems", taskitems,
                "timestamp", timestamp);
    }

    //工作人员登录：发送短信验证码
    public static String postWorkerCode(String msgcode, String uuid, String phone) {
        return post("postWorkerCode", "msgcode", msgcode, "uuid", uuid, "phone", phone);
    }

    //工作人员登录
    public static String postWorkerLogin(String msgcode, String uuid, String phone, String code) {
        return post("postWorkerLogin", "msgcode", msgcode, "uuid", uuid, "phone", phone, "code", code);
    }

    //人脸照片与身份证照片比对
    public static String postCompare(String facePic, String idcardFacePic, String uuid, String idcard) {
        // Picture strings are URL-encoded like every other value, which can enlarge the body,
        // since each '+' or '/' becomes three characters.
        return post("postCompare", "facePic", facePic, "idcardFacePic", idcardFacePic,
                "uuid", uuid, "idcard", idcard);
    }

    //身份证识别
    public static String postSfzocr(String idcardPic) {
        return post("postSfzocr", "idcardPic", idcardPic);
    }

    /**
     * 已选任务转为JSON数组文本（值为null的字段不写）
     */
    private static String toJson(List<AuthDetail> checkedList) {
        JSONArray array = new JSONArray();
        if (checkedList == null) {
            return array.toString();
        }
        try {
            for (AuthDetail detail : checkedList) {
                JSONObject object = new JSONObject();
                object.put("idenid", detail.getIdenid());
                object.put("taskname", detail.getTaskname());
                object.put("price", detail.getPrice());
                object.put("taskprice", detail.getTaskprice());
                object.put("ispay", detail.getIspay());
                object.put("failtimes", detail.getFailtimes());
                object.put("isneedpay", detail.getIsneedpay());
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * POST表单到 服务器地址+method。keyValues为字段名、值交替排列；值为null的字段不发送。
     *
     * @return 服务器返回的文本，失败返回"exception"
     */
    static String post(String method, String... keyValues) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            // Stepping by two while i + 1 < length pairs each name with its value; a trailing name
            // with no value is ignored, e.g. (a, 1, b) sends a=1.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (keyValues[i + 1] == null) {
                    continue;
                }
                // The separator goes before every pair except the first one written, so skipped
                // null pairs never leave a leading or doubled '&'.
                if (body.length() > 0) {
                    body.append('&');
                }
                // URLEncoder turns spaces into '+' and other reserved characters into %XX of their
                // UTF-8 bytes, e.g. "a b&c" becomes a+b%26c.
                body.append(URLEncoder.encode(keyValues[i], "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            // The body bytes are built up front because the fixed-length streaming mode below
            // needs their exact count.
            byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);

            String base = MyApplication.getContextObject().getString(R.string.server_url);
            // The slash is appended only when missing, so a base with or without a trailing slash
            // yields base/method, never base//method or basemethod.
            if (!base.endsWith("/")) {
                base = base + "/";
            }
            connection = (HttpURLConnection) new URL(base + method).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Fixed-length mode streams the body without buffering it and sends that
            // Content-Length; writing more or fewer than data.length bytes makes the request fail.
            connection.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
                out.flush();
            }
            // getResponseCode sends the request and reads the status; any status other than 200
            // returns the sentinel without reading the error body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return EXCEPTION;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // The response is read in 4 KB chunks until -1 and decoded once at the end, so a
                // multi-byte UTF-8 character split across two chunks still decodes correctly.
                byte[] bytes = new byte[4096];
                int len;
                while ((len = in.read(bytes)) != -1) {
                    buffer.write(bytes, 0, len);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return EXCEPTION;
        } finally {
            // connection is still null if building the body or URL failed; disconnect runs on
            // every other path, including the early non-200 return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
