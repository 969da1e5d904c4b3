// Stand-in for the knob widget library it.beppi.knoblibrary (not served by any registry here): a plain dial turned by touch.
package it.beppi.knoblibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Knob extends View {

    public interface OnStateChanged {
        void onState(int state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int numberOfStates = 6;
    private int state;
    private OnStateChanged onStateChanged;

    public Knob(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberOfStates(int numberOfStates) {
        this.numberOfStates = numberOfStates;
        invalidate();
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setOnStateChanged(OnStateChanged onStateChanged) {
        this.onStateChanged = onStateChanged;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        double angle = Math.toRadians(state * 360.0 / numberOfStates);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(radius / 8);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.sin(angle)), cy - (float) (radius * Math.cos(angle)), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
            int newState = (int) Math.round((angle + 360) % 360 * numberOfStates / 360) % numberOfStates;
            if (newState != state) {
                state = newState;
                invalidate();
                if (onStateChanged != null) {
                    onStateChanged.onState(state);
                }
            }
        }
        return true;
    }
}
