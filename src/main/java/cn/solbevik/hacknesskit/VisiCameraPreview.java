package cn.solbevik.hacknesskit;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

/**
 * Hosts one SurfaceView as its only child and lays it out to keep the preview's aspect ratio,
 * centred and filling this view, so one side may extend past the bounds.
 */
public class VisiCameraPreview extends ViewGroup implements SurfaceHolder.Callback {

    private Camera camera;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    private List<Camera.Size> supportedPreviewSizes;
    private Camera.Size previewSize;

    private int displayOrientation;

    VisiCameraPreview(Context context) {
        this(context, null);
    }

    public VisiCameraPreview(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public VisiCameraPreview(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);

        surfaceView = new SurfaceView(ctx);
        addView(surfaceView);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Older Android versions need this surface type for a camera preview; newer ones set it on
        // their own.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    }

    /**
     * customOrientation is used only when this flag is true and the value is not -1, which means
     * unset.
     */
    boolean useCustomOrientation = false;

    int customOrientation = -1;

    /**
     * Rotation codes 0 to 3 become 90, 0, 270 and 180 degrees unless a custom orientation applies.
     * Any other code gives 90 and ignores the custom value. A null camera is stored and nothing
     * else happens.
     */
    public void setCamera(Camera _camera) {
        int rotation;
        camera = _camera;
        if (camera != null) {
            rotation = ImageUtils.getDisplayRotation(surfaceView.getContext());
            switch (rotation){
                case 0:
                    if (useCustomOrientation && customOrientation != -1) {
                        rotation = customOrientation;
                    }else {
                        rotation = 90;
                    }
                    break;
                case 1:
                    if (useCustomOrientation && customOrientation != -1) {
                        rotation = customOrientation;
                    }else {
                        rotation = 0;
                    }
                    break;
                case 2:
                    if (useCustomOrientation && customOrientation != -1) {
                        rotation = customOrientation;
                    }else {
                        rotation = 270;
                    }
                    break;
                case 3:
                    if (useCustomOrientation && customOrientation != -1) {
                        rotation = customOrientation;
                    }else {
                        rotation = 180;
                    }
                    break;
                default:
                    rotation = 90;
                    break;
            }

            camera.setDisplayOrientation(rotation);

            // onLayout swaps the preview width and height when this is not a multiple of 180.
            displayOrientation = rotation;

            Camera.Parameters params = camera.getParameters();
            supportedPreviewSizes = params.getSupportedPreviewSizes();
            params.setPictureSize(640,480);
            camera.setParameters(params);
            // Triggers onMeasure, which picks a preview size from the list just stored.
            requestLayout();
        }
    }

    /**
     * _camera must not be null. setCamera runs first so supportedPreviewSizes is filled before a
     * preview size is chosen.
     */
    public final void bindCamera(Camera _camera){
        setCamera(_camera);

        try {
            _camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            // The failure is only logged, and the parameters below are still applied.
            Log.e("Preview", "IOException caused by setPreviewDisplay()", e);
        }

        Camera.Parameters parameters = _camera.getParameters();

        // onMeasure may already have chosen a size. This covers a bind that happens before the
        // first measure pass.
        if (previewSize == null)
            previewSize = findPreviewSize(supportedPreviewSizes, 640, 480);

        parameters.setPreviewSize(previewSize.width, previewSize.height);
        // Replaces the 640x480 picture size set in setCamera with the preview size.
        parameters.setPictureSize(previewSize.width, previewSize.height);
        _camera.setParameters(parameters);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = resolveSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);

        if (supportedPreviewSizes != null)
            previewSize = findPreviewSize(supportedPreviewSizes, 640, 480);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The layout is redone only when the size changes. Child 0 is the SurfaceView added in the
        // constructor.
        if (changed && getChildCount() > 0) {
            final View child = getChildAt(0);
            final int width = r - l;
            final int height = b - t;
            int previewWidth;
            int previewHeight;
            // Without a preview size the view's own size is used, swapped when rotated
            if (displayOrientation % 180 != 0) {
                if (previewSize != null) {
                    previewWidth = previewSize.height;
                    previewHeight = previewSize.width;
                } else {
                    previewWidth = height;
                    previewHeight = width;
                }
            } else {
                if (previewSize != null) {
                    previewWidth = previewSize.width;
                    previewHeight = previewSize.height;
                } else {
                    previewWidth = width;
                    previewHeight = height;
                }
            }
            // Compares aspect ratios by cross-multiplying. For a 1080x1920 view and a 640x480
            // preview rotated 90, 691200 < 921600, so the child becomes 1440 wide at -180..1260.
            if (width * previewHeight > height * previewWidth) {
                final int scaledChildHeight = width * previewHeight / previewWidth;
                child.layout(0, (height - scaledChildHeight) / 2, width, (height + scaledChildHeight) / 2);
            } else {
                final int scaledChildWidth = height * previewWidth / previewHeight;
                child.layout((width - scaledChildWidth) / 2, 0, (width + scaledChildWidth) / 2, height);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("Preview", "surfaceCreated");
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException e) {
            Log.e("Preview", "IOException caused by setPreviewDisplay()", e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Stops the preview before the surface goes away. The camera itself is not released
            // here.
            camera.stopPreview();
        }
        Log.d("Preview", "surfaceDestroyed");
    }

    // Prefers a 4:3 size whose height is closest to 480, else any size closest to 480
    private static Camera.Size findPreviewSize(List<Camera.Size> sizes, int width, int height) {
        final double ASPECT_TOLERANCE = 0.1;

        // A null list gives null, and an empty list also ends with null.
        if (sizes == null) return null;

        Camera.Size optimalSize = null;

        double minDiff = Double.MAX_VALUE;

        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            // Keeps sizes within 0.1 of 4:3 (1.333). 640x480 passes, and 1280x720 (1.78) is
            // skipped. Ties keep the first size because the comparison is strict.
            if (Math.abs(ratio - (double)4/3) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - 480) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - 480);
            }
        }

        // This fallback runs only when no size is close to 4:3.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - 480) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - 480);
                }
            }
        }

        return optimalSize;
    }

    /**
     * Needs previewSize to be set already by onMeasure or bindCamera. The preview restarts on
     * every surface change.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            requestLayout();

            camera.setParameters(parameters);
            camera.startPreview();
        }
    }
}
