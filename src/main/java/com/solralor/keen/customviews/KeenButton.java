/*
 * A button that takes its typeface from the keenTypeface XML attribute through TypeFaceUtil,
 * falling back to the Roboto regular entry when the attribute is absent.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.solralor.keen.R;
import com.solralor.keen.utils.TypeFaceUtil;

public class KeenButton extends AppCompatButton {
    /**
     * No attributes are given here, so initView is skipped and the button keeps the default
     * typeface until setCustomFont is called.
     */
    public KeenButton(Context context) {
        super(context);
    }

    public KeenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public KeenButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.KeenButton);
        int typefaceIndex = typedArray.getInt(R.styleable.KeenButton_keenTypeface, TypeFaceUtil.Typefaces.ROBOTO_REGULAR.getValue());
        typedArray.recycle();
        // Skipped in the layout editor preview, so TypeFaceUtil is not used there.
        if(!isInEditMode()){
            setCustomFont(context, typefaceIndex);
        }
    }

    /**
     * code is the same integer index that the keenTypeface attribute takes, passed straight to
     * TypeFaceUtil.getFont.
     */
    public void setCustomFont(Context ctx,int code) {
        setTypeface(TypeFaceUtil.getFont(ctx, code));
    }
}
