/*
 * Feeds a RecyclerView with one row per room of a home, plus a trailing tile for adding a room,
 * and turns taps and seekbar moves in those rows into RoomListener callbacks. Binding a row picks
 * a sensor badge, a strip of vent circles and either a flow-level or an HVAC target-level seekbar,
 * depending on the room's vents and the home's flow mode. It then colors the info bubble from the
 * level or the HVAC state. The home is shared state: homeUpdated swaps it and refreshes all rows,
 * and removeItem reloads it from the current user before deleting.
 */
package com.solralor.keen.features.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.CircularVentView;
import com.solralor.keen.customviews.DonutProgress;
import com.solralor.keen.customviews.FlowModeSeekbarView;
import com.solralor.keen.customviews.HvacModeSeekbarView;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.features.nest.API.NestHome;
import com.solralor.keen.features.nest.API.Structure;
import com.solralor.keen.features.nest.API.Thermostat;
import com.solralor.keen.utils.Utils;

/**
 * Uses the base holder type because two holder classes are produced; getItemViewType decides which
 * one each position gets.
 */
public class RoomsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final static String TAG = "RoomsAdapter";

    /**
     * Used for colors, popup menus and the vent views created during binding.
     */
    private Context context;
    private Home home;
    /**
     * May be null; every callback site checks it before calling.
     */
    private RoomListener roomListener;

    /**
     * Written on every row bind from the info circle's layout position, so they hold the most
     * recently bound row's values, and 0 for a view that has not been laid out yet.
     */
    private int roomLayoutInfoCircleTop;
    private int roomLayoutInfoCircleLeft;

    /**
     * Set only when the row at position 1 is bound, so they stay 0 until the home has at least two
     * rooms; roomLayoutVentTop stores the info circle's height, not a top coordinate.
     */
    private int roomLayoutVentTop;
    private int roomLayoutVentLeft;


    /**
     * A demo adapter binds rows without the popup delete menu; everything else behaves the same.
     */
    public RoomsAdapter(Context context, Home home, RoomListener roomListener, boolean isDemoAdapter ) {
        super();
        this.context = context;
        this.home = home;
        this.roomListener = roomListener;
        this.isDemoAdapter = isDemoAdapter;

    }

    /**
     * Returns a value captured while rows were bound; nothing is measured when the getter is
     * called.
     */
    public int getRoomLayoutInfoCircleTop() {
        return roomLayoutInfoCircleTop;
    }

    public int getRoomLayoutInfoCircleLeft() {
        return roomLayoutInfoCircleLeft;
    }

    public int getRoomLayoutVentTop() {
        return roomLayoutVentTop;
    }

    public int getRoomLayoutVentLeft() {
        return roomLayoutVentLeft;
    }


    /**
     * Shows the current user's default home with the delete menu enabled.
     */
    public RoomsAdapter(Context context, RoomListener roomListener) {
        this(context, KeenApplication.getInstance().getCurrentUser().getDefaultHome(), roomListener, false);
    }

    /**
     * Re-reads the current user's default home, so changes made to it elsewhere show up after the
     * full refresh.
     */
    public void homeUpdated() {
        homeUpdated(KeenApplication.getInstance().getCurrentUser().getDefaultHome());
    }

    /**
     * Every row, including the add-room tile, is rebound, because notifyDataSetChanged carries no
     * finer change information.
     */
    public void homeUpdated(Home newHome) {
        this.home = newHome;
        notifyDataSetChanged();
    }

    /**
     * Replaces this adapter's home with the user's default home before editing, even when the
     * adapter was built with another home. The index is read before removal because afterwards
     * indexOf would no longer find the room. For example, removing the second of three rooms gives
     * index 1; the list shrinks to two, the home is stored, and then row 1 is animated out.
     */
    public void removeItem(Room room) {
        home = KeenApplication.getInstance().getCurrentUser().getDefaultHome();
        int roomIndex = home.getRooms().indexOf(room);
        home.getRooms().remove(room);
        KeenApplication.getInstance().getCurrentUser().storeHome();
        notifyItemRemoved(roomIndex);
    }


    /**
     * These final ints are constant expressions, which lets them serve as switch labels below.
     */
    private final int ROOM_VIEW_TYPE = 0,
                      ADD_ROOM_VIEW_TYPE = 1;

    /**
     * The false initializer runs before the constructor body, so the value passed to the
     * constructor is the one that remains.
     */
    private boolean isDemoAdapter = false;
    /**
     * Any unknown view type falls back to a room-row holder, so only type 1 produces the add-room
     * tile.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case ROOM_VIEW_TYPE:
                view = inflater.inflate(R.layout.layout_room, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            case ADD_ROOM_VIEW_TYPE:
                view = inflater.inflate(R.layout.layout_add_room, parent, false);
                viewHolder = new ViewHolderAddRoom(view);
                break;
            default:
                view = inflater.inflate(R.layout.layout_room, parent, false);
                viewHolder = new ViewHolder(view);
                break;
        }
        return viewHolder;

    }

    /**
     * Dispatches on the type set by getItemViewType; the add-room tile needs no position because
     * it only gets a click listener.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch ( holder.getItemViewType() ) {
            case ROOM_VIEW_TYPE:
                configureRoomViewHolder((ViewHolder)holder, position);
                break;
            case ADD_ROOM_VIEW_TYPE:
                configureAddRoomViewHolder((ViewHolderAddRoom)holder);
            default:
        }
    }

    /**
     * Recolors the existing background in place instead of replacing it, so its shape is kept; a
     * background that is neither a ShapeDrawable nor a GradientDrawable is left unchanged.
     */
    private void setInfoTextBackgroundColor(final ViewHolder viewHolder, int infoTextViewColor) {
        Drawable backDrawable = viewHolder.infoTextview.getBackground();
        if (backDrawable instanceof ShapeDrawable) {
            // cast to 'ShapeDrawable'
            ShapeDrawable shapeDrawable = (ShapeDrawable) backDrawable;
            shapeDrawable.getPaint().setColor(infoTextViewColor);
        } else if (backDrawable instanceof GradientDrawable) {
            // cast to 'GradientDrawable'
            GradientDrawable gradientDrawable = (GradientDrawable) backDrawable;

            gradientDrawable.setColor(infoTextViewColor);
        }


    }

    /**
     * Maps a flow level to a color band and a label. Levels share bands in pairs: -4 and -3 get
     * the minus-3 color, and 1 and 2 get the plus-1 color. A level outside -5..5 gets the level-0
     * color but keeps its signed text, so 7 shows "+7"; 0 shows the OK string.
     */
    private void setFlowLevelText(final ViewHolder viewHolder, int newLevel) {
        int backColor;
        switch (newLevel) {
            case 0:
            default:
                backColor = ContextCompat.getColor(context, R.color.flow_seekbar_0_color);

                break;
            case -2:
            case -1:
                backColor = ContextCompat.getColor(context, R.color.flow_seekbar_minus_1_color);
                break;
            case -4:
            case -3:
                backColor = ContextCompat.getColor(context, R.color.flow_seekbar_minus_3_color);
                break;
            case -5:
                backColor = ContextCompat.getColor(context, R.color.flow_seekbar_minus_5_color);
                break;
            case 1:
            case 2:
                backColor = ContextCompat.getColor(context, R.color.flow_seekbar_plus_1_color);
                break;
            case 3:
            case 4:
                backColor = ContextCompat.getColor(context, R.color.flow_seekbar_plus_3_color);
                break;
            case 5:
                backColor = ContextCompat.getColor(context, R.color.flow_seekbar_plus_5_color);
                break;

        }
        setInfoTextBackgroundColor(viewHolder, backColor);
        if (newLevel < 0)
            viewHolder.infoTextview.setText(String.valueOf(newLevel));
        else if (newLevel > 0)
            viewHolder.infoTextview.setText("+" + newLevel);
        else
            viewHolder.infoTextview.setText(R.string.OK);

    }

    /**
     * A recycled holder may still carry another room's state, so each branch below resets
     * visibility, text and listeners explicitly.
     */
    private void configureRoomViewHolder(final ViewHolder viewHolder, final int position) {

        roomLayoutInfoCircleLeft = viewHolder.infoCircleLayout.getLeft();
        roomLayoutInfoCircleTop  = viewHolder.infoCircleLayout.getTop();

        // Only positions below the room count reach here, because the last position is the
        // add-room tile.
        final Room room = home.getRooms().get(position);
        viewHolder.titleTV.setText( room.getNickname() );

        // The badge is hidden unless the room reports such a sensor. Its icon tells thermostat
        // sensors from other sensors and active from inactive ones, and a temperature appears only
        // for active sensors.
        if (room.isThereNonKeenHomeSensor()) {
            viewHolder.sensorImageView.setVisibility(View.VISIBLE);
            if (room.isThereActiveSensor()) {
                if (room.isThereActiveThermostatSensor()) {
                    viewHolder.sensorImageView.setImageResource(R.drawable.ic_thermostat_sensor_active_small);
                } else {
                    viewHolder.sensorImageView.setImageResource(R.drawable.ic_sensor_active_small);
                }

                // The average is truncated to whole degrees before either unit is formatted, so
                // 21.7 shows as 21 ºC, and the Fahrenheit figure is converted from 21 and then
                // rounded.
                int temp_celsius = (int) room.getAverageActiveSensorTemperature();
                if (Utils.isCelsius(context)) {
                    viewHolder.sensorDegreeTextView.setText(  temp_celsius + " ºC");
                } else {
                    viewHolder.sensorDegreeTextView.setText(Math.round(Utils.convertCelsiusToFahrenheit(temp_celsius)) + " ºF");
                }
            } else {
                if (room.isThereInactiveThermostatSensor()) {
                    viewHolder.sensorImageView.setImageResource(R.drawable.ic_thermostat_sensor_inactive_small);
                } else {
                    viewHolder.sensorImageView.setImageResource(R.drawable.ic_sensor_inactive_small);
                }
                viewHolder.sensorDegreeTextView.setText("");
            }

        } else {
            viewHolder.sensorImageView.setVisibility(View.GONE);
            viewHolder.sensorDegreeTextView.setText("");
        }

        // In demo mode no click listener is set on the menu icon, so tapping it opens nothing.
        if (!isDemoAdapter) {
            viewHolder.menuIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new popup is built for each tap. Any item in it reports deletion of the
                    // room captured at bind time, and returning false leaves the menu event
                    // unconsumed.
                    PopupMenu menu = new PopupMenu(RoomsAdapter.this.context, view);
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            if (roomListener != null)
                                roomListener.onRoomDeleteClick(room);

                            return false;
                        }
                    });
                    menu.inflate(R.menu.menu_delete);
                    menu.show();
                }
            });
        }

        // The position is read at tap time, so it stays right when rows are removed without a
        // rebind; a row being removed has none and is ignored.
        viewHolder.infoCircleLayout.setOnClickListener(  new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While a seekbar is shown, a tap on the circle only makes that seekbar fully
                // opaque and is not reported. The room click fires only when neither seekbar is
                // visible, which is the no-vents case.
                if (viewHolder.hvacModeSeekbarView.getVisibility() == View.VISIBLE) {
                    viewHolder.hvacModeSeekbarView.setAlpha(1);
                    return;
                } else if (viewHolder.flowModeSeekbarView.getVisibility() == View.VISIBLE) {
                    viewHolder.flowModeSeekbarView.setAlpha(1);
                    return;
                } else {
                    if (roomListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION)
                        roomListener.onRoomClicked(viewHolder.getAdapterPosition());
                }
            }
        });
        // Also reached indirectly, because the inner layout's touch listener calls performClick on
        // the item view.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roomListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    roomListener.onRoomClicked(viewHolder.getAdapterPosition());
            }
        });
        viewHolder.addSmartVentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( roomListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    roomListener.onAddSmartVentClick(viewHolder.getAdapterPosition());
                }

            }
        });

        // Listeners are replaced on each bind, so the room they capture is the one last bound to
        // this holder. Each level change relabels the bubble, so 40 shows "40%" above "Open", and
        // reports the room id instead of a position.
        viewHolder.hvacModeSeekbarView.setHvacModeListener(new HvacModeSeekbarView.HvacModeListener() {
            @Override
            public void onHvacLevelChange(int newLevel) {
                viewHolder.infoTextview.setText(String.valueOf(newLevel) + "%\nOpen");
                if (roomListener != null) {
                    roomListener.onRoomTargetLevelChanged(newLevel, room.getId());
                }
            }

            // Forwarding the tap to the inner layout lets that layout's touch listener turn it
            // into a row click.
            @Override
            public void onSingleTap(MotionEvent e) {
                viewHolder.innerLayout.dispatchTouchEvent(e);
            }
        });

        viewHolder.flowModeSeekbarView.setFlowModeListener(new FlowModeSeekbarView.FlowModeListener() {
            @Override
            public void onFlowLevelChange(int newLevel) {
                // Unlike the HVAC path, the flow path also recolors the bubble for the new level.
                setFlowLevelText(viewHolder, newLevel);
                if (roomListener != null) {
                    roomListener.onRoomFlowLevelChanged(newLevel, room.getId());
                }
            }

            @Override
            public void onSingleTap(MotionEvent e) {
                viewHolder.innerLayout.dispatchTouchEvent(e);
            }
        });

        // Vent circles from a previous bind are cleared first; otherwise a recycled row would
        // collect circles from every room it has shown.
        viewHolder.ventsLayout.removeAllViews();
        // A room without vents shows a full ring, a "needs vent" prompt in the primary color and
        // the add-vent link, and hides both seekbars. It also drops the press-time touch
        // listeners, so taps go through ordinary click handling.
        if (room.getVents().isEmpty()) {
            viewHolder.addSmartVentTextView.setVisibility(View.VISIBLE);
            viewHolder.ventsLayout.setVisibility(View.INVISIBLE);
            viewHolder.donutProgress.setProgress(100);
            viewHolder.hvacModeSeekbarView.setVisibility(View.GONE);
            viewHolder.flowModeSeekbarView.setVisibility(View.GONE);

            viewHolder.infoTextview.setText(R.string.needs_vent);
            viewHolder.infoTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

            setInfoTextBackgroundColor(viewHolder, ContextCompat.getColor(context, R.color.color_primary));

            viewHolder.innerLayout.setOnTouchListener(null);
            viewHolder.menuIV.setOnTouchListener(null);
            viewHolder.infoCircleLayout.setOnTouchListener(null);

        } else {
            // INVISIBLE rather than GONE keeps the add-vent link's space in the layout.
            viewHolder.addSmartVentTextView.setVisibility(View.INVISIBLE);
            viewHolder.ventsLayout.setVisibility(View.VISIBLE);
            viewHolder.donutProgress.setProgress(room.getAverageActualLevel());
            // One circle per vent; its filter mode comes from whether the vent has a filter and
            // whether Utils reports that it needs replacing.
            for ( Device vent : room.getVents() ) {
                CircularVentView circularVentView = new CircularVentView(context);
                circularVentView.setFilterMode(vent.getFilter() != null, !Utils.doesFilterNeedToBeReplaced(vent.getFilter()));
                viewHolder.ventsLayout.addView(circularVentView);
            }
            // A flow mode of "auto", matched case-insensitively, selects the flow seekbar; any
            // other value, including null, selects the HVAC target-level seekbar.
            if ("auto".equalsIgnoreCase(home.getFlowMode())) {
                viewHolder.hvacModeSeekbarView.setVisibility(View.GONE);
                viewHolder.flowModeSeekbarView.setVisibility(View.VISIBLE);
                viewHolder.infoTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                setFlowLevelText(viewHolder, room.getFlowLevel());
            } else {
                viewHolder.hvacModeSeekbarView.setVisibility(View.VISIBLE);
                viewHolder.flowModeSeekbarView.setVisibility(View.GONE);
                viewHolder.hvacModeSeekbarView.setThumb(home.getHvacMode());
                int targetLevel = room.getAverageTargetLevel();
                viewHolder.hvacModeSeekbarView.setProgress(targetLevel);
                viewHolder.infoTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                viewHolder.infoTextview.setText(String.valueOf(targetLevel) + "%\nOpen");

                // Primary is the default color. When the home has an HVAC mode and a Nest
                // thermostat, the thermostat's mode decides while the structure is HOME, and the
                // off color applies otherwise. Without a thermostat, the home's mode string
                // decides, and strings other than cooling, heating or off keep the primary color.
                int infoTextViewColor = ContextCompat.getColor(context, R.color.color_primary);

                // This check also guards the string switch below, which would throw a
                // NullPointerException on a null mode.
                if (home.getHvacMode() != null) {
                    NestHome nestHome = home.getNestHome();
                    if ( nestHome != null && nestHome.getThermostat() != null ) {
                        Thermostat thermostat = nestHome.getThermostat();
                        Structure.AwayState awayState = nestHome.getAwayState();
                        if ( awayState == Structure.AwayState.HOME) {
                            switch (thermostat.getHVACmode()) {
                                case HEAT:
                                    infoTextViewColor = ContextCompat.getColor(context, R.color.hvac_mode_heating_color);
                                    break;
                                case HEAT_AND_COOL:
                                    infoTextViewColor = ContextCompat.getColor(context, R.color.color_primary);
                                    break;
                                case COOL:
                                    infoTextViewColor = ContextCompat.getColor(context, R.color.hvac_mode_cooling_color);
                                    break;
                                case OFF:
                                    infoTextViewColor = ContextCompat.getColor(context, R.color.hvac_mode_off_color);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            infoTextViewColor = ContextCompat.getColor(context, R.color.hvac_mode_off_color);
                        }
                    } else {
                        switch (home.getHvacMode()) {
                            case "cooling":
                                infoTextViewColor = ContextCompat.getColor(context, R.color.hvac_mode_cooling_color);
                                break;
                            case "heating":
                                infoTextViewColor = ContextCompat.getColor(context, R.color.hvac_mode_heating_color);
                                break;
                            case "off":
                                infoTextViewColor = ContextCompat.getColor(context, R.color.hvac_mode_off_color);
                                break;
                        }
                    }
                }
                setInfoTextBackgroundColor(viewHolder, infoTextViewColor);
            }
            // These listeners consume every event and fire the click on ACTION_DOWN, so the row,
            // the menu icon and the info circle react on press rather than on release; returning
            // true also skips the view's own touch handling.
            viewHolder.innerLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolder.itemView.performClick();

                    }
                    return true;
                }
            });
            viewHolder.menuIV.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolder.menuIV.performClick();
                    }
                    return true;
                }
            });
            viewHolder.infoCircleLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        viewHolder.infoCircleLayout.performClick();

                    }
                    return true;
                }
            });
        }
        // Taken from the second row only; with fewer than two rooms, position 1 is the add-room
        // tile or does not exist, so these fields are never set.
        if (position == 1) {
            roomLayoutVentLeft = viewHolder.ventsLayout.getLeft();
            roomLayoutVentTop = viewHolder.infoCircleLayout.getHeight();
        }
    }

    /**
     * The tile's only behavior is the create-room callback.
     */
    private void configureAddRoomViewHolder(final ViewHolderAddRoom addRoomViewHolder) {
        addRoomViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (roomListener != null)
                        roomListener.onCreateRoomClick();
                }
            });
    }


    /**
     * One extra item for the add-room tile: 3 rooms give 4 items, with the tile at position 3.
     */
    @Override
    public int getItemCount() {

        return 1 + home.getRooms().size() ;
    }

    @Override
    public int getItemViewType(int position) {
        // The tile is always at the position equal to the room count, so an empty home shows the
        // tile alone at position 0.
        if (position == home.getRooms().size()) {
            return ADD_ROOM_VIEW_TYPE;
         } else
            return ROOM_VIEW_TYPE;
    }


    // region View Holder pattern
    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-visible so the binding class can assign these fields directly during
         * ButterKnife.bind.
         */
        @BindView(R.id.rowRoom_menu)                  ImageView          menuIV;
        @BindView(R.id.rowroom_textview_title)        KeenTextView       titleTV;
        @BindView(R.id.rowRoom_textview_info)         KeenTextView infoTextview;
        @BindView(R.id.room_textview_sensordegree)    KeenTextView sensorDegreeTextView;
        @BindView(R.id.room_imageview_sensor)         ImageView          sensorImageView;
        @BindView(R.id.donut_progress)                DonutProgress      donutProgress;
        @BindView(R.id.room_layout_vents)             LinearLayout       ventsLayout;
        @BindView(R.id.room_textview_addsmartvent)    KeenTextView       addSmartVentTextView;
        @BindView(R.id.room_hvacmodeseekbarview)      HvacModeSeekbarView hvacModeSeekbarView;
        @BindView(R.id.room_flowmodeseekbarview)      FlowModeSeekbarView flowModeSeekbarView;
        @BindView(R.id.room_inner_layout)             LinearLayout       innerLayout;
        @BindView(R.id.room_layout_infocircle)        RelativeLayout     infoCircleLayout;



        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holds no bound views; the add-room tile only needs its itemView for the click listener.
     */
    static class ViewHolderAddRoom extends RecyclerView.ViewHolder {

        private ViewHolderAddRoom(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // endregion

    // region Listener
    public interface RoomListener {
        /**
         * Positions are adapter positions read when the row is tapped. Level changes carry the room
         * id instead.
         */
        void onRoomClicked(int position);
        void onCreateRoomClick();
        /**
         * Receives the Room object captured when the row was bound, not a position.
         */
        void onRoomDeleteClick(Room room);
        void onAddSmartVentClick(int position);
        void onRoomTargetLevelChanged(int newLevel, String roomId);
        void onRoomFlowLevelChanged(int newLevel, String roomId);
    }
//endregion
}
