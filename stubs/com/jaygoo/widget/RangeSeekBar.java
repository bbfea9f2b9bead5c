// Stand-in for the Jay-Goo RangeSeekBar: a track with two thumbs over [min, max]; setRange/setProgress set it, dragging moves the nearer thumb, a listener hears changes.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class RangeSeekBar extends View {
    private float minProgress = 0f;
    private float maxProgress = 100f;
    private float minInterval = 0f;
    /** Thumb positions as fractions (0..1) of the range, so they keep their place when the range changes. */
    private float leftFraction = 0f;
    private float rightFraction = 1f;

    private OnRangeChangedListener listener;
    private Boolean draggingLeft;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10f * density;
        trackPaint.setColor(0xFFD7D7D7);
        trackPaint.setStrokeWidth(2f * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        selectedPaint.setColor(0xFF4BD962);
        selectedPaint.setStrokeWidth(2f * density);
        selectedPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.WHITE);
        thumbEdgePaint.setColor(0xFFBBBBBB);
        thumbEdgePaint.setStyle(Paint.Style.STROKE);
        thumbEdgePaint.setStrokeWidth(1f * density);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max, float minInterval) {
        // Takes max <= min, a negative minInterval or one as wide as the range; the library throws
        // IllegalArgumentException for these.
        this.minProgress = min;
        this.maxProgress = max;
        this.minInterval = minInterval;
        setFractions(leftFraction, rightFraction, false);
    }

    public void setProgress(float leftValue, float rightValue) {
        float span = maxProgress - minProgress;
        setFractions(span > 0f ? (leftValue - minProgress) / span : 0f,
                span > 0f ? (rightValue - minProgress) / span : 1f, false);
    }

    /** Keeps both thumbs in range and at least minInterval apart, then redraws and tells the listener. */
    private void setFractions(float left, float right, boolean fromUser) {
        float gap = gap();
        left = clamp(left, 0f, 1f - gap);
        right = clamp(right, left + gap, 1f);
        leftFraction = left;
        rightFraction = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, valueOf(leftFraction), valueOf(rightFraction), fromUser);
        }
    }

    /** minInterval as a fraction of the range. */
    private float gap() {
        float span = maxProgress - minProgress;
        return span > 0f ? clamp(minInterval / span, 0f, 1f) : 0f;
    }

    private float valueOf(float fraction) {
        return minProgress + fraction * (maxProgress - minProgress);
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackLength() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2f * thumbRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.ceil(2f * thumbRadius + 2f * thumbEdgePaint.getStrokeWidth())
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = trackStart();
        float length = trackLength();
        float leftX = start + leftFraction * length;
        float rightX = start + rightFraction * length;
        canvas.drawLine(start, centerY, start + length, centerY, trackPaint);
        canvas.drawLine(leftX, centerY, rightX, centerY, selectedPaint);
        for (float x : new float[] {leftX, rightX}) {
            canvas.drawCircle(x, centerY, thumbRadius, thumbPaint);
            canvas.drawCircle(x, centerY, thumbRadius, thumbEdgePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float fraction = (event.getX() - trackStart()) / trackLength();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float leftDistance = Math.abs(fraction - leftFraction);
                float rightDistance = Math.abs(fraction - rightFraction);
                // On a tie (thumbs on top of each other) the side of the touch decides.
                draggingLeft = leftDistance < rightDistance
                        || (leftDistance == rightDistance && fraction < leftFraction);
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                moveThumb(fraction);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft != null) {
                    moveThumb(fraction);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingLeft != null) {
                    boolean wasLeft = draggingLeft;
                    draggingLeft = null;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, wasLeft);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float fraction) {
        float gap = gap();
        if (draggingLeft) {
            setFractions(Math.min(fraction, rightFraction - gap), rightFraction, true);
        } else {
            setFractions(leftFraction, Math.max(fraction, leftFraction + gap), true);
        }
    }
}
