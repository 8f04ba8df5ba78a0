package cn.solbevik.hacknesskit;

public class VisiConstants {
    /**
     * These are the only mode values defined here. The Builder defaults to
     * HACKNESS_MODE_INTERACTIVE.
     */
    public static final int HACKNESS_MODE_STATIC = 0x1120;
    public static final int HACKNESS_MODE_INTERACTIVE = 0x1201;

    public static final String EXTRA_CONFIGURATION = "cn.solbevik.hacknesskit.VisiHacknessActivity.Config";
    /**
     * VisiDetectionReceiver reads these as strings and decodes them into images.
     */
    public static final String EXTRA_IMAGE_1 = "cn.solbevik.hacknesskit.VisiHacknessActivity.Image1";
    public static final String EXTRA_IMAGE_2 = "cn.solbevik.hacknesskit.VisiHacknessActivity.Image2";
    public static final String EXTRA_DETECT_RESULT = "cn.solbevik.hacknesskit.VisiHacknessActivity.DetectResult";

    /**
     * The first key holds the finished broadcast's boolean result, and the second holds its
     * optional message.
     */
    public static final String EXTRA_DETECTION_RESULT = "cn.solbevik.hacknesskit.EXTRA_DETECTION_RESULT";
    public static final String EXTRA_DETECTION_CUSTOM_MSG = "cn.solbevik.hacknesskit.EXTRA_DETECTION_CUSTOM_MSG";
}
