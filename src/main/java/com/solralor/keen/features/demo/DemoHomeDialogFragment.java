/*
 * Shows a full-screen, frameless overlay of labelled arrow callouts, each placed at a
 * caller-supplied position, and dismisses itself on any tap. newInstance stores five {x, y} int
 * arrays in the arguments. In layoutCreated they are read back and each goes through addDemoView,
 * which adds a DemoView to the bound RelativeLayout with the pair as left and top margins.
 * onResume stretches the dialog window to match its parent, so that tappable layout fills the
 * screen.
 */
package com.solralor.keen.features.demo;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.customviews.DemoView;
import com.solralor.keen.features.BaseDialogFragment;

public class DemoHomeDialogFragment extends BaseDialogFragment {

    @BindView(R.id.fragmenthome_layout)
    RelativeLayout demoHomeLayout;

    public static final String TAG = DemoHomeDialogFragment.class.getSimpleName();
    private static final String FEATURE_COUNTER_LOCATION = "FeatureCounterLocation";
    private static final String FLOW_MODE_SWITCH_LOCATION = "FlowModeSwitchLocation";
    private static final String NEST_SEEKBAR_LOCATION = "NestSeekbarLocation";
    private static final String AIRFLOW_CONTROL_LOCATION = "AirflowControlLocation";
    private static final String ROOM_DETAILS_LOCATION = "RoomDetailsLocation";

    /**
     * Each array must hold at least two ints, x then y; addDemoView reads indexes 0 and 1, so a
     * shorter array throws ArrayIndexOutOfBoundsException and a null one a NullPointerException.
     */
    public static DemoHomeDialogFragment newInstance(int[] featureCounterLocation, int[] flowModeSwitchLocation, int[] nestSeekbarLocation,
                                                     int[] airFlowControlLocation, int[] roomDetailLocation) {
        Bundle args = new Bundle();
        DemoHomeDialogFragment fragment = new DemoHomeDialogFragment();
        args.putIntArray(FEATURE_COUNTER_LOCATION, featureCounterLocation);
        args.putIntArray(FLOW_MODE_SWITCH_LOCATION, flowModeSwitchLocation);
        args.putIntArray(NEST_SEEKBAR_LOCATION, nestSeekbarLocation);
        args.putIntArray(AIRFLOW_CONTROL_LOCATION, airFlowControlLocation);
        args.putIntArray(ROOM_DETAILS_LOCATION, roomDetailLocation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bound root layout fills the window, so a tap anywhere closes the overlay.
     */
    @OnClick(R.id.fragmenthome_layout)
    void onClick() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame around the content, so the callouts sit directly over what lies beneath.
        setStyle(STYLE_NO_FRAME, R.style.LoadingDialogStyle);
        setCancelable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() can be null when the fragment is not shown as a dialog, hence the guard;
        // matching the parent in both directions makes the layout and its click target cover the
        // whole window.
        if (getDialog() != null) getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_demo_home;
    }

    @Override
    protected void layoutCreated() {
        Bundle args = getArguments();
        int[] featureCounterLocation = args.getIntArray(FEATURE_COUNTER_LOCATION);
        // The first three callouts put their arrow above the title and the last two below it,
        // matching the final flag and drawable passed in each call.
        addDemoView(true, R.drawable.demo_right_arrow, Gravity.CENTER, getContext().getString(R.string.feature_counter), featureCounterLocation);
        int[] flowModeSwitchLocation = args.getIntArray(FLOW_MODE_SWITCH_LOCATION);
        addDemoView(true, R.drawable.demo_left_arrow, Gravity.LEFT, getContext().getString(R.string.demo_balance_flow), flowModeSwitchLocation);
        int[] nestSeekbarLocation = args.getIntArray(NEST_SEEKBAR_LOCATION);
        addDemoView(true, R.drawable.demo_right_arrow, Gravity.CENTER, getContext().getString(R.string.demo_thermostat), nestSeekbarLocation);
        int[] airFlowControlLocation = args.getIntArray(AIRFLOW_CONTROL_LOCATION);
        addDemoView(false, R.drawable.demo_right_arrow_bottom, Gravity.CENTER, getContext().getString(R.string.demo_air_flow), airFlowControlLocation);
        int[] roomDetailLocation = args.getIntArray(ROOM_DETAILS_LOCATION);
        addDemoView(false, R.drawable.demo_right_arrow_bottom, Gravity.LEFT, getContext().getString(R.string.demo_room_details), roomDetailLocation);
    }

    /**
     * Builds one callout: the title text, an arrow image above or below it depending on toTop, and
     * wrap-content size. The view is offset from the layout's top-left corner by margins in
     * pixels; for example {120, 480} puts its left edge 120 px and its top edge 480 px in. Must
     * run after demoHomeLayout is bound.
     */
    private void addDemoView(boolean toTop, @DrawableRes int imageId, int imageGravity, String title, int[] location) {
        DemoView demoView = new DemoView(getContext());
        demoView.setTitleText(title);
        if (toTop) {
            demoView.setTopImageView(imageId, imageGravity);
        } else {
            demoView.setBottomImageView(imageId, imageGravity);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = location[0];
        layoutParams.topMargin = location[1];
        demoHomeLayout.addView(demoView, layoutParams);
    }
}
