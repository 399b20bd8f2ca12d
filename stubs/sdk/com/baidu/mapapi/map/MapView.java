/* Stand-in for the Baidu map SDK (not served by any registry here): only the members the app calls. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The map's view: a drag moves the map's centre, a tap goes to a marker or the map. */
public class MapView extends View {
    private static final int TOUCH_SLOP = 16;
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;
    private boolean dragging;
    private Projection downProjection;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * This stub draws no zoom or scale controls, so these calls change nothing; the SDK draws
     * both.
     */
    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Only one-finger drag and tap are handled here; there is no pinch zoom as in the SDK.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX, dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                downProjection = map.getProjection();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(dx, dy) > TOUCH_SLOP) {
                    dragging = true;
                    map.dragStart();
                }
                if (dragging) {
                    map.dragTo(downProjection.fromScreenLocation(new Point((int) (getWidth() / 2 - dx), (int) (getHeight() / 2 - dy))));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragEnd();
                } else {
                    map.tap(new Point((int) event.getX(), (int) event.getY()));
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas, paint);
    }
}
