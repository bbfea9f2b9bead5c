// Stand-in for the AudioRecordView library's waveform view: update(amplitude) adds a bar scaled to chunkMaxHeight, bars scroll in from the right, recreate() clears them.
package com.visualizer.amplitude;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class AudioRecordView extends View {
    /** The largest amplitude a recorder reports (MediaRecorder.getMaxAmplitude). */
    private static final float MAX_AMPLITUDE = 32767f;

    /** Horizontal room taken by the bars drawn so far. */
    public float usageWidth = 0f;
    /** Room (bar width + gap) each bar takes, oldest first. */
    public final ArrayList<Float> chunkWidths = new ArrayList<>();
    /** Height of each bar, oldest first. */
    public final ArrayList<Float> chunkHeights = new ArrayList<>();

    private final Paint chunkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float chunkWidth;
    private final float chunkSpace;
    private final float chunkMinHeight;
    private float chunkMaxHeight = 0f;

    public AudioRecordView(Context context) {
        this(context, null);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout attributes are not read: bars are always red, 2dp wide with 1dp gaps, where the
        // library takes them from attrs.
        float density = context.getResources().getDisplayMetrics().density;
        chunkWidth = 2f * density;
        chunkSpace = 1f * density;
        chunkMinHeight = 3f * density;
        chunkPaint.setColor(Color.RED);
        chunkPaint.setStrokeWidth(chunkWidth);
        chunkPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setChunkMaxHeight(float chunkMaxHeight) {
        this.chunkMaxHeight = chunkMaxHeight;
        invalidate();
    }

    /** Adds one bar for the given amplitude (0..32767) and drops the oldest bars that no longer fit. */
    public void update(int fft) {
        float maxHeight = chunkMaxHeight > 0f ? chunkMaxHeight : getHeight();
        if (getHeight() > 0) {
            maxHeight = Math.min(maxHeight, getHeight());
        }
        float level = Math.max(0f, Math.min(1f, fft / MAX_AMPLITUDE));
        float height = Math.max(chunkMinHeight, level * maxHeight);

        float step = chunkWidth + chunkSpace;
        chunkWidths.add(step);
        chunkHeights.add(height);
        usageWidth += step;
        while (getWidth() > 0 && usageWidth > getWidth() && !chunkWidths.isEmpty()) {
            usageWidth -= chunkWidths.remove(0);
            chunkHeights.remove(0);
        }
        invalidate();
    }

    /** Removes every bar. */
    public void recreate() {
        usageWidth = 0f;
        chunkWidths.clear();
        chunkHeights.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // The newest bar ends at the right edge; older ones sit to its left.
        float x = getWidth() - usageWidth;
        int count = Math.min(chunkWidths.size(), chunkHeights.size());
        for (int i = 0; i < count; i++) {
            float step = chunkWidths.get(i);
            float half = chunkHeights.get(i) / 2f;
            float barX = x + step / 2f;
            canvas.drawLine(barX, centerY - half, barX, centerY + half, chunkPaint);
            x += step;
        }
    }
}
