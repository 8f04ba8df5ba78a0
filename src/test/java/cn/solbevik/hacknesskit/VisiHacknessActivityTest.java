package cn.solbevik.hacknesskit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Parcel;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import com.lanterex.sfrzmobile.Host;
import com.nordafen.dlnet.Facetask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sfrz.shadow.ShadowFacetask;
import sfrz.shadow.ShadowYuvImage;

/**
 * The liveness module. The detection tests start the activity as the app does
 * (configuration in the intent), see the licence check refuse it, and then run the module behind
 * the check: the rest of onCreate is done by hand and camera frames are handed to the detection
 * steps. Frames are NV21 640x480 from the front camera; the detector (ShadowFacetask) sees them
 * upright, 480 wide and 640 high, where a centred face of side 170 is in range and in pose.
 * ShadowYuvImage encodes the captures; native graphics turn them (legacy graphics leave a turned
 * Bitmap black).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowYuvImage.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisiHacknessActivityTest {

    private static final String WAIT = "请稍候，正在进行检测...";

    private final Application app = RuntimeEnvironment.getApplication();
    private VisiHacknessActivity act;

    @Before
    public void setUp() {
        // the device plays the prompt sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        if (act != null && act.detectionHandler != null) {
            act.detectionHandler.getLooper().quit();
        }
    }

    /** Frames -> blink -> two captures -> app callback -> onDetectionFinished -> pass display, close. */
    @Test
    public void actionLivenessReachesTheAppAndShowsItsPass() throws Exception {
        act = behindLicence(new VisiHacknessConfiguration.Builder()
                .secretKey(app.getString(com.lanterex.sfrzmobile.R.string.visi_secret_key)).build());
        VisiDetectionHandler appSide = new VisiDetectionHandler();
        List<Bitmap> received = new ArrayList<>();
        appSide.registerCallback((image1, image2) -> {
            received.add(image1);
            received.add(image2);
            appSide.onDetectionFinished(app, true, null);
        }, app);

        act.startDetection();
        act.useBlinkPrompt = true;
        action(face(240, 320, 150, false));                    // too far: a mistake the module tells
        assertEquals("请将手机拿近一点", text(R.id.visi_tv_alert));
        assertNull(act.firstCapture);

        action(face(180, 270, 170, false));                    // in pose: first capture, blink prompt
        assertEquals("请眨眨眼", text(R.id.visi_btn_shake_head));
        assertEquals(View.VISIBLE, act.findViewById(R.id.visi_iv_shake_head).getVisibility());
        action(face(180, 270, 170, true));                     // blink
        action(face(180, 270, 170, false));                    // back in pose: second capture
        assertFalse(act.detecting);

        Host.await(() -> received.size() == 2);
        for (Bitmap image : received) {                        // the upright picture the detector judged
            assertEquals(480, image.getWidth());
            assertEquals(640, image.getHeight());
            assertTrue(Color.red(image.getPixel(130, 200)) > 180);   // face: u 95..264, v 185..354
            assertTrue(Color.red(image.getPixel(350, 420)) < 130);
        }
        Host.await(() -> "认证通过".equals(text(R.id.visi_btn_shake_head)));
        assertEquals(app.getString(R.string.visi_text_restart_btn), text(R.id.visi_start_btn));
        assertTrue(act.startButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(act.isFinishing());                           // closeOnSucceed is the default
        appSide.unregisterCallback(app);
    }

    /** The first capture waits for the pose: result[10] strictly in (-8.5, 4), result[12] in (-4, 5). */
    @Test
    public void firstCaptureOnlyInsideThePoseRange() throws Exception {
        act = behindLicence(new VisiHacknessConfiguration.Builder().secretKey("k").build());
        // pitch = (cy - 320) / 320 * 30: 225 -> -8.9, 235 -> -8.0, 355 -> 3.3, 370 -> 4.7
        Object[][] cases = {
                {face(240, 225, 170, false), false}, {face(240, 235, 170, false), true},
                {face(240, 355, 170, false), true}, {face(240, 370, 170, false), false},
                // roll about -/+5.4 and -/+2.7 degrees
                {tilted(4), false}, {tilted(-4), false}, {tilted(2), true}, {tilted(-2), true},
        };
        for (Object[] c : cases) {
            act.startDetection();
            action((byte[]) c[0]);
            assertEquals(c[1], act.firstPoseMatched);
            assertEquals(c[1], act.firstCapture != null);
        }
    }

    /** The action: both eyes closed in one frame, or a head-shake spread of more than 12 degrees of yaw. */
    @Test
    public void blinkNeedsBothEyesAndShakeNeedsSpread() throws Exception {
        act = behindLicence(new VisiHacknessConfiguration.Builder().secretKey("k").build());
        act.startDetection();
        act.useBlinkPrompt = true;
        action(face(240, 320, 170, false));
        action(oneEyeClosed());
        assertFalse(act.secondPoseMatched);
        action(face(240, 320, 170, true));
        assertTrue(act.secondPoseMatched);
        action(face(240, 225, 170, false));                    // out of pose: no second capture yet
        assertNull(act.secondCapture);
        assertTrue(act.detecting);

        act.startDetection();
        act.useBlinkPrompt = false;
        action(face(240, 320, 170, false));
        assertEquals("请缓慢地左右摇头", text(R.id.visi_btn_shake_head));
        // yaw = (cx - 240) / 240 * 45: 210 -> -5.6, 272 -> 6.0 (spread 11.6), 275 -> 6.6 (12.2)
        action(face(210, 320, 170, false));
        action(face(272, 320, 170, true));                     // a blink is no shake
        assertFalse(act.secondPoseMatched);
        action(face(275, 320, 170, false));
        assertTrue(act.secondPoseMatched);
        action(face(240, 320, 170, false));
        assertNotNull(act.secondCapture);
        assertFalse(act.detecting);
    }

    /** Face size = face area - (480/3)^2 must stay inside (-1000, 10000); outside it both stages reset. */
    @Test
    public void faceSizeBoundsAskToMoveThePhone() throws Exception {
        act = behindLicence(new VisiHacknessConfiguration.Builder().secretKey("k").build());
        // side 156 -> -1264, 157 -> -951, 188 -> 9744, 189 -> 10121
        Object[][] cases = {{156, "请将手机拿近一点"}, {157, null}, {188, null}, {189, "请将手机拿远一点"}};
        for (Object[] c : cases) {
            act.startDetection();
            action(face(240, 320, (Integer) c[0], false));
            assertEquals(c[1] == null, act.firstPoseMatched);
            if (c[1] != null) {
                assertEquals(c[1], text(R.id.visi_tv_alert));
            }
        }
        act.startDetection();
        action(face(240, 320, 170, false));
        action(face(240, 320, 200, false));                    // after the first capture
        assertFalse(act.firstPoseMatched);
        assertEquals("请将手机拿远一点", text(R.id.visi_tv_alert));

        act.startDetection();
        act.useBlinkPrompt = false;
        action(face(240, 320, 170, false));
        action(face(210, 320, 170, false));
        action(face(275, 320, 170, false));                    // shake done
        action(face(240, 320, 200, false));                    // too near
        action(face(240, 320, 170, false));                    // first capture again
        action(face(240, 320, 170, false));                    // no new shake: no second capture
        assertFalse(act.secondPoseMatched);
        assertNull(act.secondCapture);
        assertTrue(act.detecting);
    }

    /** Failures: face lost after it was found, the 8 s limit, the app's refusal; each shows and resets. */
    @Test
    public void failuresShowAndOfferARestart() throws Exception {
        act = behindLicence(new VisiHacknessConfiguration.Builder().secretKey("k").closeOnFailed(false).build());
        String restart = app.getString(R.string.visi_text_restart_btn);

        act.startDetection();
        action(face(240, 320, 170, false));
        action(new byte[640 * 480 * 3 / 2]);                   // no face any more
        assertEquals("未通过", text(R.id.visi_btn_shake_head));
        assertFalse(act.detecting);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(restart, text(R.id.visi_start_btn));
        assertTrue(act.startButton.isEnabled());

        act.startDetection();
        action(face(240, 320, 170, false));
        assertTrue(act.detecting);
        act.startTime -= 8100;                                  // 8.1 s later, still no action
        action(face(240, 320, 170, false));
        assertEquals("检测超时", text(R.id.visi_btn_shake_head));
        assertFalse(act.detecting);

        new VisiDetectionHandler().onDetectionFinished(app, false, "比对未通过");
        Host.await(() -> "比对未通过".equals(text(R.id.visi_btn_shake_head)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(act.isFinishing());
        assertTrue(act.startButton.isEnabled());
    }

    /** Silent mode: first capture 500 ms after the face appears, second after 1000 ms; leaving the size range restarts the timer. */
    @Test
    public void silentModeCapturesOnTime() throws Exception {
        act = behindLicence(new VisiHacknessConfiguration.Builder().secretKey("k")
                .hacknessMode(VisiConstants.HACKNESS_MODE_STATIC).build());
        act.startDetection();
        silent(face(240, 320, 170, false));
        assertTrue(act.faceFound);
        assertEquals(WAIT, text(R.id.visi_btn_shake_head));
        act.faceStartTime -= 300;
        silent(face(240, 320, 170, false));
        assertNull(act.firstCapture);
        act.faceStartTime -= 300;                               // 600 ms
        silent(face(240, 320, 170, false));
        assertNotNull(act.firstCapture);
        assertNull(act.secondCapture);

        silent(face(240, 320, 200, false));                    // too near: everything restarts
        assertEquals("请将手机拿远一点", text(R.id.visi_tv_alert));
        assertFalse(act.firstPoseMatched);
        assertEquals(-1, act.faceStartTime);
        silent(face(240, 320, 170, false));
        act.faceStartTime -= 700;
        silent(face(240, 320, 170, false));
        assertTrue(act.firstPoseMatched);
        assertFalse(act.secondPoseMatched);
        act.faceStartTime -= 400;                               // 1100 ms
        silent(face(240, 320, 170, false));
        assertNotNull(act.secondCapture);
        assertFalse(act.detecting);
    }

    /** A custom sound name with no raw resource plays the module's own sound. */
    @Test
    public void unknownCustomSoundPlaysTheModulesOwn() throws Exception {
        // the device has no sound under id 0
        DataSource none = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/0");
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(none) ? null : new ShadowMediaPlayer.MediaInfo());
        act = behindLicence(new VisiHacknessConfiguration.Builder().secretKey("k").customAudio("nosuch", "nosuch").build());
        act.startDetection();
        act.useBlinkPrompt = true;
        action(face(240, 320, 170, false));
        assertEquals("请眨眨眼", text(R.id.visi_btn_shake_head));
        assertEquals(R.raw.blink, shadowOf((MediaPlayer) get(act, "mediaPlayer")).getSourceResId());
    }

    /** The preview of a display turned upside down is turned 270 degrees (setDisplayOrientation takes 0, 90, 180, 270). */
    @Test
    public void previewTurnsWithTheDisplay() throws Exception {
        act = behindLicence(new VisiHacknessConfiguration.Builder().secretKey("k").build());
        shadowOf(act.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_180);
        Camera camera = Camera.open(act.cameraId);
        ((VisiCameraPreview) act.findViewById(R.id.visi_camera_preview)).setCamera(camera);
        assertEquals(270, shadowOf(camera).getDisplayOrientation());
        camera.release();
    }

    /** rotateYuv turns a 640x480 NV21 frame a quarter clockwise per 90 degrees, luma and chroma pairs alike. */
    @Test
    public void rotateYuvTurnsEveryPixel() {
        byte[] src = new byte[640 * 480 * 3 / 2];
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                src[y * 640 + x] = (byte) (x * 7 + y * 13);
            }
        }
        for (int i = 640 * 480; i < src.length; i++) {
            src[i] = (byte) (i * 31 / 7);
        }
        for (int rotation : new int[]{90, 180, 270}) {
            byte[] dst = VisiHacknessActivity.rotateYuv(src, 640, 480, rotation);
            int dw = rotation == 180 ? 640 : 480;
            for (int y = 0; y < 480; y++) {
                for (int x = 0; x < 640; x++) {
                    int dx = rotation == 90 ? 479 - y : rotation == 180 ? 639 - x : y;
                    int dy = rotation == 90 ? x : rotation == 180 ? 479 - y : 639 - x;
                    assertEquals(src[y * 640 + x], dst[dy * dw + dx]);
                    int s = 640 * 480 + (y >> 1) * 640 + (x & ~1);
                    int d = 640 * 480 + (dy >> 1) * dw + (dx & ~1);
                    assertEquals(src[s], dst[d]);
                    assertEquals(src[s + 1], dst[d + 1]);
                }
            }
        }
        assertSame(src, VisiHacknessActivity.rotateYuv(src, 640, 480, 0));
        assertThrows(IllegalArgumentException.class, () -> VisiHacknessActivity.rotateYuv(src, 640, 480, 45));
    }

    /** The configuration crosses a Parcel (as it does inside the Intent) with every setting in place. */
    @Test
    public void configurationSurvivesAParcel() {
        VisiHacknessConfiguration sent = new VisiHacknessConfiguration.Builder().secretKey("key")
                .cameraId(0).hacknessMode(VisiConstants.HACKNESS_MODE_STATIC).cameraDegree(90).screenDegree(270)
                .closeOnSucceed(false).closeOnFailed(true).isCustomDevice(true).swapWidthHeight(false)
                .customAudio("myblink", "mynod").build();
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.writeInt(0x5A5A);
        parcel.setDataPosition(0);
        VisiHacknessConfiguration got = VisiHacknessConfiguration.CREATOR.createFromParcel(parcel);
        assertEquals(0x5A5A, parcel.readInt());
        parcel.recycle();
        assertArrayEquals(new Object[]{"key", 0, VisiConstants.HACKNESS_MODE_STATIC, 90, 270, false, true, true, false,
                        "myblink", "mynod"},
                new Object[]{got.secretKey(), got.cameraId(), got.hacknessMode(), got.cameraDegree(),
                        got.screenDegree(), got.isCloseOnSucceed(), got.isCloseOnFailed(), got.isCustomDevice(),
                        got.swapWidthHeight(), got.customBlinkRes(), got.customNodRes()});
    }

    // ---- the host side ----

    /** Starts the activity with the configuration, sees the licence check refuse it, then does the rest of onCreate. */
    private VisiHacknessActivity behindLicence(VisiHacknessConfiguration configuration) throws Exception {
        Intent intent = new Intent(app, VisiHacknessActivity.class)
                .putExtra(VisiConstants.EXTRA_CONFIGURATION, configuration);
        ActivityController<VisiHacknessActivity> controller =
                Robolectric.buildActivity(VisiHacknessActivity.class, intent);
        IllegalStateException refused = assertThrows(IllegalStateException.class, controller::create);
        assertTrue(refused.getMessage().startsWith("密钥不正确"));
        VisiHacknessActivity a = controller.get();

        Facetask.initFaceDetector(a);
        set(a, "circleView", a.findViewById(R.id.visi_animation_circle));
        set(a, "dotView", a.findViewById(R.id.visi_animation_dot));
        set(a, "shakeHeadImage", a.findViewById(R.id.visi_iv_shake_head));
        set(a, "alertText", a.findViewById(R.id.visi_tv_alert));
        a.startButton = a.findViewById(R.id.visi_start_btn);
        a.shakeHeadButton = a.findViewById(R.id.visi_btn_shake_head);
        a.uiHelper = new ImageUtils(a);
        IntentFilter filter = new IntentFilter("cn.solbevik.hacknesskit.ACTION_DETECTION_FINISHED");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        a.registerReceiver((BroadcastReceiver) get(a, "receiver"), filter, Context.RECEIVER_NOT_EXPORTED);
        Thread detectThread = new Thread(new DetectionLooperRunnable(a));
        detectThread.setDaemon(true);
        detectThread.start();
        Host.await(() -> a.detectionHandler != null);
        // the camera's preview size
        a.previewWidth = 640;
        a.previewHeight = 480;
        return a;
    }

    private void action(byte[] frame) {
        act.frameData = frame;
        VisiHacknessActivity.detectActionLiveness(act);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void silent(byte[] frame) {
        act.frameData = frame;
        VisiHacknessActivity.detectSilentLiveness(act);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    // ---- frames: the detector's upright (u, v) is raw x = 639 - v, y = u ----

    private static byte[] face(int cx, int cy, int side, boolean eyesClosed) {
        return ShadowFacetask.faceFrame(640, 480, true, cx, cy, side, eyesClosed);
    }

    /** A centred face whose image-left half is closed-eyed: a dark band across that half only. */
    private static byte[] oneEyeClosed() {
        byte[] frame = face(240, 320, 170, false);
        for (int v = 235 + 28; v < 235 + 36; v++) {
            for (int u = 155; u < 240; u++) {
                frame[u * 640 + 639 - v] = 20;
            }
        }
        return frame;
    }

    /** A 170 face whose left half sits dv lower and right half dv higher than the centre line. */
    private static byte[] tilted(int dv) {
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, 0, 640 * 480, (byte) 90);
        Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
        for (int u = 155; u < 325; u++) {
            int top = 235 + (u < 240 ? dv : -dv);
            for (int v = top; v < top + 170; v++) {
                frame[u * 640 + 639 - v] = (byte) 220;
            }
        }
        return frame;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = VisiHacknessActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static Object get(Object target, String name) throws Exception {
        Field field = VisiHacknessActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
