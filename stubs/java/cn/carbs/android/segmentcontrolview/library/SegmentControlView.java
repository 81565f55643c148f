// Stand-in for the SegmentControlView library (not served by any registry): a row of segments built in code from the texts the layout gives (attribute scv_TextArray or android:entries: a string-array, or a literal with '|' between texts); a tap selects a segment and reports its index.
package cn.carbs.android.segmentcontrolview.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentControlView extends LinearLayout {

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }

    private static final int COLOR = Color.rgb(0x2F, 0x7D, 0xE1);

    private int selectedIndex;
    private OnSegmentChangedListener listener;

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) Math.max(1, density), COLOR);
        frame.setCornerRadius(4 * density);
        setBackgroundDrawable(frame);
        int pad = (int) Math.max(1, density);
        setPadding(pad, pad, pad, pad);
        CharSequence[] texts = readTexts(context, attrs);
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView segment = new TextView(context);
            segment.setText(texts[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        paint();
    }

    private static CharSequence[] readTexts(Context context, AttributeSet attrs) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                // This stub reads only the segment texts from the layout; any other layout
                // attribute, such as the library's selected-index or color settings, is ignored
                // here, while the library reads them.
                if (!"scv_TextArray".equals(name) && !"entries".equals(name)) {
                    continue;
                }
                int resourceId = attrs.getAttributeResourceValue(i, 0);
                if (resourceId != 0) {
                    return context.getResources().getTextArray(resourceId);
                }
                String value = attrs.getAttributeValue(i);
                if (value != null) {
                    return value.split("\\|");
                }
            }
        }
        return new CharSequence[0];
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        paint();
        if (listener != null) {
            listener.onSegmentChanged(index);
        }
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            boolean selected = i == selectedIndex;
            segment.setBackgroundColor(selected ? COLOR : Color.WHITE);
            segment.setTextColor(selected ? Color.WHITE : COLOR);
        }
    }
}
