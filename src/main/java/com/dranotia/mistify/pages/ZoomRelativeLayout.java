/*
 * Lets the user pinch to zoom the first child view and, while zoomed in, drag it, and reports taps
 * in the child's unscaled coordinates. One touch listener built in init tracks the gesture mode
 * from raw events and passes every event to a ScaleGestureDetector, whose onScale callback updates
 * the shared scale. In drag or zoom mode it then clamps the shared offsets dx/dy and applies scale
 * and offset to the child. A finger-up that was neither a pan nor a pinch goes to the listener as
 * a tap. setZoomAndPanMapToLocation sets scale and offset directly, and a child at index 0 must
 * exist before any touch or that call.
 */
package com.dranotia.mistify.pages;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.dranotia.mistify.util.Consts;

public class ZoomRelativeLayout extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {

    public static final String TAG = ZoomRelativeLayout.class.getSimpleName();

    private enum Mode {
        NONE,
        DRAG,
        ZOOM
    }

    /**
     * Current gesture: DRAG is set only on a first finger down while zoomed in, ZOOM on a second
     * finger, and NONE on any finger up.
     */
    private Mode mode = Mode.NONE;

    private static final float MIN_ZOOM = Consts.MINMAPZOOM, MAX_ZOOM = Consts.MAXMAPZOOM;

    private float scale = 1.0f;
    /**
     * Last scale factor that was applied; zero means none is recorded, so the next factor is
     * applied whatever its sign.
     */
    private float lastScaleFactor = 0f;

    /**
     * Touch position minus the previous offset, so a move computes dx as current minus start and
     * the pan continues from where the last one ended.
     */
    private float startX = 0f;
    private float startY = 0f;
    /**
     * Set on finger-up when the gesture was a plain tap, and cleared by the tap branch the first
     * time it runs.
     */
    private boolean isTouchListenerEnabled;
    /**
     * Marks the current gesture as a pan past touch slop or a pinch, which stops it from being
     * reported as a tap.
     */
    private boolean isPanOrZoom;
    private float downX = 0f;
    private float downY = 0f;
    /**
     * Distance in pixels a finger must move from its down point before a drag counts as a pan.
     */
    private int touchSlop;
    /**
     * Offset applied to the child; kept within plus or minus maxDx/maxDy whenever the drag or zoom
     * branch runs.
     */
    private float dx = 0f;
    private float dy = 0f;
    /**
     * Clamp limits, recomputed only in the drag or zoom branch; the tap mapping reuses the last
     * computed values.
     */
    float maxDx;
    float maxDy;

    /**
     * Offset at the end of the last gesture, used as the base for the next drag.
     */
    private float prevDx = 0;
    private float prevDy = 0;

    public ZoomRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public ZoomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private ZoomViewTouchListener zoomViewTouchListener;

    /**
     * onTouchZoomView receives tap coordinates, onZoomScaleValue receives the scale each time it
     * is applied, and onTouchZoomPanView receives the scale on every touch event.
     */
    public interface ZoomViewTouchListener {
        void onTouchZoomView(float x, float y);
        void onZoomScaleValue(float zoomScale);
        void onTouchZoomPanView(float scale);
    }

    public void setListener(ZoomViewTouchListener zoomViewTouchListener) {
        this.zoomViewTouchListener = zoomViewTouchListener;
    }



    private void init(Context context) {


        // Scale detector is responsible for zoom
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Masking removes the pointer index bits, so POINTER_DOWN and POINTER_UP match
                // whichever finger caused them.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:

                        Log.i(TAG, "DOWN");
                        isPanOrZoom = false;
                        downX = event.getX();
                        downY = event.getY();

                        // Enable drag/pan only while zoomed in
                        if (scale > MIN_ZOOM) {
                            mode = Mode.DRAG;
                            // With startX = x - prevDx, a move that has not left the down point
                            // gives dx = prevDx, so the child does not jump.
                            startX = event.getX() - prevDx;
                            startY = event.getY() - prevDy;
                        }
                        break;

                    case MotionEvent.ACTION_UP:

                        Log.i(TAG, "UP");
                        mode = Mode.NONE;
                        // Saving the offset lets the next DOWN resume from it.
                        prevDx = dx;
                        prevDy = dy;
                        // Arms a single tap report for the NONE branch below, unless this gesture
                        // was a pan or pinch; that branch clears it, so each finger-up reports at
                        // most once.
                        isTouchListenerEnabled = !isPanOrZoom;

                        break;

                    // Multi-touch starts a zoom
                    case MotionEvent.ACTION_POINTER_DOWN:

                        // A second finger always starts zoom mode, even at minimum scale, and
                        // marks the gesture so its finger-up is not a tap.
                        mode = Mode.ZOOM;
                        isPanOrZoom = true;
                        break;

                    case MotionEvent.ACTION_POINTER_UP:

                        // Lifting either of two fingers ends the zoom; the remaining finger does
                        // not drag until a new DOWN.
                        mode = Mode.NONE;

                        break;

                    case MotionEvent.ACTION_MOVE:

                        // Enable dragging
                        if (mode == Mode.DRAG) {

                            dx = event.getX() - startX;
                            dy = event.getY() - startY;
                            // Movement beyond slop on either axis turns the gesture into a pan, so
                            // it is not reported as a tap.
                            if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                                isPanOrZoom = true;
                            }
                        }
                        break;
                }

                // Handle pinch event
                scaleDetector.onTouchEvent(event);
                // The listener gets the current scale on every touch event, whatever the mode.
                if (zoomViewTouchListener != null)
                    zoomViewTouchListener.onTouchZoomPanView(scale);
                if ((mode == Mode.DRAG && scale >= MIN_ZOOM) || mode == Mode.ZOOM) {

                    // Keeps the parent from intercepting the rest of this gesture while it pans or
                    // zooms.
                    getParent().requestDisallowInterceptTouchEvent(true);

                    // Half the extra size added by scaling: width 1000 at scale 2 gives (1000 -
                    // 500) / 2 * 2 = 500.
                    maxDx = (child().getWidth() - (child().getWidth() / scale)) / 2 * scale;
                    maxDy = (child().getHeight() - (child().getHeight() / scale)) / 2 * scale;

                    // Keeps dx within [-maxDx, maxDx]; with maxDx 500, a dx of 700 becomes 500.
                    dx = Math.min(Math.max(dx, -maxDx), maxDx);
                    dy = Math.min(Math.max(dy, -maxDy), maxDy);


                    Log.i(TAG, "Width: " + child().getWidth() + ", resizeFactor " + scale + ", dx " + dx + ", max " + maxDx);
                    Log.i(TAG, "Height: " + child().getHeight() + ", resizeFactor " + scale + ", dy " + dy + ", max " + maxDy);

                    applyScaleAndTranslation();

                } else if(mode == Mode.NONE && isTouchListenerEnabled && zoomViewTouchListener != null){
                    // This branch runs on the same UP event that armed the flag, because UP also
                    // sets mode to NONE; clearing it here reports the tap once.
                    isTouchListenerEnabled = false;
                    // At minimum scale the child is not transformed, so raw coordinates are passed
                    // through.
                    if(scale == MIN_ZOOM) {
                        zoomViewTouchListener.onTouchZoomView( event.getX(), event.getY());
                    }else{

                        // Map the touch point back to unscaled child coordinates
                        float xPostion ;
                        // For any non-NaN dx, each branch gives (maxDx - dx) + x; with maxDx 500,
                        // dx 0, x 300 and scale 2, the result after division is (500 + 300) / 2 =
                        // 400.
                        if (dx == 0 ) {
                            xPostion = maxDx + event.getX();
                        }else if(dx == maxDx ) {
                            xPostion = event.getX();
                        }else if(dx > 0){
                            xPostion = (maxDx - dx) + event.getX();
                        }else if(dx < 0){
                            xPostion = (maxDx + (dx* (-1))) + event.getX();
                        }else{
                            xPostion = event.getX();
                        }

                        float ypostion ;
                        if (dy == 0 ) {
                            ypostion = maxDy + event.getY();
                        }else if(dy == maxDy ) {
                            ypostion = event.getY();
                        }else if(dy > 0){
                            ypostion = (maxDy - dy) + event.getY() ;
                        }else if(dy < 0){
                            ypostion = (maxDy + (dy* (-1))) + event.getY() ;
                        }else{
                            ypostion = event.getY();
                        }


                        // Dividing by scale converts the shifted scaled position into child
                        // coordinates.
                        xPostion = (xPostion)/scale;
                        ypostion = (ypostion)/scale;

                        zoomViewTouchListener.onTouchZoomView(xPostion, ypostion);
                    }


                }

                return true;
            }
        });
    }


    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {

        Log.d(TAG, "** onScaleBegin");
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        float scaleFactor = detector.getScaleFactor();

        Log.d(TAG, "** onScale" + scaleFactor);

        // Don't let the object get too small or too large.
        if (lastScaleFactor != 0f && Math.signum(scaleFactor) != Math.signum(lastScaleFactor)) {
            // When the factor's sign differs from the last applied one, this event is dropped and
            // the record cleared, so the next factor is applied.
            lastScaleFactor = 0;
        } else {

            scale *= scaleFactor;
            // The product is capped to [MIN_ZOOM, MAX_ZOOM] before it is stored.
            scale = Math.max(MIN_ZOOM, Math.min(scale, MAX_ZOOM));
            lastScaleFactor = scaleFactor;
        }

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

        Log.d(TAG, "** onScaleEnd");
    }

    /**
     * Reports the scale to the listener, if one is set, before transforming the child.
     */
    private void applyScaleAndTranslation() {
        if(zoomViewTouchListener!=null)
        zoomViewTouchListener.onZoomScaleValue(scale);

        setScale(child());
    }

    private View child() {
        return getChildAt(0);
    }
    /**
     * Scale uses the view's own pivot, and dx/dy are applied as translation on top of it.
     */
    private void setScale(View v) {
        v.setScaleX(scale);
        v.setScaleY(scale);
        v.setTranslationX(dx);
        v.setTranslationY(dy);
    }

    /**
     * Values are applied as given, without the zoom or maxDx clamps; prevDx/prevDy are set too, so
     * the next drag starts from this offset.
     */
    public void setZoomAndPanMapToLocation(float scale, float tx, float ty){
        this.scale = scale;
        this.dx = tx;
        this.dy = ty;
        this.prevDx = tx;
        this.prevDy = ty;
        applyScaleAndTranslation();
    }
}
