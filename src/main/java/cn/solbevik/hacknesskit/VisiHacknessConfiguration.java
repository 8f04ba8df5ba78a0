package cn.solbevik.hacknesskit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable settings, made by the Builder and passed between components as a Parcel. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
public final class VisiHacknessConfiguration implements Parcelable {

    private final String secretKey;

    private final int cameraId;

    private final int hacknessMode;

    private final int cameraDegree;

    private final int screenDegree;

    private final String blinkRes;

    private final String nodRes;

    private final boolean closeOnSucceed;

    private final boolean closeOnFailed;

    private final boolean isCustomDevice;

    private final boolean swapWidthHeight;

    private VisiHacknessConfiguration(String secretKey,
                                      int cameraId,
                                      int hacknessMode,
                                      int cameraDegree,
                                      int screenDegree,
                                      boolean closeOnSucceed,
                                      boolean closeOnFailed,
                                      boolean isCustomDevice,
                                      boolean swapWidthHeight,
                                      String blinkRes,
                                      String nodRes) {

        this.secretKey = secretKey;
        this.hacknessMode = hacknessMode;
        this.cameraId = cameraId;
        this.cameraDegree = cameraDegree;
        this.screenDegree = screenDegree;
        this.closeOnSucceed = closeOnSucceed;
        this.closeOnFailed = closeOnFailed;
        this.isCustomDevice = isCustomDevice;
        this.swapWidthHeight = swapWidthHeight;
        this.blinkRes = blinkRes;
        this.nodRes = nodRes;
    }

    public final boolean swapWidthHeight() {
        return swapWidthHeight;
    }

    public final boolean isCustomDevice() {
        return isCustomDevice;
    }

    public final int screenDegree() {
        return screenDegree;
    }

    public final int cameraDegree() {
        return cameraDegree;
    }

    public final String secretKey() {
        return secretKey;
    }

    public final boolean isCloseOnSucceed() {
        return closeOnSucceed;
    }

    public final boolean isCloseOnFailed() {
        return closeOnFailed;
    }

    public final int cameraId() {
        return cameraId;
    }

    public static final class Builder {
        private String secretKey;

        private int hacknessMode = VisiConstants.HACKNESS_MODE_INTERACTIVE;

        private boolean closeOnSucceed = true;

        private boolean closeOnFailed = true;

        private boolean isCustomDevice = false;

        private boolean swapWidthHeight = false;

        private boolean rotatePic = false;

        /**
         * -1 is the default when no degree is given.
         */
        private int cameraDegree = -1;

        private int screenDegree = -1;

        private int cameraId = 1;

        private String blinkRes = null;

        private String nodRes = null;

        /**
         * 是否交换宽高
         * @param swapWidthHeight 是否交换宽高
         */
        public final Builder swapWidthHeight(boolean swapWidthHeight) {
            this.swapWidthHeight = swapWidthHeight;
            return this;
        }

        /**
         * 指定摄像头的初始化角度
         */
        public final Builder cameraDegree(int cameraDegree) {
            this.cameraDegree = cameraDegree;
            return this;
        }

        /**
         * 指定屏幕的初始化角度
         */
        public final Builder screenDegree(int screenDegree) {
            this.screenDegree = screenDegree;
            return this;
        }

        /**
         * 是否为定制设备
         */
        public final Builder isCustomDevice(boolean customDevice) {
            isCustomDevice = customDevice;
            return this;
        }

        /**
         * 密钥
         */
        public final Builder secretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        /**
         * 摄像头id，指定摄像头前后，默认前置摄像头
         */
        public final Builder cameraId(int cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        /**
         * 定制语音
         */
        public final Builder customAudio(String blinkRes, String nodRes) {
            this.blinkRes = blinkRes;
            this.nodRes = nodRes;
            return this;
        }

        /**
         * 检测模式，当前已支持两种模式，静默检测HACKNESS_MODE_STATIC以及动作检测HACKNESS_MODE_INTERACTIVE
         */
        public final Builder hacknessMode(int hacknessMode) {
            this.hacknessMode = hacknessMode;
            return this;
        }

        /**
         * 验证成功后是否自动关闭，默认自动关闭
         */
        public final Builder closeOnSucceed(boolean closeOnSucceed) {
            this.closeOnSucceed = closeOnSucceed;
            return this;
        }

        /**
         * 验证失败后是否自动关闭，默认自动关闭
         */
        public final Builder closeOnFailed(boolean closeOnFailed) {
            this.closeOnFailed = closeOnFailed;
            return this;
        }

        public final VisiHacknessConfiguration build() {
            // No value is checked here. secretKey stays null if it was never set.
            return new VisiHacknessConfiguration(secretKey, cameraId,
                    hacknessMode, cameraDegree, screenDegree, closeOnSucceed, closeOnFailed, isCustomDevice,
                    swapWidthHeight, blinkRes, nodRes);
        }
    }


    /**
     * The read order is secretKey, then hacknessMode, cameraId, cameraDegree and screenDegree,
     * then four booleans, then blinkRes and nodRes. Reordering either side mixes up the values.
     */
    public VisiHacknessConfiguration(Parcel in) {
        secretKey = in.readString();
        hacknessMode = in.readInt();
        cameraId = in.readInt();
        cameraDegree = in.readInt();
        screenDegree = in.readInt();
        // readBooleanArray throws unless the stored length equals this array's length, which is 4.
        boolean[] bVals = new boolean[4];
        in.readBooleanArray(bVals);
        closeOnSucceed = bVals[0];
        closeOnFailed = bVals[1];
        isCustomDevice = bVals[2];
        swapWidthHeight = bVals[3];
        blinkRes = in.readString();
        nodRes = in.readString();
    }

    public final String customBlinkRes() {
        return blinkRes;
    }

    public final String customNodRes() {
        return nodRes;
    }

    public final int hacknessMode() {
        return hacknessMode;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(secretKey);
        dest.writeInt(hacknessMode);
        dest.writeInt(cameraId);
        dest.writeInt(cameraDegree);
        dest.writeInt(screenDegree);

        // The flag order is fixed and matched by index in the Parcel constructor. Adding a flag
        // means changing both sides and the array size.
        dest.writeBooleanArray(new boolean[]{
                closeOnSucceed,
                closeOnFailed,
                isCustomDevice,
                swapWidthHeight
        });

        dest.writeString(blinkRes);
        dest.writeString(nodRes);
    }

    @Override
    public final int describeContents() {
        // Holds no file descriptors, so no content flags are set.
        return 0;
    }

    /**
     * Android finds this field by name when it recreates instances from a Parcel.
     */
    public static final Parcelable.Creator<VisiHacknessConfiguration> CREATOR = new VisiHacknessConfigurationCreator();
}
