package com.lanterex.sfrzmobile.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拍摄身份证时的取景框：居中画出身份证比例（85.6:54）的框，框外变暗
 */
public class IDCardIndicator extends View {

    //身份证宽高比
    private static final float CARD_RATIO = 85.6f / 54f;
    //取景框占可用宽高的比例
    private static final float FRAME_SCALE = 0.8f;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();

    public IDCardIndicator(Context context) {
        super(context);
        init();
    }

    public IDCardIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        maskPaint.setColor(Color.argb(150, 0, 0, 0));
        maskPaint.setStyle(Paint.Style.FILL);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(1.5f * density);
        cornerPaint.setColor(Color.GREEN);
        cornerPaint.setStyle(Paint.Style.FILL);
    }

    private void computeFrame(int width, int height) {
        float frameWidth = width * FRAME_SCALE;
        float frameHeight = frameWidth / CARD_RATIO;
        if (frameHeight > height * FRAME_SCALE) {
            frameHeight = height * FRAME_SCALE;
            frameWidth = frameHeight * CARD_RATIO;
        }
        int left = (int) ((width - frameWidth) / 2);
        int top = (int) ((height - frameHeight) / 2);
        frame.set(left, top, left + (int) frameWidth, top + (int) frameHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        computeFrame(width, height);
        //框外变暗：上、下、左、右四块
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        //边框
        canvas.drawRect(frame, framePaint);
        //四角
        float density = getResources().getDisplayMetrics().density;
        int len = (int) (20 * density);
        int thick = (int) (4 * density);
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, cornerPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, cornerPaint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, cornerPaint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, cornerPaint);
    }
}
