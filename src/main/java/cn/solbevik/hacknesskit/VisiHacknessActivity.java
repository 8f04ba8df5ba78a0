/*
 * Runs a camera liveness check and shows its progress on screen. Preview frames are copied in
 * onPreviewFrame, which then notifies any thread waiting on the activity; the static detect
 * methods send those frames, rotated to match the screen, to Facetask.detectFace and move through
 * flags on the activity until two bitmaps are captured. Each UI change goes as a
 * MSG_NOTIFY_DISPLAY message to the main-thread ActivityHandler, and the final check goes as
 * MSG_START_DETECTION to detectionHandler, which broadcasts both images inside the app. While the
 * activity is resumed it forces screen brightness to maximum, and it restores the saved values on
 * stop or on exit.
 */
package cn.solbevik.hacknesskit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordafen.dlnet.Facetask;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * 活体检测SDK入口界面，负责相机预览和对结果界面的渲染操作
 */

public class VisiHacknessActivity extends Activity implements Camera.PreviewCallback {

    private static final String TAG = "VisiHacknessActivity";

    /**
     * Message codes shared by both handlers: the first two are handled by ActivityHandler and the
     * third by DetectionHandler.
     */
    static final int MSG_NOTIFY_DISPLAY = 110;
    static final int MSG_ACTION_FINISH = 120;
    private static final int MSG_START_DETECTION = 300;

    /**
     * Display states travel in Message.arg1 and are matched as exact values in a switch, not
     * tested as bits.
     */
    static final int DISPLAY_MATCHED = 1 << 12;
    private static final int DISPLAY_HELP_ALERT = 1 << 8;
    static final int DISPLAY_POSITION = 1 << 4;
    static final int DISPLAY_NO_FACE = 1 << 0;

    /**
     * Starts at -1, which matches no display state, so the first MSG_NOTIFY_DISPLAY always runs
     * its state switch.
     */
    private int displayState = -1;

    /**
     * Filled in onResume before brightness is forced to 255, and written back by
     * restoreBrightness.
     */
    private int savedBrightness = -1;
    private int savedBrightnessMode = -1;

    private VisiCameraPreview cameraPreview;

    private MediaPlayer mediaPlayer;
    /**
     * Resource id of the sound last requested from playSound; -1 until a sound has played or after
     * a stop.
     */
    private int currentSoundRes = -1;

    /**
     * Registered in onCreate and unregistered in onDestroy, then set to null.
     */
    private BroadcastReceiver receiver = new DetectionFinishedReceiver(this);

    /**
     * Preview frame size, written with frameData under the activity's lock and passed to
     * detectFace, swapped when the frame is rotated by 90 or 270.
     */
    int previewWidth,previewHeight;

    private Camera camera;
    int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    VisiHacknessConfiguration configuration;

    boolean useBlinkPrompt = false;
    private ImageView circleView,dotView;
    Button startButton, shakeHeadButton;
    private ImageView shakeHeadImage;
    private TextView alertText;
    ImageUtils uiHelper;

    private boolean resumedFromPause = false;
    /**
     * startTime drives the 8000 ms timeout in both detect methods; faceStartTime is -1 until the
     * silent check sees a usable face.
     */
    long startTime = 0, faceStartTime = -1;

    /**
     * Starts below any real value so the first sample of result[11] replaces it; minAngle below
     * starts above any real value for the same reason.
     */
    float maxAngle = -360.0f;

    float minAngle = 360.0f;

    /**
     * detecting is set by startDetection and cleared by the detect methods when a run ends; the
     * two pose flags mark the stages of one run in order.
     */
    boolean detecting = false, faceFound = false, firstPoseMatched = false, secondPoseMatched = false;
    Bitmap firstCapture = null, secondCapture = null;
    /**
     * Open bounds for the posture check: result[10] must lie strictly between the first two values
     * and result[12] strictly between the last two.
     */
    float[] targetRanges = {-8.5f, 4.0f, -4.0f, 5.0f};

    /**
     * The activity is created on the main thread, so this handler runs messages there, where view
     * updates are allowed. detectionHandler starts null and must be assigned before a detect
     * method or a back-press exit uses it.
     */
    Handler handler = new ActivityHandler(this), detectionHandler = null;

    /**
     * Latest preview frame, shared between the camera callback and the threads started below; read
     * and written under the activity's monitor in onPreviewFrame.
     */
    byte[] frameData = null;

    boolean isExiting = false;
    /**
     * Both threads are created with the activity and started once in onCreate.
     */
    private Thread cameraThread = new Thread(new FrameProcessRunnable(this));

    private Thread detectThread = new Thread(new DetectionLooperRunnable(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_visi_hackness);

        Intent intent = getIntent();

        VisiHacknessConfiguration mConfiguration =
                intent.getParcelableExtra(VisiConstants.EXTRA_CONFIGURATION);
        // The configuration is required: without it the activity fails at once rather than running
        // with defaults.
        if (mConfiguration == null) {
            throw new IllegalStateException("mConfiguration不能为空,请通过putExtra的方式初始化VisiHacknessConfiguration");
        }

        configuration = mConfiguration;

        // Overrides the front-camera default set in the field initializer.
        cameraId = configuration.cameraId();

        // A key that fails verification stops creation before any thread or camera starts.
        if (!ImageUtils.verifySecretKey(this, configuration.secretKey())) {
            throw new IllegalStateException("密钥不正确，请联系开发人员申请密钥");
        }

        // isAlive guards against starting a thread twice, which would throw
        // IllegalThreadStateException.
        if (!cameraThread.isAlive()) {
            cameraThread.start();
        }

        if (!detectThread.isAlive()) {
            detectThread.start();
        }

        // 人脸检测初始化
        Facetask.initFaceDetector(this);

        // 动画界面
        circleView = findViewById(R.id.visi_animation_circle);
        dotView = findViewById(R.id.visi_animation_dot);

        // 透明化
        circleView.setAlpha(0.f);
        dotView.setAlpha(0.f);


        // 绑定UI组件
        startButton = findViewById(R.id.visi_start_btn);
        alertText = findViewById(R.id.visi_tv_alert);
        shakeHeadButton = findViewById(R.id.visi_btn_shake_head);
        shakeHeadImage = findViewById(R.id.visi_iv_shake_head);
        cameraPreview = findViewById(R.id.visi_camera_preview);


        // On custom devices the preview takes its orientation from the configuration, not from the
        // display.
        cameraPreview.useCustomOrientation = configuration.isCustomDevice();
        cameraPreview.customOrientation = configuration.cameraDegree();

        uiHelper = new ImageUtils(this);

        // The receiver listens only for the detection-finished action that this app sends.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        intentFilter.addAction("cn.solbevik.hacknesskit.ACTION_DETECTION_FINISHED");

        // The overload with an export flag exists from API 33; RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps away from the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // set brightness to full
        try {
            // On API 23 and above, changing system settings needs the user's write-settings grant;
            // without it brightness is left as is.
            if (canWriteSettings()) {
                try {
                    // handle auto brightness
                    savedBrightnessMode = Settings.System.getInt(getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS_MODE);
                    // Automatic mode is switched to manual first, so that the value of 255 written
                    // below takes effect.
                    if (savedBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
                        Settings.System.putInt(getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

                    savedBrightness = Settings.System.getInt(getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
                    // RuntimeExceptions from these writes, such as a SecurityException, are caught
                    // below so that resuming still opens the camera.
                    Settings.System.putInt(getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS, 255);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }catch(RuntimeException e){
            e.printStackTrace();
        }

        // After onPause the preview view was dropped, so the new camera is bound to the preview
        // and its preview is started here; on a first resume openCamera alone is called.
        if(resumedFromPause){
            openCamera();
            cameraPreview.bindCamera(camera);
            camera.startPreview();
            resumedFromPause = false;
        } else {
            openCamera();
        }

        // Detection work resumes 1200 ms later, giving the camera time to start.
        handler.postDelayed(new ResumeDetectionRunnable(this), 1200);

    }

    @Override
    protected void onPause() {
        super.onPause();

        resumedFromPause = true;

        if (camera != null) {
            // The preview callback is cleared before release so that no frame arrives for a
            // released camera.
            cameraPreview.setCamera(null);
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            // openCamera finds the view again by id on the next resume.
            cameraPreview = null;

        }

    }

    @Override
    protected void onStop() {
        try {
            // Restoring here undoes the brightness change even when the activity leaves without
            // the back-button path.
            restoreBrightness();
        }catch (RuntimeException e){
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering is paired with the registration in onCreate; the sound player is released
        // after it.
        unregisterReceiver(receiver);
        receiver = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    // 打开相机
    private void openCamera() {

        // Covers the case after onPause, when the field was set to null.
        if (cameraPreview == null)
            cameraPreview = findViewById(R.id.visi_camera_preview);

        camera = Camera.open(cameraId);
        cameraPreview.setCamera(camera);
        // Each preview frame is delivered to onPreviewFrame on this activity.
        camera.setPreviewCallback(this);
    }

    private void playSound(int soundRes) {
        // A negative id stops the current sound and records the negative id, so any next real id
        // counts as a change.
        if (soundRes < 0) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            currentSoundRes = soundRes;
            return;
        }

        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, soundRes);
            mediaPlayer.start();
        } else {
            // For the same resource the existing player is restarted only when it has finished; a
            // different resource replaces the player, releasing the old one first.
            if (currentSoundRes == soundRes) {
                if (!mediaPlayer.isPlaying())
                    mediaPlayer.start();
            } else {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();

                mediaPlayer = MediaPlayer.create(this, soundRes);
                mediaPlayer.start();
            }
        }

        currentSoundRes = soundRes;
    }

    private boolean canWriteSettings() {
        // Below API 23 writing system settings needs no runtime grant, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(this);
        } else {
            return true;
        }
    }

    private void restoreBrightness() throws RuntimeException{
        if (canWriteSettings()) {
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, savedBrightness);

            // Manual mode stays in place unless the saved mode was automatic.
            if (savedBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            }
        }
    }


    // 主界面点击事件响应
    public void onClick(View view) {
        if (view.getId() == R.id.visi_start_btn) {
            // The button stays disabled during a run so the run cannot be restarted by a second
            // tap.
            startButton.setEnabled(false);
            startDetection();
        }
    }

    // 开始检测活体
    final void startDetection() {
        // Resets all state for a new run: the timeout clock, the shake spread, the stage flags and
        // any earlier captures.
        startTime = System.currentTimeMillis();

        maxAngle = -360.0f;
        minAngle = 360.0f;

        faceFound = false;
        firstPoseMatched = false;
        secondPoseMatched = false;

        // Old captures are recycled so their pixel memory is freed before new ones are taken.
        if (firstCapture != null) {
            firstCapture.recycle();
            firstCapture = null;
        }

        if (secondCapture != null) {
            secondCapture.recycle();
            secondCapture = null;
        }

        detecting = true;
        faceStartTime = -1;

        Random random = new Random();
        // Java's % keeps the sign, so -4 % 2 is 0 and picks blinking, while -3 % 2 is -1 and picks
        // shaking; each prompt is chosen about half of the time.
        useBlinkPrompt = (random.nextInt() % 2) == 0;

        if (useBlinkPrompt) {
            shakeHeadImage.setImageResource(R.mipmap.visi_blink);
        } else {
            shakeHeadImage.setImageResource(R.mipmap.visi_shake_head);
        }
    }

    // rotates a 640x480 NV21 frame by a multiple of 90 degrees;
    // the frame size is fixed, width and height are not used
    static byte[] rotateYuv(byte[] orig, int width, int height, int rotation) {
        // For 0 the input array itself is returned, not a copy.
        if (rotation == 0)
            return orig;

        // Only 90, 180 and 270 get past this check; 360 or -90 throw.
        if (rotation % 90 != 0 || rotation < 0 || rotation > 270)
            throw new IllegalArgumentException("0 <= rotation < 360, rotation % 90 == 0");

        byte[] dest = new byte[orig.length];

        // Example for 90: swap and yFlip are true and xFlip is false, so source pixel (x=0, y=0)
        // goes to dstX=479, dstY=0 in a 480-wide frame. For 180 it goes to (639, 479); for 270
        // swap and xFlip are true, so it goes to dstX=0, dstY=639.
        boolean swap = (rotation % 180 != 0);
        boolean yFlip = (rotation % 270 != 0);
        boolean xFlip = (rotation >= 180);

        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {

                // source luma and interleaved chroma positions
                int yPos = y * 640 + x;
                // NV21 keeps a full-size luma plane of 640*480 bytes, then one interleaved V/U row
                // per two pixel rows, with one pair per two columns. For x=5, y=3 this gives
                // 307200 + 1*640 + 4 = 307844.
                int uPos = 640 * 480 + (y >> 1) * 640 + (x & ~1);
                int vPos = uPos + 1;

                // size of the rotated frame
                int dstWidth, dstHeight;
                if (swap) {
                    dstHeight = 640;
                    dstWidth = 480;
                } else {
                    dstWidth = 640;
                    dstHeight = 480;
                }

                int dstX, dstY;
                if (swap) {
                    dstY = x;
                    dstX = y;
                } else {
                    dstX = x;
                    dstY = y;
                }

                if (yFlip) {
                    dstX = dstWidth - dstX - 1;
                }

                if (xFlip) {
                    dstY = dstHeight - dstY - 1;
                }

                int dstYPos = dstY * dstWidth + dstX;
                // The chroma plane of the output starts at the same offset, since the frame size
                // is unchanged; each 2x2 block writes its pair four times with the same bytes.
                int dstUPos = 640 * 480 + (dstY >> 1) * dstWidth + (dstX & ~1);
                int dstVPos = dstUPos + 1;

                // Every luma byte is moved on its own, so the output has the same length as the
                // input.
                dest[dstYPos] = orig[yPos];
                dest[dstUPos] = orig[uPos];
                dest[dstVPos] = orig[vPos];
            }
        }

        return dest;
    }


    private Bitmap captureBitmap(byte[] frameData) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Rect rect = new Rect(0, 0, 640, 480);
        // The NV21 frame is turned into a Bitmap by JPEG-compressing it at quality 100 and
        // decoding the bytes; the size is fixed at 640x480, as in rotateYuv.
        new YuvImage(frameData, ImageFormat.NV21, 640, 480, null)
                .compressToJpeg(rect, 100, baos);
        byte[] rawImage = baos.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);

        Matrix matrix = new Matrix();
        matrix.reset();

        int rotation = 0;
        // Display rotations 0 to 3 map to different angles for the front and back cameras; a value
        // outside 0 to 3 leaves the image unrotated.
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int displayRotation = ImageUtils.getDisplayRotation(this);
            if (displayRotation == 0)
                rotation = -90;
            else if (displayRotation == 1)
                rotation = 0;
            else if (displayRotation == 2)
                rotation = 90;
            else if (displayRotation == 3)
                rotation = 180;
            else
                rotation = 0;
        } else {
            int displayRotation = ImageUtils.getDisplayRotation(this);
            if (displayRotation == 0)
                rotation = 90;
            else if (displayRotation == 1)
                rotation = 0;
            else if (displayRotation == 2)
                rotation = 270;
            else if (displayRotation == 3)
                rotation = 180;
            else
                rotation = 0;
        }

        // On custom devices the captured image is never rotated.
        if (configuration.isCustomDevice()) {
            rotation = 0;
        }
        matrix.postRotate(rotation);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);

        // With rotation 0 the matrix is the identity, and createBitmap can then return the same
        // bitmap, so the source is recycled only when a real rotation made a new one.
        if (rotation != 0) {
            bitmap.recycle();
        }

        return rotatedBitmap;
    }

    private long lastBackPressTime = 0;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The first press, or a press more than 2000 ms after the last one, only shows a
            // toast; a second press within 2000 ms exits.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出活体检测", Toast.LENGTH_LONG).show();
            } else {
                isExiting = true;
                // Quitting the detection looper stops DetectionHandler from taking further
                // messages before the activity finishes.
                detectionHandler.getLooper().quit();

                try {
                    restoreBrightness();
                }catch (RuntimeException e){
                    e.printStackTrace();
                }
                finish();
            }

        }
        return false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Holding the activity's monitor makes the frame and its size change together, and notify
        // wakes one thread waiting on the activity for a new frame.
        synchronized (this) {
            frameData = data.clone();
            previewWidth = camera.getParameters().getPreviewSize().width;
            previewHeight = camera.getParameters().getPreviewSize().height;
            this.notify();
        }
    }

    // 动作活体检测：先对准位置，再按提示眨眼或摇头，各抓拍一张
    static void detectActionLiveness(VisiHacknessActivity act) {
        // The result buffer is filled by detectFace; only indexes 0, 4 and 10 to 14 are read here.
        float[] result = new float[200];
        int displayRotation = ImageUtils.getDisplayRotation(act);
        boolean frontCamera = act.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
        int status = -1;

        // On standard devices the frame is rotated so the face is upright for the current display
        // rotation: the front camera uses 90 for rotation 1 and 270 for rotation 3, and the back
        // camera the reverse. For 90 and 270 the width and height passed are swapped to match.
        if (!act.configuration.isCustomDevice()) {
            if (frontCamera) {
                if (displayRotation == 0) {
                    status = Facetask.detectFace(act.frameData, act.previewWidth, act.previewHeight, true, result);
                } else if (displayRotation == 1) {
                    status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, 90),
                            act.previewHeight, act.previewWidth, true, result);
                } else if (displayRotation == 2) {
                    status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, 180),
                            act.previewWidth, act.previewHeight, true, result);
                } else if (displayRotation == 3) {
                    status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, 270),
                            act.previewHeight, act.previewWidth, true, result);
                }
            } else {
                if (displayRotation == 0) {
                    status = Facetask.detectFace(act.frameData, act.previewWidth, act.previewHeight, false, result);
                } else if (displayRotation == 1) {
                    status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, 270),
                            act.previewHeight, act.previewWidth, false, result);
                } else if (displayRotation == 2) {
                    status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, 180),
                            act.previewWidth, act.previewHeight, false, result);
                } else if (displayRotation == 3) {
                    status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, 90),
                            act.previewHeight, act.previewWidth, false, result);
                }
            }
        } else {
            int screenDegree;
            // A screen degree of -1 in the configuration means no rotation.
            if (act.configuration.screenDegree() != -1) {
                screenDegree = act.configuration.screenDegree();
            } else {
                screenDegree = 0;
            }

            if (frontCamera) {
                // swapWidthHeight only picks the order of the size arguments; the rotation angle
                // is the configured screen degree either way.
                if (act.configuration.swapWidthHeight()) {
                    if (screenDegree != 0) {
                        status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, screenDegree),
                                act.previewHeight, act.previewWidth, true, result);
                    } else {
                        status = Facetask.detectFace(act.frameData, act.previewWidth, act.previewHeight, true, result);
                    }
                } else {
                    if (screenDegree != 0) {
                        status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, screenDegree),
                                act.previewWidth, act.previewHeight, true, result);
                    } else {
                        status = Facetask.detectFace(act.frameData, act.previewWidth, act.previewHeight, true, result);
                    }
                }
            } else {
                // On custom devices the back camera frame is always rotated by 270, with the size
                // swapped.
                status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, 270),
                        act.previewHeight, act.previewWidth, false, result);
            }
        }

        // Status 200 is the only value handled as a detected face; any other value counts as no
        // face.
        if (status == 200) {
            // Both size bounds are exclusive of the normal path: a difference of -1000 or less
            // shows the first alert and 10000 or more the second, each with arg2 1.
            float faceSize = result[4] - result[0];
            if (faceSize <= -1000.0f) {
                // Both stages are reset here, with the shake spread, so after the first image is
                // captured again the blink or shake must be done again before the second capture.
                act.firstPoseMatched = false;
                act.secondPoseMatched = false;
                act.maxAngle = -360.0f;
                act.minAngle = 360.0f;
                act.handler.obtainMessage(MSG_NOTIFY_DISPLAY, DISPLAY_POSITION, 1, "请将手机拿近一点").sendToTarget();
            } else if (faceSize >= 10000.0f) {
                act.firstPoseMatched = false;
                act.secondPoseMatched = false;
                act.maxAngle = -360.0f;
                act.minAngle = 360.0f;
                act.handler.obtainMessage(MSG_NOTIFY_DISPLAY, DISPLAY_POSITION, 1, "请将手机拿远一点").sendToTarget();
            } else {
                // faceFound only records that a face has been seen in this run; a later failed
                // detect then ends the run as a failure, not as a prompt.
                if (!act.faceFound) {
                    act.faceFound = true;
                }

                if (!act.firstPoseMatched) {
                    // 人脸姿态在目标范围内时抓拍第一张
                    float[] ranges = act.targetRanges;
                    // Stage one: the first capture is taken on the first frame whose posture is
                    // inside targetRanges. For example result[10]=0 and result[12]=0 pass, but
                    // result[10]=4.0 fails because the bounds are open.
                    if (result[10] > ranges[0] && result[10] < ranges[1]
                            && result[12] > ranges[2] && result[12] < ranges[3]) {
                        act.firstPoseMatched = true;
                        act.firstCapture = act.captureBitmap(act.frameData);
                        if (act.useBlinkPrompt) {
                            act.handler.obtainMessage(MSG_NOTIFY_DISPLAY, DISPLAY_POSITION, 2, "请眨眨眼").sendToTarget();
                        } else {
                            act.handler.obtainMessage(MSG_NOTIFY_DISPLAY, DISPLAY_POSITION, 2, "请缓慢地左右摇头")
                                    .sendToTarget();
                        }
                    }
                } else if (!act.secondPoseMatched) {
                    if (act.useBlinkPrompt) {
                        // Blink stage passes when both result[13] and result[14] are above 0.9 on
                        // the same frame.
                        if (result[13] > 0.9f && result[14] > 0.9f) {
                            act.secondPoseMatched = true;
                        }
                    } else {
                        // Shake stage keeps the extremes of result[11] over frames; for samples -5
                        // then 8 the spread is 13, which is above 12 and passes.
                        act.maxAngle = Math.max(act.maxAngle, result[11]);
                        act.minAngle = Math.min(act.minAngle, result[11]);
                        if (act.maxAngle - act.minAngle > 12.0f) {
                            act.secondPoseMatched = true;
                        }
                    }
                } else {
                    // 动作完成后回到目标范围内时抓拍第二张
                    float[] ranges = act.targetRanges;
                    // Stage three reuses the stage-one posture check; only when it passes is the
                    // second image captured and the final check handed to detectionHandler.
                    if (result[10] > ranges[0] && result[10] < ranges[1]
                            && result[12] > ranges[2] && result[12] < ranges[3]) {
                        act.secondCapture = act.captureBitmap(act.frameData);
                        act.handler.obtainMessage(MSG_NOTIFY_DISPLAY, DISPLAY_POSITION, 0,
                                "请稍候，正在进行检测...").sendToTarget();
                        act.detectionHandler.obtainMessage(MSG_START_DETECTION).sendToTarget();
                        act.detecting = false;
                    }
                }
            }
        } else if (act.faceFound) {
            // A lost face after one was seen ends the run as failed, while before any face only a
            // prompt is shown.
            act.handler.obtainMessage(MSG_NOTIFY_DISPLAY, DISPLAY_NO_FACE, 0, "未通过").sendToTarget();
            act.detecting = false;
        } else {
            act.handler.obtainMessage(MSG_NOTIFY_DISPLAY, DISPLAY_POSITION, 0, "赏个脸呗").sendToTarget();
        }

        // The 8-second timeout is checked on every call, whatever the branch above did, counting
        // from startTime set in startDetection.
        if (System.currentTimeMillis() - act.startTime > 8000L) {
            act.handler.obtainMessage(MSG_NOTIFY_DISPLAY, DISPLAY_NO_FACE, 0, "检测超时").sendToTarget();
            act.detecting = false;
        }
    }

    // 静默活体检测：检测到人脸后按时间间隔抓拍两张
    static void detectSilentLiveness(VisiHacknessActivity act) {
        float[] result = new float[200];
        int displayRotation = ImageUtils.getDisplayRotation(act);
        boolean frontCamera = act.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
        int status = -1;

        if (!act.configuration.isCustomDevice()) {
            if (frontCamera) {
                if (displayRotation == 0) {
                    status = Facetask.detectFace(act.frameData, act.previewWidth, act.previewHeight, true, result);
                } else if (displayRotation == 1) {
                    status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, 90),
                            act.previewHeight, act.previewWidth, true, result);
                } else if (displayRotation == 2) {
                    status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, 180),
                            act.previewWidth, act.previewHeight, true, result);
                } else if (displayRotation == 3) {
                    status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, 270),
                            act.previewHeight, act.previewWidth, true, result);
                }
            } else {
                if (displayRotation == 0) {
                    status = Facetask.detectFace(act.frameData, act.previewWidth, act.previewHeight, false, result);
                } else if (displayRotation == 1) {
                    status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, 270),
                            act.previewHeight, act.previewWidth, false, result);
                } else if (displayRotation == 2) {
                    status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, 180),
                            act.previewWidth, act.previewHeight, false, result);
                } else if (displayRotation == 3) {
                    status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, 90),
                            act.previewHeight, act.previewWidth, false, result);
                }
            }
        } else {
            int screenDegree;
            if (act.configuration.screenDegree() != -1) {
                screenDegree = act.configuration.screenDegree();
            } else {
                screenDegree = 0;
            }

            // For the front camera the silent path always passes width before height, even when
            // the frame is rotated, and does not read swapWidthHeight.
            if (frontCamera) {
                if (screenDegree != 0) {
                    status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, screenDegree),
                            act.previewWidth, act.previewHeight, true, result);
                } else {
                    status = Facetask.detectFace(act.frameData, act.previewWidth, act.previewHeight, true, result);
                }
            } else {
                status = Facetask.detectFace(rotateYuv(act.frameData, 640, 480, 270),
                        act.previewHeight, act.previewWidth, false, result);
            }
        }

        if (status == 200) {
            float faceSize = result[4] - result[0];
            // A face out of size bounds resets the silent run, including faceFound and the timer,
            // so the two captures must then be taken again.
            if (faceSize <= -1000.0f) {
                act.faceFound = false;
                act.firstPoseMatched = false;
                act.secondPoseMatched = false;
                act.faceStartTime = -1;
                act.handler.obtainMessage(MSG_NOTIFY_DISPLAY, DISPLAY_POSITION, 1, "请将手机拿近一点").sendToTarget();
            } else if (faceSize >= 10000.0f) {
                act.faceFound = false;
                act.firstPoseMatched = false;
                act.secondPoseMatched = false;
                act.faceStartTime = -1;
                act.handler.obtainMessage(MSG_NOTIFY_DISPLAY, DISPLAY_POSITION, 1, "请将手机拿远一点").sendToTarget();
            } else {
                // The silent timer starts on the first in-bounds face. Example: face seen at T, a
                // frame at T+600 takes the first capture and a frame at T+1100 takes the second
                // and starts the final check.
                if (!act.faceFound) {
                    act.faceFound = true;
                    act.faceStartTime = System.currentTimeMillis();
                }

                act.handler.obtainMessage(MSG_NOTIFY_DISPLAY, DISPLAY_POSITION, 0, "请稍候，正在进行检测...")
                        .sendToTarget();

                // Both tests use strict greater-than, so a frame exactly 500 ms or 1000 ms after
                // faceStartTime does not capture yet.
                if (System.currentTimeMillis() - act.faceStartTime > 500L && !act.firstPoseMatched) {
                    act.firstCapture = act.captureBitmap(act.frameData);
                    act.firstPoseMatched = true;
                }

                if (System.currentTimeMillis() - act.faceStartTime > 1000L && !act.secondPoseMatched) {
                    act.secondPoseMatched = true;
                    act.secondCapture = act.captureBitmap(act.frameData);
                    act.handler.obtainMessage(MSG_NOTIFY_DISPLAY, DISPLAY_POSITION, 0,
                            "请稍候，正在进行检测...").sendToTarget();
                    act.detectionHandler.obtainMessage(MSG_START_DETECTION).sendToTarget();
                    act.detecting = false;
                    // Resetting faceStartTime marks the timer as unused again once a run has
                    // finished.
                    act.faceStartTime = -1;
                }
            }
        } else if (act.faceFound) {
            act.handler.obtainMessage(MSG_NOTIFY_DISPLAY, DISPLAY_NO_FACE, 0, "未通过").sendToTarget();
            act.detecting = false;
        } else {
            act.handler.obtainMessage(MSG_NOTIFY_DISPLAY, DISPLAY_POSITION, 0, "赏个脸呗").sendToTarget();
        }

        if (System.currentTimeMillis() - act.startTime > 8000L) {
            act.handler.obtainMessage(MSG_NOTIFY_DISPLAY, DISPLAY_NO_FACE, 0, "检测超时").sendToTarget();
            act.detecting = false;
        }
    }

    // holds the activity weakly to avoid leaking it
    static final class ActivityHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep a finished activity alive; messages
         * that arrive after it is collected are dropped.
         */
        private WeakReference<VisiHacknessActivity> activityRef;

        ActivityHandler(VisiHacknessActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public final void handleMessage(Message msg) {
            // arg2 picks the layout: 0 shows text on the hint button, 2 shows the action prompt
            // with its image and sound, 1 shows the alert text. arg1 then picks the display state.
            VisiHacknessActivity act = activityRef.get();
            if (act == null) {
                return;
            }

            switch (msg.what) {
                case MSG_NOTIFY_DISPLAY: {

                    if (msg.arg2 == 0) {
                        act.shakeHeadButton.setText((String)msg.obj);

                        if (act.shakeHeadButton.getVisibility() == View.INVISIBLE)
                            act.uiHelper.showHintButton(act.shakeHeadButton);

                        if (act.shakeHeadImage.getVisibility() == View.VISIBLE)
                            act.uiHelper.hideHintImage(act.shakeHeadImage);

                        if (act.alertText.getVisibility() == View.VISIBLE)
                            act.uiHelper.hideAlert(act.alertText);
                    } else if (msg.arg2 == 2) {

                        // The sound is chosen by comparing the prompt text with the blink prompt
                        // sent by detectActionLiveness; every other arg2-2 text plays the shake
                        // sound.
                        if (((String)msg.obj).contentEquals("请眨眨眼")) {
                            if (act.configuration.customBlinkRes() != null) {
                                // getIdentifier returns 0 when no raw resource has that name. 0
                                // names no sound, so the module's own sound plays instead.
                                int blinkId = act.getResources().getIdentifier(act.configuration.customBlinkRes(),
                                        "raw", act.getApplication().getPackageName());
                                Log.e(TAG, "blinkId:" + blinkId);
                                act.playSound(blinkId != 0 ? blinkId : R.raw.blink);
                            } else {
                                act.playSound(R.raw.blink);
                            }
                        }
                        else {
                            if (act.configuration.customNodRes() != null) {
                                int shakeId = act.getResources().getIdentifier(act.configuration.customNodRes(),
                                        "raw", act.getApplication().getPackageName());
                                Log.e(TAG, "shakeId:" + shakeId);
                                act.playSound(shakeId != 0 ? shakeId : R.raw.shakehead);
                            } else {
                                act.playSound(R.raw.shakehead);
                            }
                        }

                        act.shakeHeadButton.setText((String)msg.obj);

                        if (act.shakeHeadImage.getVisibility() == View.INVISIBLE)
                            act.uiHelper.showHintImage(act.shakeHeadImage);

                        if (act.shakeHeadButton.getVisibility() == View.INVISIBLE)
                            act.uiHelper.showHintButton(act.shakeHeadButton);

                        if (act.alertText.getVisibility() == View.VISIBLE) {
                            act.uiHelper.hideAlert(act.alertText);
                            act.alertText.setText("");
                        }
                    } else if (msg.arg2 == 1) {
                        // The alert layout hides the hint image and button and clears the button
                        // text, so only the alert remains on screen.
                        if (act.alertText.getVisibility() == View.INVISIBLE)
                            act.uiHelper.showAlert(act.alertText);

                        act.alertText.setText((String)msg.obj);

                        if (act.shakeHeadImage.getVisibility() == View.VISIBLE)
                            act.uiHelper.hideHintImage(act.shakeHeadImage);

                        if (act.shakeHeadButton.getVisibility() == View.VISIBLE) {
                            act.uiHelper.hideHintButton(act.shakeHeadButton);
                            act.shakeHeadButton.setText("");
                        }
                    }

                    // State animations run only when the state changes; a repeated state is not
                    // animated again.
                    if (msg.arg1 != act.displayState) {
                        switch (msg.arg1) {
                            case DISPLAY_NO_FACE:
                                // 重设并初始化状态
                                act.shakeHeadButton.setTextColor(act.getResources().getColor(R.color.visi_normal_color));

                                act.uiHelper.showFailedResult(act.circleView,act.dotView,act.shakeHeadImage,act.shakeHeadButton,act.startButton);

                                // After a failure the screen stays for 2 seconds, then the
                                // activity either closes or is reset for another try, as
                                // configured.
                                if (act.configuration.isCloseOnFailed()) {
                                    act.handler.postDelayed(new CloseOnFailedRunnable(act), 2 * 1000);
                                } else {
                                    act.handler.postDelayed(new FailureResetRunnable(act), 2 * 1000);
                                }
                                break;

                            case DISPLAY_POSITION:
                                act.shakeHeadButton.setTextColor(act.getResources().getColor(R.color.visi_text_normal_color));

                                act.uiHelper.showPositionAnimation(act.circleView,act.dotView);
                                break;

                            case DISPLAY_HELP_ALERT:
                                act.uiHelper.showHelpAnimation(act.circleView,act.dotView);
                                break;

                            case DISPLAY_MATCHED:
                                act.shakeHeadButton.setTextColor(act.getResources().getColor(R.color.visi_pass_color));

                                act.uiHelper.showPassedResult(act.circleView,act.dotView,act.shakeHeadImage,act.shakeHeadButton,act.startButton);
                                if (act.configuration.isCloseOnSucceed()) {
                                    act.handler.postDelayed(new CloseOnSucceedRunnable(act), 2 * 1000);
                                }
                                break;
                        }

                        act.displayState = msg.arg1;
                    }
                    else {
                        // A repeated failure state does not rerun the failure animation; it posts
                        // two follow-up runnables, after 1 and 2 seconds.
                        if (msg.arg1 == DISPLAY_NO_FACE) {
                            act.handler.postDelayed(new RepeatedFailureRunnable(act), 1000);

                            act.handler.postDelayed(new RepeatedFailureResetRunnable(act), 2000);
                        }
                    }
                    break;
                }


                case MSG_ACTION_FINISH: {
                    // The detection looper is quit before finish, as in the back-press exit.
                    act.detectionHandler.getLooper().quit();
                    act.finish();
                    break;
                }

            }
        }
    }

    static final class DetectionHandler extends Handler {
        private WeakReference<VisiHacknessActivity> activityRef;

        DetectionHandler(VisiHacknessActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_START_DETECTION: {
                    VisiHacknessActivity act = activityRef.get();
                    if (act == null) {
                        return;
                    }

                    // Either capture can be missing, for example after a failed capture, and that
                    // is reported as a failure instead of broadcasting.
                    if (act.firstCapture == null || act.secondCapture == null) {
                        act.handler.obtainMessage(MSG_NOTIFY_DISPLAY,
                                DISPLAY_NO_FACE, 0, "抓拍错误").sendToTarget();
                    } else {

                        // setPackage limits the broadcast to components in this app; both captures
                        // go as extras encoded by ImageUtils.encodeBitmap.
                        Intent hacknessDetectionIntent = new Intent("cn.solbevik.hacknesskit.ACTION_START_DETECTION");
                        hacknessDetectionIntent.setPackage(act.getPackageName());

                        hacknessDetectionIntent.putExtra(VisiConstants.EXTRA_IMAGE_1,
                                ImageUtils.encodeBitmap(act.firstCapture));
                        hacknessDetectionIntent.putExtra(VisiConstants.EXTRA_IMAGE_2,
                                ImageUtils.encodeBitmap(act.secondCapture));

                        act.sendBroadcast(hacknessDetectionIntent);
                    }
                    break;
                }

            }
        }
    }

}
