// Stand-in for the RadioRealButton library co.ceryle.radiorealbutton (not served by any registry here): one choice of a RadioRealButtonGroup, showing android:text.
package co.ceryle.radiorealbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class RadioRealButton extends AppCompatTextView {

    public RadioRealButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
    }
}
