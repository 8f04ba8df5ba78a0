/*
 * Helpers for the liveness screen. Static methods check a secret key against a stored SHA-256
 * digest, read the display rotation, and convert bitmaps to and from Base64 JPEG text. Instance
 * methods, bound to one activity for its resources, toggle hint views and animate the circle and
 * dot into the alignment, help, passed and failed states. showPassedResult and showFailedResult
 * share showResult, which stops running animations, tints both images and shows the hint and start
 * buttons.
 */
package cn.solbevik.hacknesskit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 活体检测界面的显示辅助，以及图片编码、屏幕方向和密钥校验
 */
class ImageUtils {

    /**
     * SHA-256 of (package name + secret key) that the vendor's licence must produce. Only the
     * digest is kept here; no key for it is held or made by this project, so every key is refused.
     */
    private static final String LICENCE_DIGEST =
            "4824058086a26f1502d3e344be97351572ff7444f98b9fe1eb0ac1f534f26c77";

    /**
     * Used only to read colour resources in showResult, so it must be non-null before any result
     * is shown.
     */
    private final Activity activity;

    ImageUtils(Activity activity) {
        this.activity = activity;
    }

    // 校验密钥：包名加密钥的SHA-256须与授权摘要一致
    static boolean verifySecretKey(Context context, String key) {
        // A null context or key returns false without hashing.
        if (context == null || key == null) {
            return false;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest((context.getPackageName() + key).getBytes(StandardCharsets.UTF_8));
            // Builds lower-case hex, two digits per byte, so the 32 digest bytes give 64
            // characters in the same form as the stored digest.
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, printed as ff
                // instead of a sign-extended value.
                hex.append(String.format("%02x", b & 0xFF));
            }
            // Compares the ASCII bytes of both hex strings; any difference in length or in a
            // character gives false.
            return MessageDigest.isEqual(hex.toString().getBytes(StandardCharsets.US_ASCII),
                    LICENCE_DIGEST.getBytes(StandardCharsets.US_ASCII));
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }

    // 屏幕方向，0..3 即 Surface.ROTATION_0..ROTATION_270
    static int getDisplayRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window service the rotation is taken as 0.
        if (wm == null) {
            return 0;
        }
        return wm.getDefaultDisplay().getRotation() & 3;
    }

    // Bitmap -> JPEG -> Base64（不换行）
    static String encodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail at the cost of size; the JPEG is written into the
        // in-memory stream.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // NO_WRAP leaves out line breaks, so the result is one line and decodeImage uses the same
        // flag to read it back.
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    // encodeBitmap 的逆操作，无法解码时返回 null
    static Bitmap decodeImage(String data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
            // decodeByteArray returns null for bytes that aren't an image, so bad image data also
            // ends as null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    void showHintButton(Button button) {
        button.setVisibility(View.VISIBLE);
    }

    void hideHintButton(Button button) {
        button.setVisibility(View.INVISIBLE);
    }

    void showHintImage(ImageView image) {
        image.setVisibility(View.VISIBLE);
    }

    void hideHintImage(ImageView image) {
        image.setVisibility(View.INVISIBLE);
    }

    void showAlert(TextView alert) {
        alert.setVisibility(View.VISIBLE);
    }

    void hideAlert(TextView alert) {
        alert.setVisibility(View.INVISIBLE);
    }

    // 对准位置：圆圈转动，圆点显现
    void showPositionAnimation(ImageView circle, ImageView dot) {
        // Clears any tint left by showResult so the images show their own colours again.
        circle.clearColorFilter();
        dot.clearColorFilter();
        // Cancelling first stops a running animation, so the new one starts from the current
        // values.
        circle.animate().cancel();
        dot.animate().cancel();
        // rotationBy adds to the current rotation, so each call turns the circle a further 90
        // degrees over 600 ms.
        circle.animate().alpha(1f).rotationBy(90f).setDuration(600).start();
        dot.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(600).start();
    }

    // 提示：圆点放大闪烁
    void showHelpAnimation(ImageView circle, ImageView dot) {
        circle.animate().cancel();
        dot.animate().cancel();
        circle.animate().alpha(0.5f).setDuration(400).start();
        // The scale is reset to 1 before animating, so the dot always grows from normal size to
        // 1.3 rather than from a leftover scale.
        dot.setScaleX(1f);
        dot.setScaleY(1f);
        dot.animate().alpha(1f).scaleX(1.3f).scaleY(1.3f).setDuration(400).start();
    }

    // 失败：圆圈和圆点染成普通色，提示按钮保留结果文字，显示开始按钮
    void showFailedResult(ImageView circle, ImageView dot, ImageView hintImage, Button hintButton, Button startButton) {
        showResult(R.color.visi_normal_color, circle, dot, hintImage, hintButton, startButton);
    }

    // 通过：圆圈和圆点染成通过色，开始按钮可重新检测
    void showPassedResult(ImageView circle, ImageView dot, ImageView hintImage, Button hintButton, Button startButton) {
        showResult(R.color.visi_pass_color, circle, dot, hintImage, hintButton, startButton);
        // Only the passed result sets the start button text and enables it; the failed result
        // leaves both as they were.
        startButton.setText(R.string.visi_text_restart_btn);
        startButton.setEnabled(true);
    }

    private void showResult(int colorRes, ImageView circle, ImageView dot, ImageView hintImage,
                            Button hintButton, Button startButton) {
        int color = activity.getResources().getColor(colorRes);
        circle.animate().cancel();
        dot.animate().cancel();
        // Alpha is forced to 1 because a cancelled animation can leave a view part-faded, for
        // example the circle at 0.5 after showHelpAnimation.
        circle.setAlpha(1f);
        dot.setAlpha(1f);
        // SRC_IN keeps each image's shape and replaces its colours with the result colour.
        circle.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        dot.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        hideHintImage(hintImage);
        showHintButton(hintButton);
        startButton.setVisibility(View.VISIBLE);
    }
}
