package com.valtevia.wheelview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are texts. Each item is shown in a TextView: the root of the item
 * layout, the view with the item text id inside it, or, without an item layout, a centred
 * TextView built here with the text size and colour set on this adapter.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /** No item layout or no item text id. */
    public static final int NO_RESOURCE = 0;
    public static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    /** In sp. */
    public static final int DEFAULT_TEXT_SIZE = 16;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;

    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, NO_RESOURCE);
    }

    /**
     * @param itemResource a layout whose root is the item TextView
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, NO_RESOURCE);
    }

    /**
     * @param itemResource     the item layout
     * @param itemTextResource the id of the TextView inside it that shows the text
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    /**
     * Applies to the TextViews built without an item layout; a layout keeps its own colour.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * In sp. Applies to the TextViews built without an item layout.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * The text shown for the item at index.
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView : createItemView(parent);
        TextView textView = findTextView(view);
        // A single line scrolls sideways, and a row drawn outside a window then paints no text.
        textView.setHorizontallyScrolling(false);
        CharSequence text = getItemText(index);
        textView.setText(text == null ? "" : text);
        return view;
    }

    private View createItemView(ViewGroup parent) {
        if (itemResourceId != NO_RESOURCE) {
            return inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding / 2, padding, padding / 2, padding);
        return textView;
    }

    private TextView findTextView(View view) {
        View textView = itemTextResourceId != NO_RESOURCE ? view.findViewById(itemTextResourceId) : view;
        if (!(textView instanceof TextView)) {
            throw new IllegalStateException("The wheel item layout needs a TextView for the item text");
        }
        return (TextView) textView;
    }
}
