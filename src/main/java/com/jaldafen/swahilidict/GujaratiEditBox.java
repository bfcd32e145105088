/*
 * Text input field that draws its content in a Gujarati font from the app's assets; all three
 * constructors call init, so fields built from XML, with a style, or in code get the same face.
 */
package com.jaldafen.swahilidict;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class GujaratiEditBox extends EditText {
    public GujaratiEditBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GujaratiEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GujaratiEditBox(Context context) {
        super(context);
        init();
    }

    /**
     * Loads the font from assets on every construction, and createFromAsset throws if the file is
     * missing.
     */
    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoSansGujarati-Regular.ttf");
        // Because the loaded face is a regular weight, requesting BOLD makes Android synthesize
        // the bold strokes.
        setTypeface(tf, Typeface.BOLD);
    }


}
