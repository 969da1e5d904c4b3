// Stand-in for the RadioRealButton library co.ceryle.radiorealbutton (not served by any registry here): a row of RadioRealButtons, one selected at a time.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RadioRealButtonGroup extends LinearLayout {

    public interface OnPositionChangedListener {
        void onPositionChanged(RadioRealButton button, int currentPosition, int lastPosition);
    }

    private final List<RadioRealButton> buttons = new ArrayList<>();
    private int position = -1;
    private OnPositionChangedListener onPositionChangedListener;

    public RadioRealButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RadioRealButton) {
            RadioRealButton button = (RadioRealButton) child;
            buttons.add(button);
            button.setOnClickListener(v -> select(buttons.indexOf(button), true));
        }
    }

    public void setPosition(int position) {
        select(position, false);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener onPositionChangedListener) {
        this.onPositionChangedListener = onPositionChangedListener;
    }

    private void select(int newPosition, boolean notify) {
        int lastPosition = position;
        position = newPosition;
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setSelected(i == newPosition);
        }
        if (notify && newPosition != lastPosition && onPositionChangedListener != null) {
            onPositionChangedListener.onPositionChanged(buttons.get(newPosition), newPosition, lastPosition);
        }
    }
}
