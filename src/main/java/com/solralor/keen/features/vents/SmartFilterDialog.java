/*
 * Shows one of three smart filter prompts for a vent and reports the user's choice to the hosting
 * activity. A factory picks the Type, which is stored with the vent id in the fragment arguments.
 * layoutCreated reads them back, fills every bound view for that Type, and hides the secondary
 * controls for NO_NEED_TO_CHANGE. The click handlers then read the same stored type and vent id to
 * decide which listener method to call, if any.
 */
package com.solralor.keen.features.vents;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.features.BaseDialogFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartFilterDialog extends BaseDialogFragment {

    public static final String TAG = "SmartFilterDialog";

    /**
     * Callbacks the host activity must implement; layoutCreated casts the activity to this type.
     */
    public interface SmartFilterDialogListener {
        void onReplaceFilterSelected(String ventId);
        void onAddFilterSelected(String ventId);
        void onShopSelected();
    }

    private static final String VENT_ID = "ventId";


    /**
     * Limits the dialog type to these three ints; it is stored in the arguments under TYPE and
     * matched in layoutCreated and replaceFilter.
     */
    @IntDef({Type.NEW,
            Type.NEEDS_TO_BE_CHANGED,
            Type.NO_NEED_TO_CHANGE})
    @Retention(RetentionPolicy.SOURCE)

    public @interface Type{
        int NEW = 0;
        int NEEDS_TO_BE_CHANGED = 1;
        int NO_NEED_TO_CHANGE = 2;
    }

    @BindView(R.id.smart_filter_textview_header)
    TextView headerTextView;

    @BindView(R.id.smart_filter_imageview)
    ImageView iconImageView;

    @BindView(R.id.smart_filter_textview_description)
    TextView descriptionTextView;

    @BindView(R.id.smart_filter_button_negative)
    Button negativeButton;

    @BindView(R.id.smart_filter_button_positive)
    Button positiveButton;

    @BindView(R.id.smart_filter_textview_bottom)
    TextView bottomTextView;

    private SmartFilterDialogListener listener;

    /**
     * Type read back from the arguments in layoutCreated; replaceFilter uses it to pick the
     * callback.
     */
    private int type;

    private String ventId;

    public static SmartFilterDialog addNew(String ventId){
        return newInstance(Type.NEW, ventId);
    }

    public static SmartFilterDialog needsToBeChanged(String ventId){
        return newInstance(Type.NEEDS_TO_BE_CHANGED, ventId);
    }

    /**
     * Stores an empty vent id, because this type's positive button only dismisses and no callback
     * ever receives the id.
     */
    public static SmartFilterDialog noNeedToChange(){
        return newInstance(Type.NO_NEED_TO_CHANGE, "");
    }

    private static final String TYPE = "dialogType";

    /**
     * Values go into the arguments bundle rather than fields so they survive when the system
     * recreates the fragment through its no-argument constructor.
     */
    private static SmartFilterDialog newInstance(@Type int type,
                                                 String ventId) {

        Bundle args = new Bundle();
        SmartFilterDialog fragment = new SmartFilterDialog();
        args.putInt(TYPE, type);
        args.putString(VENT_ID, ventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_smart_filter;
    }

    @Override
    protected void layoutCreated() {

        // Fails at once with a ClassCastException if the host activity does not implement
        // SmartFilterDialogListener, instead of failing later on the first click.
        try {
            listener = (SmartFilterDialogListener) getActivity();
        } catch (ClassCastException ex){
            throw new ClassCastException("Calling Fragment must implement SmartFilterDialogListener");
        }

        // setup UI
        bottomTextView.setPaintFlags(bottomTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        type = getArguments().getInt(TYPE);
        ventId = getArguments().getString(VENT_ID);

        int iconResId;
        String headerText;
        String descriptionText;
        String positiveButtonText;
        String negativeButtonText;
        String bottomText;

        // Each branch sets the icon and all five texts, and NEEDS_TO_BE_CHANGED also swaps the
        // positive button background. Any unknown type falls through to the NO_NEED_TO_CHANGE
        // content.
        switch (type){
            case Type.NEW:
                iconResId = R.drawable.ic_smart_filter_air;
                headerText = getString(R.string.start_purifying_your_rooms_air);
                descriptionText = getString(R.string.you_are_about_to_add_a_smart_filter_to_your_vent);
                positiveButtonText = getString(R.string.add_filter);
                negativeButtonText = getString(R.string.not_yet);
                bottomText = getString(R.string.i_need_to_order_a_filter_for_this_vent);
                break;
            case Type.NEEDS_TO_BE_CHANGED:
                iconResId = R.drawable.ic_smart_filter_replace;
                headerText = getString(R.string.your_smart_filter_needs_to_be_changed);
                descriptionText = getString(R.string.we_have_detected_your_filter_needs_to_be_changed);
                positiveButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.orange_bg));
                positiveButtonText = getString(R.string.replace);
                negativeButtonText = getString(R.string.not_yet);
                bottomText = getString(R.string.i_need_to_order_a_new_filter_for_this_vent);
                break;
            case Type.NO_NEED_TO_CHANGE:
            default:
                iconResId = R.drawable.ic_smart_filter_reset;
                headerText = getString(R.string.your_smart_filter_is_still_working);
                descriptionText = getString(R.string.we_have_not_detected_your_filter_needs_to_be_replaced_yet);
                positiveButtonText = getString(R.string.okay);
                // These empty texts go with the GONE visibility set below for this type.
                negativeButtonText = "";
                bottomText = "";
                break;
        }

        iconImageView.setImageResource(iconResId);
        headerTextView.setText(headerText);
        descriptionTextView.setText(descriptionText);
        positiveButton.setText(positiveButtonText);
        negativeButton.setText(negativeButtonText);
        bottomTextView.setText(bottomText);

        // Only NO_NEED_TO_CHANGE hides the negative button and the shop link, leaving a single
        // okay button.
        negativeButton.setVisibility(type == Type.NO_NEED_TO_CHANGE ? View.GONE : View.VISIBLE);
        bottomTextView.setVisibility(type == Type.NO_NEED_TO_CHANGE ? View.GONE : View.VISIBLE);

    }

    @OnClick(R.id.smart_filter_button_negative)
    void close(){
        dismiss();
    }

    /**
     * Dismisses first, then reports add for NEW or replace for NEEDS_TO_BE_CHANGED with the stored
     * vent id. For NO_NEED_TO_CHANGE it only dismisses.
     */
    @OnClick(R.id.smart_filter_button_positive)
    void replaceFilter(){
        dismiss();
        if(type == Type.NEW){
            listener.onAddFilterSelected(ventId);
        } else if(type == Type.NEEDS_TO_BE_CHANGED){
            listener.onReplaceFilterSelected(ventId);
        }
    }

    /**
     * Reports the shop choice but, unlike the two buttons, leaves the dialog open.
     */
    @OnClick(R.id.smart_filter_textview_bottom)
    void shopSelected(){
        listener.onShopSelected();
    }
}
