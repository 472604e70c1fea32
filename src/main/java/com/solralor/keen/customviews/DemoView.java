/*
 * A relative layout that inflates a demo layout with a title and two image slots. Each image
 * setter loads the drawable and applies wrap-content layout params with the given gravity, then
 * hides the other slot. Neither setter changes the visibility of its own slot.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;

public class DemoView extends RelativeLayout {

    @BindView(R.id.demo_textview_title)
    KeenTextView titleTextView;
    @BindView(R.id.demo_imageview_top)
    ImageView topImageView;
    @BindView(R.id.demo_imageview_bottom)
    ImageView bottomImageView;

    public DemoView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null, 0);
    }

    public DemoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * attrs and defStyleAttr are accepted but not read. Inflating with this as the root attaches
     * the layout's children here before binding.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = inflate(context, R.layout.layout_demo_view, this);
        ButterKnife.bind(this, view);
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    /**
     * Replaces the view's existing layout params with wrap-content ones whose gravity is the given
     * value, for example Gravity.CENTER_HORIZONTAL, then hides the bottom slot.
     */
    public void setTopImageView(@DrawableRes int resourceId, int gravity) {
        topImageView.setImageResource(resourceId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = gravity;
        topImageView.setLayoutParams(layoutParams);
        bottomImageView.setVisibility(GONE);
    }

    /**
     * Mirrors setTopImageView with the roles swapped: the bottom slot is filled and the top slot
     * is hidden.
     */
    public void setBottomImageView(@DrawableRes int resourceId, int gravity) {
        bottomImageView.setImageResource(resourceId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = gravity;
        bottomImageView.setLayoutParams(layoutParams);
        topImageView.setVisibility(GONE);
    }
}
