/*
 * A TextView that always draws with the Montserrat Regular font from the app assets; the Typeface
 * is loaded by the first view built and then shared by every instance through a static field.
 */
package com.dralera.phone.booster.memory.cleaner.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class HeliVnTextVi extends TextView {
    private static Typeface mTypeface;

    public HeliVnTextVi(Context context) {
        this(context, null);
    }

    public HeliVnTextVi(Context context, AttributeSet attributeSet) {
        // Both shorter constructors end here with a default style attribute of 0, so every
        // construction path applies the font.
        this(context, attributeSet, 0);
    }

    public HeliVnTextVi(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The asset is read only while the shared field is null; later views reuse the same
        // Typeface.
        if (mTypeface == null) {
            mTypeface = Typeface.createFromAsset(context.getAssets(), "font/Montserrat-Regular.otf");
        }
        setTypeface(mTypeface);
    }
}
