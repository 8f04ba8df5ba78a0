/*
 * Collects a base image for one person in two steps. In onCreate, OCRThread posts
 * IMG_IDCARD_PHOTO.lanterex to the OCR service, and handler stores the recognised card number and
 * card image or sends the user back to PhotographActivity. GO2PIC then captures a face photo
 * through PhotoforworkActivity, and onActivityResult loads, previews and base64-encodes it.
 * updataPIC uploads the face image, card image, phone and card number, and then finishes the
 * activity. The shared fields idcard, cardpic64 and facePic64 carry data between these steps, so
 * updataPIC relies on both earlier steps having filled them.
 */
package com.lanterex.sfrzmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.config.AppConfig;
import com.lanterex.sfrzmobile.net.SfrzHttp;
import com.lanterex.sfrzmobile.utils.BitmapUtil;
import com.lanterex.sfrzmobile.utils.FileUtil;
import com.lanterex.sfrzmobile.utils.RandomUUID;
import com.lanterex.sfrzmobile.utils.Utils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkerCollectActivity extends Activity {
    @BindView(R.id.tv_idcard_worker)
    TextView tvIdcardWorker;
    @BindView(R.id.im_live)
    ImageView imLive;
    private String idcard;
    private String phone;
    private String cardpic64;
    private Activity activity;
    private String uuid;
    /**
     * What codes passed from OCRThread to handler. GET_IDCARD_ERROR is the default that remains
     * when an exception interrupts OCRThread.
     */
    private static final int GET_IDCARD_ERROR = 0x0001;
    private static final int SUCCESS = 0x0002;
    private static final int ERROR = 0x0003;
    /**
     * Receives OCRThread results on the main thread. SUCCESS stores the card number and card
     * image. ERROR reopens PhotographActivity in collect mode and finishes. GET_IDCARD_ERROR,
     * meaning an exception (no reply, or one that is not JSON), is handled as ERROR.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SUCCESS:
                    JSONObject obj = (JSONObject) msg.obj;
                    try {
                        // If either key is missing, the catch leaves that field unset, but the
                        // success toast still shows.
                        idcard = obj.getString("cardnumber");
                        cardpic64 = obj.getString("cardpic");
                        tvIdcardWorker.setText("身份证号：" + idcard);
                        AppAppliccation.isJustCollect = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(activity,"身份证识别信息成功",Toast.LENGTH_SHORT).show();
                    break;
                case ERROR:
                    Toast.makeText(activity,"身份证识别异常，请重新拍摄",Toast.LENGTH_SHORT).show();
                    //返回上一頁，重新拍摄
                    Intent intent = new Intent(activity,PhotographActivity.class);
                    AppAppliccation.isJustCollect = true;
                    startActivity(intent);
                    activity.finish();
                    break;
                case GET_IDCARD_ERROR:
                    // Re-posts as a separate ERROR message, so the retry is handled on a later
                    // pass of this handler.
                    sendEmptyMessage(ERROR);
                    break;
            }
        }
    };
    private MediaPlayer mMediaPlayer = null;
    /**
     * 播放声音的方法
     * @param resId 需要播放的 音频文件ID
     */
    private void doPlay(int resId) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();//播放的类
            // the activity finishes right after the upload sound starts: the player is released when it ends
            mMediaPlayer.setOnCompletionListener(mp -> {
                mp.release();
                mMediaPlayer = null;
            });
        }
        // reset returns a reused player to its idle state, so setDataSource can be called again.
        mMediaPlayer.reset();//先重置多媒体
        final AssetFileDescriptor afd;
        //try{} catch{}是多媒体必须放的
        try {
            afd = getResources().openRawResourceFd(resId);//打开音频文件
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // Synchronous prepare, which must finish before start.
            mMediaPlayer.prepare();//预准备
            mMediaPlayer.start();//开始播放
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * True from a face capture in onActivityResult until an upload thread completes or the
     * activity is destroyed; while it is true, GO2PIC does nothing.
     */
    private Boolean isWaiting4up = false;
    /**
     * Opens PhotoforworkActivity with request code 1234 and the recognised card number;
     * onActivityResult clears isJustCollect again.
     */
    public void GO2PIC(View view) {
        if (isWaiting4up) return;
        Intent intent = new Intent(activity,PhotoforworkActivity.class);
        AppAppliccation.isJustCollect = true;//处于补采集状态
        intent.putExtra("idcard", idcard);
        startActivityForResult(intent,1234);
    }
    private String facePic64;
    /**
     * Runs on a new thread. A reply of exception to the message-code request shows a network toast
     * and finishes without clearing isWaiting4up. Every other path shows a toast for the result
     * code, clears the flag and finishes; code 0 also plays the basepic sound.
     */
    public void updataPIC(View view) {
        new Thread(()->{
            String time = Utils.getStampTime();
            String postMsgCode = SfrzHttp.postMsgCode(uuid, uuid + time, time);
            if (postMsgCode.equals("exception")) {
                activity.runOnUiThread(()-> Toast.makeText(activity,"网络错误",Toast.LENGTH_SHORT).show());
                activity.finish();
                return;
            }
            try {
                JSONObject msgcode_Json = new JSONObject(postMsgCode);
                String msgcode = msgcode_Json.getString("msgcode");
                msgcode = "123456" + msgcode;
                String postBasePic = SfrzHttp.postBasePic(msgcode, uuid, facePic64, cardpic64, phone, idcard);
                String resultcode =new JSONObject(postBasePic).getString("resultcode");
                if (resultcode.equals("0")){
                    activity.runOnUiThread( ()-> {
                        doPlay(R.raw.basepic);
                        Toast.makeText(activity,"母版采集成功",Toast.LENGTH_LONG).show();
                    });
                }else if(resultcode.equals("2")){
                    activity.runOnUiThread( ()->Toast.makeText(activity,"工作人员不存在或已过期",Toast.LENGTH_LONG).show());
                }else {
                    activity.runOnUiThread( ()->Toast.makeText(activity,"提交失败",Toast.LENGTH_LONG).show());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.runOnUiThread( ()->Toast.makeText(activity,"提交失败",Toast.LENGTH_LONG).show());
            }
            isWaiting4up = false;
            activity.finish();
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request 1234 whatever resultCode is; whether IMG_FACE_PHOTO.lanterex exists
        // decides if a capture happened. The image is encoded and shown before the file is
        // deleted, so a later return without a new photo keeps the previous facePic64.
        if (requestCode == 1234){
            AppAppliccation.isJustCollect = false;
            if (new File(AppConfig.SFRZ_FILE_PATH + "IMG_FACE_PHOTO.lanterex").exists()){
                isWaiting4up = true;
                File path = new File(AppConfig.SFRZ_FILE_PATH + "IMG_FACE_PHOTO.lanterex");
                Bitmap bitmap = BitmapUtil.getimage(path.getPath());
                facePic64 = BitmapUtil.bitmapToBase64(bitmap);
                imLive.setImageBitmap(bitmap);
                //删除图片
                FileUtil.deleteFile(new File(AppConfig.SFRZ_FILE_PATH + "IMG_FACE_PHOTO.lanterex"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();//activity结束
        isWaiting4up = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_collect);
        ButterKnife.bind(this);
        activity = this;
        // Taken once here, for the requests in updataPIC.
        uuid = RandomUUID.UUID(this);
        phone = AppAppliccation.phone;
        // OCR starts before this activity's own onResume sets AppConfig.SFRZ_FILE_PATH, so the
        // thread reads whatever path an earlier screen stored there.
        OCRThread threadOCR = new OCRThread();
        new Thread(threadOCR).start();
    }
    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.SFRZ_FILE_PATH = getExternalFilesDir(Environment.DIRECTORY_PICTURES)+"/";
        AppConfig.SFRZ_FILE_PATH_PLUS = String.valueOf(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    /**
     * Base64-encodes the card photo and posts it for recognition, then sends one message to
     * handler after the try. SUCCESS carries the resultdata object when resultcode is "0", any
     * other code sends ERROR, and an exception during the call or parsing leaves GET_IDCARD_ERROR.
     */
    class OCRThread implements Runnable {
        @Override
        public void run() {
            File pathIdcard = new File(AppConfig.SFRZ_FILE_PATH+"IMG_IDCARD_PHOTO.lanterex");
            Bitmap bitmap = BitmapUtil.getimage(pathIdcard.getPath());
            String idcard64 = BitmapUtil.bitmapToBase64(bitmap);
            Message msg = new Message();
            msg.what = GET_IDCARD_ERROR;
            String sfzocr = null;
            try {
                sfzocr = SfrzHttp.postSfzocr(idcard64);
                JSONObject sfzocrObject = new JSONObject(sfzocr);
                String resultcode = sfzocrObject.getString("resultcode");
                if (resultcode.equals("0")) {
                    msg.what = SUCCESS;
                    msg.obj = sfzocrObject.getJSONObject("resultdata");
                } else {
                    msg.what = ERROR;
                }
            } catch (JSONException e) {

                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendMessage(msg);
        }
    }
}
