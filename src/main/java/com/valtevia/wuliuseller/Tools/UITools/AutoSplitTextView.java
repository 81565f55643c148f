package com.valtevia.wuliuseller.Tools.UITools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that breaks its text into lines by measured width, character by character, so mixed
 * Chinese and Latin text fills each line instead of wrapping early at a word. Only the drawing
 * changes: getText still gives the text as it was set.
 */
public class AutoSplitTextView extends TextView {

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || TextUtils.isEmpty(getText())) {
            return;
        }
        int lines = splitLines(getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight()).size();
        int height = lines * getLineHeight() + getCompoundPaddingTop() + getCompoundPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), resolveSize(Math.max(height, getSuggestedMinimumHeight()),
                heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(getText())) {
            // The hint is drawn the usual way.
            super.onDraw(canvas);
            return;
        }
        int left = getCompoundPaddingLeft();
        int right = getWidth() - getCompoundPaddingRight();
        int top = getCompoundPaddingTop();
        int bottom = getHeight() - getCompoundPaddingBottom();
        List<String> lines = splitLines(right - left);
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        int lineHeight = getLineHeight();
        int textHeight = lines.size() * lineHeight;
        int y = top;
        int vertical = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.CENTER_VERTICAL) {
            y += (bottom - top - textHeight) / 2;
        } else if (vertical == Gravity.BOTTOM) {
            y += bottom - top - textHeight;
        }
        int horizontal = Gravity.getAbsoluteGravity(getGravity(), getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (String line : lines) {
            float width = paint.measureText(line);
            float x = left;
            if (horizontal == Gravity.RIGHT) {
                x = right - width;
            } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                x = left + (right - left - width) / 2;
            }
            canvas.drawText(line, x, y - metrics.ascent, paint);
            y += lineHeight;
        }
        canvas.restore();
    }

    /**
     * The text's own lines, each broken again wherever the next character would pass maxWidth.
     */
    private List<String> splitLines(int maxWidth) {
        List<String> lines = new ArrayList<>();
        Paint paint = getPaint();
        for (String raw : getText().toString().replace("\r", "").split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < raw.length(); i++) {
                char c = raw.charAt(i);
                if (line.length() > 0 && maxWidth > 0 && paint.measureText(line.toString() + c) > maxWidth) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                line.append(c);
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
