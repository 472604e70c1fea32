/*
 * An EditText that reads the keenTypeface XML attribute and applies the matching TypeFaceUtil
 * font, defaulting to the Roboto regular value when the attribute is not set.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.solralor.keen.R;
import com.solralor.keen.utils.TypeFaceUtil;

public class KeenEditText extends EditText {
    /**
     * Built without attributes, so initView does not run and the default typeface stays until
     * setCustomFont is called.
     */
    public KeenEditText(Context context) {
        super(context);
    }

    public KeenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public KeenEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.KeenEditText);
        int typefaceIndex = typedArray.getInt(R.styleable.KeenEditText_keenTypeface, TypeFaceUtil.Typefaces.ROBOTO_REGULAR.getValue());
        typedArray.recycle();
        // The font is not set in the layout editor preview, where isInEditMode is true.
        if(!isInEditMode()) {
            setCustomFont(context, typefaceIndex);
        }
    }

    /**
     * code uses the same integer index as the keenTypeface attribute and goes unchanged to
     * TypeFaceUtil.getFont.
     */
    public void setCustomFont(Context ctx,int code) {
        setTypeface(TypeFaceUtil.getFont(ctx, code));
    }
}
