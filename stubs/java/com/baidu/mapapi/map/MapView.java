// Stand-in for the Baidu Map SDK's MapView (not served by any registry): a plain FrameLayout with no map tiles. Child 0 draws a grid, the overlays and the my-location dot around the map's centre and can be dragged; child 1 is the logo label (the app removes it); then zoom buttons and a scale label; the shown info window is added on top.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.Locale;

/**
 * Positions use a flat projection of 256·2^zoom/360 pixels per degree on both axes, with no
 * Mercator stretching as real map tiles have. For example, at zoom 12 that is about 2913 px per
 * degree, so 100 px is about 0.0343° and, at 111320 m per degree, the scale reads "3.8 km / 100
 * px" at any latitude. Only PolylineOptions and MarkerOptions are drawn, lines under markers in
 * the order they were added, and other overlays are ignored. Touch supports only a one-finger
 * drag: there is no pinch, double-tap or fling zoom and no marker tap, unlike the SDK's MapView.
 * onResume and onPause do nothing. onDestroy only drops the status listener and any pending
 * callbacks. An info window's bottom centre sits on its point, moved down by yOffset.
 */
public class MapView extends FrameLayout {

    private static final double METRES_PER_DEGREE = 111320;

    private final BaiduMap map;
    private final View surface;
    private final View zoomControls;
    private final TextView scaleControl;
    private View infoView;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);

        surface = new Surface(context);
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView logo = new TextView(context);
        logo.setText("Map");
        logo.setTextColor(Color.DKGRAY);
        logo.setPadding(pad, pad, pad, pad);
        addView(logo, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));

        LinearLayout zoom = new LinearLayout(context);
        zoom.setOrientation(LinearLayout.VERTICAL);
        zoom.addView(zoomButton(context, "+", 1f));
        zoom.addView(zoomButton(context, "-", -1f));
        zoomControls = zoom;
        addView(zoom, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));

        scaleControl = new TextView(context);
        scaleControl.setTextColor(Color.DKGRAY);
        scaleControl.setPadding(pad, pad, pad, pad);
        addView(scaleControl, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        refresh();
    }

    private Button zoomButton(Context context, String text, final float amount) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(amount);
            }
        });
        return button;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void showScaleControl(boolean show) {
        scaleControl.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    private PointF project(LatLng point) {
        MapStatus status = map.status;
        double perDegree = pixelsPerDegree(status.zoom);
        return new PointF((float) (getWidth() / 2f + (point.longitude - status.target.longitude) * perDegree),
                (float) (getHeight() / 2f - (point.latitude - status.target.latitude) * perDegree));
    }

    void refresh() {
        double metres = 100 / pixelsPerDegree(map.status.zoom) * METRES_PER_DEGREE;
        scaleControl.setText(metres >= 1000 ? String.format(Locale.US, "%.1f km / 100 px", metres / 1000)
                : String.format(Locale.US, "%d m / 100 px", Math.round(metres)));
        surface.invalidate();
        placeInfoWindow();
    }

    void showInfoWindow(InfoWindow window) {
        if (infoView != null) {
            removeView(infoView);
            infoView = null;
        }
        if (window != null && window.view != null) {
            infoView = window.view;
            if (infoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) infoView.getParent()).removeView(infoView);
            }
            addView(infoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        }
        refresh();
    }

    private void placeInfoWindow() {
        InfoWindow window = map.infoWindow;
        if (infoView == null || window == null || window.position == null) {
            return;
        }
        PointF point = project(window.position);
        infoView.setTranslationX(point.x - infoView.getWidth() / 2f);
        infoView.setTranslationY(point.y - infoView.getHeight() + window.yOffset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeInfoWindow();
    }

    /** Draws a grid that moves with the centre, the overlays and the my-location dot; dragging moves the map. */
    private final class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float lastX;
        private float lastY;

        Surface(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float density = getResources().getDisplayMetrics().density;
            drawGrid(canvas, density);
            for (OverlayOptions overlay : map.overlays) {
                if (overlay instanceof PolylineOptions) {
                    drawLine(canvas, (PolylineOptions) overlay);
                }
            }
            for (OverlayOptions overlay : map.overlays) {
                if (overlay instanceof MarkerOptions) {
                    drawMarker(canvas, (MarkerOptions) overlay, density);
                }
            }
            MyLocationData data = map.myLocationData;
            if (map.myLocationEnabled && data != null) {
                PointF p = project(new LatLng(data.latitude, data.longitude));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
                canvas.drawCircle(p.x, p.y, 7 * density, paint);
            }
        }

        private void drawGrid(Canvas canvas, float density) {
            float step = 64 * density;
            LatLng centre = map.status.target;
            double perDegree = pixelsPerDegree(map.status.zoom);
            float offsetX = (float) (-(centre.longitude * perDegree) % step);
            float offsetY = (float) ((centre.latitude * perDegree) % step);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(Color.rgb(0xD8, 0xD4, 0xCC));
            for (float x = offsetX - step; x < getWidth(); x += step) {
                canvas.drawLine(x, 0, x, getHeight(), paint);
            }
            for (float y = offsetY - step; y < getHeight(); y += step) {
                canvas.drawLine(0, y, getWidth(), y, paint);
            }
        }

        private void drawLine(Canvas canvas, PolylineOptions line) {
            List<LatLng> points = line.points;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.width);
            paint.setColor(Color.rgb(0x2E, 0x6B, 0xD9));
            for (int i = 1; i < points.size(); i++) {
                PointF a = project(points.get(i - 1));
                PointF b = project(points.get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }

        private void drawMarker(Canvas canvas, MarkerOptions marker, float density) {
            if (marker.position == null) {
                return;
            }
            PointF p = project(marker.position);
            Drawable icon = null;
            if (marker.icon != null) {
                try {
                    icon = getResources().getDrawable(marker.icon.resourceId, null);
                } catch (RuntimeException e) {
                    icon = null;
                }
            }
            if (icon != null) {
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (24 * density);
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (24 * density);
                icon.setBounds((int) (p.x - w / 2f), (int) (p.y - h), (int) (p.x + w / 2f), (int) p.y);
                icon.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                canvas.drawCircle(p.x, p.y, 8 * density, paint);
            }
            if (marker.title != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                paint.setTextSize(12 * density);
                canvas.drawText(marker.title, p.x + 10 * density, p.y, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    map.drag(0, 0, true, false);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    map.drag(event.getX() - lastX, event.getY() - lastY, false, false);
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    map.drag(event.getX() - lastX, event.getY() - lastY, false, true);
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
