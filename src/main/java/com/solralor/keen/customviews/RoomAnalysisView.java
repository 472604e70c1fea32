/*
 * Inflates the room analysis layout into this LinearLayout and binds its seven child views through
 * ButterKnife, so every constructor must reach init before any other method runs. configureView
 * then fills the name and vent-count text from a Room and shows or hides three labels from its
 * flags, while two setters let a caller toggle the two square images on their own.
 */
package com.solralor.keen.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.datatypes.Room;

public class RoomAnalysisView extends LinearLayout{

    @BindView(R.id.roomanalysis_textview_name)
    KeenTextView nameTextView;

    @BindView(R.id.roomanalysis_textview_number)
    KeenTextView numberTextView;

    @BindView(R.id.roomanalysis_textview_notused)
    KeenTextView notUsedTextView;

    @BindView(R.id.roomanalysis_textview_thermostat)
    KeenTextView thermostatTextView;

    @BindView(R.id.roomanalysis_textview_imbalanced)
    KeenTextView imbalancedTextView;

    @BindView(R.id.roomanalysis_imageview_greensquare)
    ImageView greenSquareImageView;

    @BindView(R.id.roomanalysis_imageview_ligthgreensquare)
    ImageView lightGreenSquareImageView;

    public RoomAnalysisView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RoomAnalysisView(Context context, AttributeSet attrs){
        super(context,attrs);
        init(context,attrs,0);
    }

    public RoomAnalysisView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        init(context,attrs,defStyle);
    }

    private void init (Context context, AttributeSet attrs, int defStyle){
        // Passing this as the root attaches the layout's children to this view, so bind(this,
        // view) can find their ids in the view's own hierarchy.
        View view = inflate(context,R.layout.layout_room_analysis,this);
        ButterKnife.bind(this, view);
    }

    public void configureView(Room room){
        nameTextView.setText(room.getNickname());
        // The vent_number string is used as a format pattern, and the vent count is substituted
        // into it.
        numberTextView.setText(String.format(getResources().getString(R.string.vent_number),room.getNumSupplyVents()));
        // INVISIBLE rather than GONE keeps the label's space reserved, so the other labels do not
        // shift when a flag changes.
        notUsedTextView.setVisibility(room.isFrequentlyUnoccupied()?VISIBLE:INVISIBLE);
        thermostatTextView.setVisibility(room.isHasThermostat()?VISIBLE:INVISIBLE);
        // Any nonzero getRoomFeels value, positive or negative, shows the imbalanced label; only 0
        // hides it.
        imbalancedTextView.setVisibility((room.getRoomFeels()!=0)?VISIBLE:INVISIBLE);
    }

    public void setLightGreenSquareVisibility(int visibility){
        lightGreenSquareImageView.setVisibility(visibility);
    }

    public void setGreenSquareVisibility(int visibility){
        greenSquareImageView.setVisibility(visibility);
    }
}
