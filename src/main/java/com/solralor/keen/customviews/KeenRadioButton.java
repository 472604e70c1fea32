/*
 * A RadioButton whose typeface comes from the keenTypeface XML attribute through TypeFaceUtil,
 * with the Roboto regular value used when the attribute is missing.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.solralor.keen.R;
import com.solralor.keen.utils.TypeFaceUtil;

public class KeenRadioButton extends RadioButton {
    /**
     * With no AttributeSet there is nothing to read, so initView is skipped and the platform
     * typeface remains until setCustomFont is called.
     */
    public KeenRadioButton(Context context) {
        super(context);
    }

    public KeenRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public KeenRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.KeenRadioButton);
        int typefaceIndex = typedArray.getInt(R.styleable.KeenRadioButton_keenTypeface, TypeFaceUtil.Typefaces.ROBOTO_REGULAR.getValue());
        typedArray.recycle();
        // Font loading is skipped while the view is drawn in the layout editor preview.
        if(!isInEditMode()){
            setCustomFont(context, typefaceIndex);
        }
    }

    /**
     * code is the integer index shared with the keenTypeface attribute, handed directly to
     * TypeFaceUtil.getFont.
     */
    public void setCustomFont(Context ctx, int code) {
        setTypeface(TypeFaceUtil.getFont(ctx, code));
    }
}
