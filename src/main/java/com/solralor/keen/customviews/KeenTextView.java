/*
 * A TextView that sets its typeface from the keenTypeface XML attribute through TypeFaceUtil,
 * using the Roboto regular value when the attribute is not given.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solralor.keen.R;
import com.solralor.keen.utils.TypeFaceUtil;

public class KeenTextView extends TextView {

    /**
     * Without attributes initView never runs, so the default typeface stays until setCustomFont is
     * called.
     */
    public KeenTextView(Context context) {
        super(context,null);
    }

    public KeenTextView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute from the theme is applied, only
        // what attrs holds.
        super(context, attrs,0);
        initView(context, attrs);
    }

    public KeenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.KeenTextView);
        int typefaceIndex = typedArray.getInt(R.styleable.KeenTextView_keenTypeface, TypeFaceUtil.Typefaces.ROBOTO_REGULAR.getValue());
        typedArray.recycle();
        // The custom font is skipped in the layout editor preview.
        if(!isInEditMode()) {
            setCustomFont(context, typefaceIndex);
        }
    }

    /**
     * code is the integer index shared with the keenTypeface attribute, passed straight to
     * TypeFaceUtil.getFont.
     */
    public void setCustomFont(Context ctx, int code) {
        setTypeface(TypeFaceUtil.getFont(ctx, code));
    }
}
