package com.vector.update_app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the update library's NumberProgressBar (com.qianwen:update-app, not served here):
 * a bar filled to progress/max with the percentage written after it.
 */
public class NumberProgressBar extends View {
    private int progress;
    private int max = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only the standard view attributes reach super here. The library's bar also reads its own XML
     * attributes, such as colours, text size, current and max. This stub ignores them and uses
     * fixed values.
     */
    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = (max > 0 ? progress * 100 / max : 0) + "%";
        float textWidth = paint.measureText(text);
        float barWidth = getWidth() - textWidth - 8;
        float reached = max > 0 ? barWidth * Math.min(progress, max) / max : 0;
        float y = getHeight() / 2f;
        paint.setStrokeWidth(y / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(reached, y, barWidth, y, paint);
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        canvas.drawLine(0, y, reached, y, paint);
        canvas.drawText(text, barWidth + 8, y - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
