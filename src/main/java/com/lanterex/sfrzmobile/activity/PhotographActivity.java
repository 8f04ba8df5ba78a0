/*
 * Captures a photo of an ID card with the back camera, then either hands the photo on for
 * collection or reads the card by OCR. onResume sets the shared picture folder in AppConfig and
 * opens the camera, while surfaceCreated and surfaceDestroyed track whether a preview surface
 * exists to draw on. takePicture sends the JPEG through pictureCallback to jpegCallback, which
 * writes it to a fixed file name; outside collect mode it shows the progress dialog and runs
 * readIdcard on a new thread. readIdcard posts the image for OCR, saves the returned face picture,
 * stores card number, name and objectid in static fields, and opens ResultActivity; its failures
 * return to the UI thread, dismiss the dialog and restart the preview. isTaking blocks a second
 * capture until the preview is restarted or the camera is reopened.
 */
package com.lanterex.sfrzmobile.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.config.AppConfig;
import com.lanterex.sfrzmobile.databinding.ActivityPhotographBinding;
import com.lanterex.sfrzmobile.net.SfrzHttp;
import com.lanterex.sfrzmobile.utils.BitmapUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份证拍照界面. The back camera previews on surfaceView under the IDCardIndicator frame; the
 * picture is saved as IMG_IDCARD_PHOTO.lanterex. In collect mode WorkerCollectActivity reads it;
 * otherwise the card is read here by OCR, its face picture saved as IMG_IDCARD_FACE_PHOTO.jpg,
 * and ResultActivity opens. An unreadable card is a toast and a retake.
 */
public class PhotographActivity extends AutoLayoutActivity implements
        View.OnClickListener, SurfaceHolder.Callback {

    private static final String TAG = "PhotographActivity";
    /**
     * File name under AppConfig.SFRZ_FILE_PATH for the raw capture; each new capture overwrites
     * it.
     */
    public static final String IDCARD_PHOTO = "IMG_IDCARD_PHOTO.lanterex";
    /**
     * Face picture cut from the card in the OCR reply; ResultActivity reads it from the same
     * folder under its own copy of this name.
     */
    public static final String IDCARD_FACE_PHOTO = "IMG_IDCARD_FACE_PHOTO.jpg";

    /**
     * objectid (AES Base64, as the server sent it) of the last card read by OCR. ResultActivity
     * reads it when it is started without the "objectid" extra (e.g. by PhotoforworkActivity).
     */
    public static String ocrObjectid;

    private ActivityPhotographBinding binding;
    private Activity activity;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * True between surfaceCreated and surfaceDestroyed; openCamera attaches the preview display
     * only when it is set, and otherwise surfaceCreated attaches it later.
     */
    private boolean surfaceReady = false;
    /**
     * Set by takePicture and cleared by openCamera, releaseCamera and restartPreview, so taps
     * during a capture or during OCR are ignored.
     */
    private boolean isTaking = false;
    /**
     * Non-cancelable spinner shown while OCR runs; only code closes it: the result handlers in
     * readIdcard and onDestroy.
     */
    private ProgressDialog pd;

    /**
     * 拍照回调：只转给 jpegCallback
     */
    private final PictureCallback pictureCallback = new PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            jpegCallback(data, camera);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhotographBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;

        binding.btnGoback.setOnClickListener(this);
        binding.btnTakephoto.setOnClickListener(this);

        surfaceHolder = binding.surfaceView.getHolder();
        // Before API level 11 a camera preview surface needs this type; later versions set it
        // themselves and ignore the call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.addCallback(this);
        // 身份证框和按钮显示在预览之上
        binding.idcardIndicator.bringToFront();
        binding.idcardRemind.bringToFront();
        binding.btnTakephoto.bringToFront();
        binding.btnGoback.bringToFront();

        // Built once and reused across retakes; because it cannot be cancelled by touch or back,
        // every OCR outcome must dismiss it.
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("正在识别身份证，请稍等...");
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume; jpegCallback and ResultActivity build file paths from this
        // static value, and the trailing slash lets them append a file name directly, while
        // SFRZ_FILE_PATH_PLUS holds the same folder without it.
        AppConfig.SFRZ_FILE_PATH = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
        AppConfig.SFRZ_FILE_PATH_PLUS = String.valueOf(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        // openCamera returns at once if a camera is already held, so a resume does not open it
        // twice.
        openCamera();
    }

    @Override
    protected void onPause() {
        // Releasing the camera before the activity pauses frees it for other apps; onResume opens
        // it again.
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        // A dialog still showing when its activity is destroyed leaks its window, for example when
        // the screen closes during OCR.
        if (pd != null && pd.isShowing()) pd.dismiss();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnGoback) {
            finish();
        } else if (v == binding.btnTakephoto) {
            takePicture();
        }
    }

    /**
     * 打开后置摄像头并开始预览；预览画面在 surface 就绪后接上
     */
    private void openCamera() {
        if (camera != null) return;
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // when the device has none; a RuntimeException means it is in use or not permitted.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera failed", e);
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(activity, "相机打开失败，请检查相机权限", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Caps are 1920*1080 = 2,073,600 pixels for the preview and 2592*1944 = 5,038,848 for
            // the picture; a null size keeps the device default.
            Size previewSize = chooseSize(parameters.getSupportedPreviewSizes(), 1920 * 1080);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            Size pictureSize = chooseSize(parameters.getSupportedPictureSizes(), 2592 * 1944);
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setJpegQuality(90);
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous picture focus is set only when listed as supported; otherwise the default
            // focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            // Turns the preview 90 degrees for portrait display; it does not rotate the saved
            // JPEG.
            camera.setDisplayOrientation(90);
            // When the surface is not yet created, surfaceCreated attaches the display once it
            // exists.
            if (surfaceReady) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview failed", e);
        }
        // A freshly opened camera clears any capture left pending from before.
        isTaking = false;
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // The preview callback is cleared before stopping; release runs outside the try so
                // the camera is freed even if stopping fails, and the null lets openCamera open it
                // again.
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
        isTaking = false;
    }

    /**
     * 重新预览，重拍身份证
     */
    private void restartPreview() {
        // The camera stops its preview after takePicture, so both startPreview and clearing
        // isTaking are needed before the next tap can capture.
        isTaking = false;
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 像素数不超过 maxPixels 的最大尺寸；都超过时取最小的
     */
    private static Size chooseSize(List<Size> sizes, int maxPixels) {
        // Example with a cap of 2,073,600: from 1280x720 (921,600), 1920x1080 (2,073,600) and
        // 3840x2160 (8,294,400) it returns 1920x1080; if only 3840x2160 and 4000x3000 were listed,
        // both exceed the cap and the smaller, 3840x2160, is returned.
        if (sizes == null || sizes.isEmpty()) return null;
        Size best = null;
        Size smallest = null;
        for (Size size : sizes) {
            int pixels = size.width * size.height;
            if (smallest == null || pixels < smallest.width * smallest.height) smallest = size;
            if (pixels <= maxPixels && (best == null || pixels > best.width * best.height)) best = size;
        }
        return best != null ? best : smallest;
    }

    private void takePicture() {
        // camera is null after a failed open or after onPause released it.
        if (camera == null) {
            Toast.makeText(activity, "相机未就绪，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isTaking) return;
        isTaking = true;
        try {
            // Only the JPEG callback is registered (shutter and raw are null); the preview stays
            // stopped until restartPreview or openCamera.
            camera.takePicture(null, null, pictureCallback);
        } catch (RuntimeException e) {
            Log.e(TAG, "takePicture failed", e);
            Toast.makeText(activity, "拍照失败，请重新拍摄", Toast.LENGTH_SHORT).show();
            restartPreview();
        }
    }

    /**
     * The one entry point after a capture: saves the JPEG bytes as IMG_IDCARD_PHOTO.lanterex, then
     * goes on to collection (WorkerCollectActivity) or to OCR and ResultActivity.
     */
    public void jpegCallback(byte[] data, Camera camera) {
        if (data == null || data.length == 0) {
            Toast.makeText(activity, "拍照失败，请重新拍摄", Toast.LENGTH_SHORT).show();
            restartPreview();
            return;
        }
        // Falls back to the app's pictures folder when the static path has not been set in this
        // process.
        if (AppConfig.SFRZ_FILE_PATH == null) {
            AppConfig.SFRZ_FILE_PATH = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
        }
        File dir = new File(AppConfig.SFRZ_FILE_PATH);
        // The mkdirs result is not checked; a folder that still does not exist makes writeFile
        // fail, which leads to the retake toast.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        final String path = AppConfig.SFRZ_FILE_PATH + IDCARD_PHOTO;
        if (!writeFile(data, path)) {
            Toast.makeText(activity, "照片保存失败，请重新拍摄", Toast.LENGTH_SHORT).show();
            restartPreview();
            return;
        }

        // In collect mode no OCR runs here; the saved file is left for WorkerCollectActivity.
        if (AppAppliccation.isJustCollect) {
            //采集模式：交给采集界面识别
            startActivity(new Intent(activity, WorkerCollectActivity.class));
            finish();
            return;
        }

        pd.show();
        // The camera was opened from onResume, so this callback runs on the main thread; the
        // network OCR therefore moves to a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                readIdcard(path);
            }
        }).start();
    }

    /**
     * 身份证识别（工作线程）
     */
    private void readIdcard(String path) {
        String result;
        try {
            // The saved file is read back through BitmapUtil and sent Base64 encoded; any
            // exception becomes "exception", which is handled below as a network failure.
            result = SfrzHttp.postSfzocr(BitmapUtil.bitmapToBase64(BitmapUtil.getimage(path)));
        } catch (Exception e) {
            e.printStackTrace();
            result = "exception";
        }
        if (result == null || result.equals("exception")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pd.isShowing()) pd.dismiss();
                    Toast.makeText(activity, "网络异常，请重新拍摄", Toast.LENGTH_SHORT).show();
                    restartPreview();
                }
            });
            return;
        }
        try {
            JSONObject resultObject = new JSONObject(result);
            // Only resultcode "0" counts as recognised; any other code falls through to the
            // unreadable-card toast.
            if ("0".equals(resultObject.optString("resultcode"))) {
                JSONObject data = resultObject.getJSONObject("resultdata");
                // getString throws when cardnumber or cardpic is missing, which ends in the
                // unreadable-card toast; name and objectid default to "".
                final String cardnumber = data.getString("cardnumber");
                final String name = data.optString("name");
                final String objectid = data.optString("objectid");
                // Malformed Base64 throws IllegalArgumentException, which is caught below like a
                // JSON error.
                byte[] face = Base64.decode(data.getString("cardpic"), Base64.DEFAULT);
                // The static fields are set only after the face file is written, so ResultActivity
                // sees a card number that matches the face picture on disk.
                if (face.length > 0 && writeFile(face, AppConfig.SFRZ_FILE_PATH + IDCARD_FACE_PHOTO)) {
                    AppAppliccation.idcard = cardnumber;
                    AppAppliccation.name = name;
                    ocrObjectid = objectid;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pd.isShowing()) pd.dismiss();
                            Intent intent = new Intent(activity, ResultActivity.class);
                            // objectid travels both as an extra and in the static ocrObjectid, for
                            // starters that do not pass the extra.
                            intent.putExtra("objectid", objectid);
                            startActivity(intent);
                            finish();
                        }
                    });
                    // Returning skips the shared failure toast below.
                    return;
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Reached for a non-zero resultcode, missing fields, bad Base64, an empty face picture or
        // a failed write.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pd.isShowing()) pd.dismiss();
                Toast.makeText(activity, "未能识别身份证，请重新拍摄", Toast.LENGTH_SHORT).show();
                restartPreview();
            }
        });
    }

    /**
     * FileOutputStream(path) replaces any existing file; an IOException returns false, and the
     * stream is closed in finally even when the write fails.
     */
    private static boolean writeFile(byte[] data, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera is usually already open from onResume by now, so its preview display is
        // attached here.
        surfaceReady = true;
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The preview size is chosen in openCamera and is not adjusted to the surface size.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not released here; onPause does that.
        surfaceReady = false;
    }
}
