// Stand-in for the 1.x BootstrapButton, whose setBootstrapType(String) is not served (the 2.x
// line has another API). It is a plain Button coloured by its type, with white text.
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

public class BootstrapButton extends Button {

    public BootstrapButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBootstrapType("default");
    }

    public void setBootstrapType(String bootstrapType) {
        if ("info".equals(bootstrapType)) {
            setBackgroundColor(Color.rgb(0x1f, 0x7a, 0x99));
        } else if ("danger".equals(bootstrapType)) {
            setBackgroundColor(Color.rgb(0xc9, 0x30, 0x2c));
        } else {
            setBackgroundColor(Color.DKGRAY);
        }
        setTextColor(Color.WHITE);
    }
}
