/*
 * Both drawing and measuring go through applyTypeface, so text is laid out with the same widths it
 * is drawn with. The family name given to the super constructor takes no part in rendering, since
 * both overrides replace the superclass behaviour.
 */
package com.solralor.keen.customviews;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A TypefaceSpan that draws its text in a given Typeface, such as a font loaded from assets,
 * rather than in a font family looked up by name.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    /**
     * Keeps a bold or italic style the text already had and the typeface lacks, by faking it.
     */
    private static void applyTypeface(Paint paint, Typeface typeface) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? Typeface.NORMAL : old.getStyle();
        // These are the style bits the old font had and the new one lacks; e.g. an old BOLD_ITALIC
        // over a plain new font leaves both BOLD and ITALIC to fake.
        int fakeStyle = oldStyle & ~typeface.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fakeStyle & Typeface.ITALIC) != 0) {
            // A negative skew slants the glyphs to the right, like italics.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
