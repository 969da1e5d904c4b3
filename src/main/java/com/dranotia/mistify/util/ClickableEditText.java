/*
 * Declares an EditText subclass that adds only the context-and-attributes constructor.
 */
package com.dranotia.mistify.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ClickableEditText extends AppCompatEditText {

    /**
     * XML layout inflation calls this two-argument constructor, so without it the view could not
     * be declared in a layout.
     */
    public ClickableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
