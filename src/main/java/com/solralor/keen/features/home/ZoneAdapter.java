/*
 * Shows a home as a list grouped by zone: an optional manual balance switch row first, then for
 * each zone a header, its rooms, an add-room cell and, when the zone has an even number of rooms,
 * an empty cell, and finally an optional add-smart-thermostat row. getItemCount and
 * getItemViewType derive this layout from zonedHome and home. onBindViewHolder shifts the position
 * past the switch row and hands each holder to a configure method for its type. Those methods fill
 * the views and attach listeners that forward user actions to optional listener interfaces, each
 * checked for null before use.
 */
package com.solralor.keen.features.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.CircularVentView;
import com.solralor.keen.customviews.DonutProgress;
import com.solralor.keen.customviews.EcobeeSeekbar;
import com.solralor.keen.customviews.FlowModeSeekbarView;
import com.solralor.keen.customviews.HvacModeSeekbarView;
import com.solralor.keen.customviews.HvacModeView;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.customviews.NestSeekbar;
import com.solralor.keen.customviews.TargetTemperatureSeekbarView;
import com.solralor.keen.customviews.TargetTemperatureView;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.datatypes.Zone;
import com.solralor.keen.datatypes.ZonedHome;
import com.solralor.keen.features.nest.API.NestHome;
import com.solralor.keen.features.nest.API.Structure;
import com.solralor.keen.features.nest.API.Thermostat;
import com.solralor.keen.utils.KeenAppDefaultsManager;
import com.solralor.keen.utils.Utils;

import java.util.Locale;

public class ZoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The view type constants are the values getItemViewType returns and onCreateViewHolder
     * switches on; zone headers use 0.
     */
    public static final int ROOM_VIEW_TYPE = 1;
    public static final int ADD_ROOM_VIEW_TYPE = 2;
    public static final int ADD_SMART_THERMOSTAT_TYPE = 3;
    public static final int EMPTY_ITEM_VIEW_TYPE = 4;
    public static final int ZONE_HEADER_TYPE = 0;
    public static final int MANUAL_BALANCE_MODE_VIEW_TYPE = 5;

    private static final String TAG = "ZoneAdapter";

    private Context context;
    private RoomListener roomListener;
    private HvacModeListener hvacModeListener;
    private NestListener nestListener;
    private EcobeeListener ecobeeListener;
    private ManualBalanceModeListener manualBalanceModeListener;

    private ZonedHome zonedHome;
    private Home home;

    /**
     * Alpha of each row's target temperature seekbar, keyed by the position passed to
     * configureRoomViewHolder, which excludes the switch row. A missing entry reads as 0, so the
     * seekbar is transparent until the info circle is tapped and stored as 1.
     */
    private SparseArray<Float> targetTemperatureAlphaStates;

    /**
     * Nest target bounds as last shown by constructNestSeekbar, in the thermostat's own scale. The
     * drag listener uses them to restore the seekbar and to tell which bound changed. The fields
     * are shared by the whole adapter, so the most recently bound Nest header sets them.
     */
    private int desiredMinValue;
    private int desiredMaxValue;
    /**
     * Values from the latest Nest seekbar drag, with each bound that went out of the seekbar's
     * range replaced by its desired value. setThermostatValue reads them next.
     */
    private int targetMinValue;
    private int targetMaxValue;

    /**
     * Stable ids are enabled here; getItemId returns the position as the id.
     */
    public ZoneAdapter(ZonedHome zonedHome, Context context, Home home) {
        this.zonedHome = zonedHome;
        this.context = context;
        this.home = home;
        targetTemperatureAlphaStates = new SparseArray<>();
        setHasStableIds(true);
    }

    /**
     * Re-reads both the home and the zoned home from the current user before redrawing. Row
     * positions come from zonedHome, so both must change together when rooms or zones change.
     */
    public void homeUpdated() {
        home = KeenApplication.getInstance().getCurrentUser().getDefaultHome();
        zonedHome = KeenApplication.getInstance().getCurrentUser().getZonedHome();
        notifyDataSetChanged();
    }

    public void setRoomListener(RoomListener roomListener) {
        this.roomListener = roomListener;
    }

    public void setHvacModeListener(HvacModeListener hvacModeListener) {
        this.hvacModeListener = hvacModeListener;
    }

    public void setNestListener(NestListener nestListener) {
        this.nestListener = nestListener;
    }

    public void setEcobeeListener(EcobeeListener ecobeeListener) {
        this.ecobeeListener = ecobeeListener;
    }

    public void setManualBalanceModeListener(ManualBalanceModeListener manualBalanceModeListener) {
        this.manualBalanceModeListener = manualBalanceModeListener;
    }

    /**
     * Replaces only the home; zonedHome stays as it is, so this suits changes to home-level state
     * such as flow mode, HVAC mode or the manual balance bar flag, not to the set of rooms.
     */
    public void homeUpdated(Home home) {
        this.home = home;
        notifyDataSetChanged();
    }

    /**
     * Removes the room from the user's default home and persists it, which rebuilds the zones.
     * Rows are grouped by zone, so every row is then laid out again from the new zones.
     */
    public void removeItem(Room room) {
        home = KeenApplication.getInstance().getCurrentUser().getDefaultHome();
        home.getRooms().remove(room);
        KeenApplication.getInstance().getCurrentUser().storeHome();
        homeUpdated();
    }

    /**
     * Inflates the layout for viewType. Any unknown type falls back to a room row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;

        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case ROOM_VIEW_TYPE:
                view = layoutInflater.inflate(R.layout.layout_room, parent, false);
                viewHolder = new RoomViewHolder(view);
                break;
            case ADD_ROOM_VIEW_TYPE:
                view = layoutInflater.inflate(R.layout.layout_add_room, parent, false);
                viewHolder = new AddRoomViewHolder(view);
                break;
            case ADD_SMART_THERMOSTAT_TYPE:
                view = layoutInflater.inflate(R.layout.item_add_smart_thermostat, parent, false);
                viewHolder = new AddSmartThermostatViewHolder(view);
                break;
            case EMPTY_ITEM_VIEW_TYPE:
                view = layoutInflater.inflate(R.layout.item_empty, parent, false);
                viewHolder = new EmptyItemViewHolder(view);
                break;
            case ZONE_HEADER_TYPE:
                view = layoutInflater.inflate(R.layout.item_zone_header, parent, false);
                viewHolder = new ZoneHeaderViewHolder(view);
                break;
            case MANUAL_BALANCE_MODE_VIEW_TYPE:
                view = layoutInflater.inflate(R.layout.item_manual_balance_mode, parent, false);
                viewHolder = new ManualBalanceViewHolder(view);
                break;
            default:
                view = layoutInflater.inflate(R.layout.layout_room, parent, false);
                viewHolder = new RoomViewHolder(view);
                break;

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The manual balance bar, when shown, occupies the first row
        int calculatedPosition = position;
        // Example: with the switch bar shown, adapter position 3 becomes calculatedPosition 2, the
        // same index the zoned home would use without the bar.
        if (home.shouldShowManualBalanceModeBar()) {
            calculatedPosition--;
        }

        // Empty cells have nothing to bind. The manual balance and add-thermostat rows take no
        // zone, and rooms and add-room cells look up their zone by the shifted position.
        switch (holder.getItemViewType()) {
            case MANUAL_BALANCE_MODE_VIEW_TYPE:
                configureManualBalanceModeViewHolder((ManualBalanceViewHolder) holder);
                break;
            case ZONE_HEADER_TYPE:
                configureZoneHeaderViewHolder((ZoneHeaderViewHolder) holder, zonedHome.getZone(calculatedPosition));
                break;
            case ROOM_VIEW_TYPE:
                configureRoomViewHolder((RoomViewHolder) holder, zonedHome.getRoom(calculatedPosition), zonedHome.getZone(calculatedPosition), calculatedPosition);
                break;
            case ADD_ROOM_VIEW_TYPE:
                configureAddRoomViewHolder((AddRoomViewHolder) holder, zonedHome.getZone(calculatedPosition));
                break;
            case ADD_SMART_THERMOSTAT_TYPE:
                configureAddSmartThermostatViewHolder((AddSmartThermostatViewHolder) holder);
                break;
        }
    }

    /**
     * Row backgrounds may be a ShapeDrawable or a GradientDrawable. Each has its own way to
     * recolour, and any other drawable is left unchanged.
     */
    private void setInfoTextBackgroundColor(RoomViewHolder holder, int color) {
        Drawable background = holder.infoTextview.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        }
    }

    /**
     * Maps a flow level to a colour and a label. Colours: -5 its own; -4 to -1 share the minus 3
     * colour; 0 and any value outside -5..5 the level 0 colour; 1 and 2 the plus 1 colour; 3 and 4
     * the plus 3 colour; 5 its own. Labels: negatives as is ("-3"), positives with a plus ("+2"),
     * zero as the OK string. A level of 7 gets the zero colour but still shows "+7".
     */
    private void setFlowLevelText(RoomViewHolder holder, int flowLevel) {
        int color;
        switch (flowLevel) {
            case -5:
                color = ContextCompat.getColor(context, R.color.flow_seekbar_minus_5_color);
                break;
            case -4:
                color = ContextCompat.getColor(context, R.color.flow_seekbar_minus_3_color);
                break;
            case -3:
                color = ContextCompat.getColor(context, R.color.flow_seekbar_minus_3_color);
                break;
            case -2:
                color = ContextCompat.getColor(context, R.color.flow_seekbar_minus_3_color);
                break;
            case -1:
                color = ContextCompat.getColor(context, R.color.flow_seekbar_minus_3_color);
                break;
            case 0:
                color = ContextCompat.getColor(context, R.color.flow_seekbar_0_color);
                break;
            case 1:
                color = ContextCompat.getColor(context, R.color.flow_seekbar_plus_1_color);
                break;
            case 2:
                color = ContextCompat.getColor(context, R.color.flow_seekbar_plus_1_color);
                break;
            case 3:
                color = ContextCompat.getColor(context, R.color.flow_seekbar_plus_3_color);
                break;
            case 4:
                color = ContextCompat.getColor(context, R.color.flow_seekbar_plus_3_color);
                break;
            case 5:
                color = ContextCompat.getColor(context, R.color.flow_seekbar_plus_5_color);
                break;
            default:
                color = ContextCompat.getColor(context, R.color.flow_seekbar_0_color);
        }
        setInfoTextBackgroundColor(holder, color);

        if (flowLevel < 0) {
            holder.infoTextview.setText(String.valueOf(flowLevel));
        } else if (flowLevel > 0) {
            holder.infoTextview.setText("+" + flowLevel);
        } else {
            holder.infoTextview.setText(R.string.OK);
        }
    }

    /**
     * A vent level counts as open only when it is strictly above the closed threshold read from
     * the vent properties. For example, with a threshold of 10, level 10 is closed and 11 is open.
     */
    private boolean isOpen(int level) {
        return level > KeenAppDefaultsManager.getVentProperties(context).getClosedThreshold();
    }

    /**
     * Chooses the info circle colour for a room in a zone with a thermostat and also sets the HVAC
     * seekbar thumb from the thermostat's mode. A closed averageLevel always gives gray. When it
     * is open, cool, off and heat or auxHeatOnly map to their colours. In auto the current state
     * decides, and a fan or off state falls back to the previous state. Modes or states not listed
     * keep the primary colour. The caller must ensure the zone has a thermostat.
     */
    private int getVentLevelBackgroundColor(Zone zone, RoomViewHolder holder, int averageLevel) {
        int color = ContextCompat.getColor(context, R.color.color_primary);
        Device ecobeeThermostat = zone.getThermostat();
        holder.hvacModeSeekbarView.setEcobeeThumb(ecobeeThermostat.getHvacMode());
        if (isOpen(averageLevel)) {
            switch (ecobeeThermostat.getHvacMode()) {
                case "cool":
                    color = ContextCompat.getColor(context, R.color.hvac_mode_cooling_color);
                    break;
                case "off":
                    color = ContextCompat.getColor(context, R.color.hvac_mode_off_color);
                    break;
                case "heat":
                case "auxHeatOnly":
                    color = ContextCompat.getColor(context, R.color.hvac_mode_heating_color);
                    break;
                case "auto":
                    switch (ecobeeThermostat.getHvacState()) {
                        case "cool":
                            color = ContextCompat.getColor(context, R.color.hvac_mode_cooling_color);
                            break;
                        case "heat":
                            color = ContextCompat.getColor(context, R.color.hvac_mode_heating_color);
                            break;
                        case "fan":
                        case "off":
                            // Idle in auto mode: fall back to the last active state
                            if (ecobeeThermostat.getPreviousHvacState() == null) {
                                color = ContextCompat.getColor(context, R.color.color_primary);
                            } else {
                                switch (ecobeeThermostat.getPreviousHvacState()) {
                                    case "cool":
                                        color = ContextCompat.getColor(context, R.color.hvac_mode_cooling_color);
                                        break;
                                    case "heat":
                                        color = ContextCompat.getColor(context, R.color.hvac_mode_heating_color);
                                        break;
                                    default:
                                        color = ContextCompat.getColor(context, R.color.color_primary);
                                }
                            }
                            break;
                    }
                    break;
            }
        } else {
            color = ContextCompat.getColor(context, R.color.target_temperature_gray);
        }
        return color;
    }

    /**
     * Binds a room row. The sensor area is set first. Click handlers then capture room, zone and
     * this row's position. Next come the vent-dependent views: the target temperature views are
     * decided before the flow/HVAC seekbar, because that branch reads the target seekbar's
     * visibility. Last, the stored alpha of the target seekbar is restored. Holders are recycled,
     * so every view whose state depends on the room is set on each path.
     */
    private void configureRoomViewHolder(final RoomViewHolder holder, final Room room, final Zone zone, final int position) {
        holder.titleTV.setText(room.getNickname());

        if (room.isThereKeenHomeSensor()) {
            configureRoomWithKeenHomeSensor(holder, room);
        } else if (room.isThereNonKeenHomeSensor()) {
            configureRoomWithNonKeenHomeSensor(holder, room);
        } else {
            configureRoomWithNoSensor(holder);
        }

        // Tapping the info circle reveals the visible seekbar by making it opaque. A visible
        // target temperature seekbar takes the tap and has its alpha recorded so a rebind keeps it
        // shown; otherwise the tap opens the room.
        holder.infoCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.hvacModeSeekbarView.getVisibility() == View.VISIBLE) {
                    holder.hvacModeSeekbarView.setAlpha(1);
                } else if (holder.flowModeSeekbarView.getVisibility() == View.VISIBLE) {
                    holder.flowModeSeekbarView.setAlpha(1);
                }

                if (holder.targetTemperatureSeekbarView.getVisibility() == View.VISIBLE) {
                    holder.targetTemperatureSeekbarView.setAlpha(1);
                    targetTemperatureAlphaStates.put(position, 1.0f);
                } else if (roomListener != null) {
                    roomListener.onRoomClicked(room);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roomListener != null) {
                    roomListener.onRoomClicked(room);
                }
            }
        });

        holder.addSmartVentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roomListener != null) {
                    roomListener.onAddSmartVentClick(room);
                }
            }
        });

        // The popup is built anew on each tap. Delete and room controls go to the room listener,
        // and returning false leaves the menu item unhandled.
        holder.menuIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(context, v);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (roomListener != null) {
                            switch (item.getItemId()) {
                                case R.id.action_delete:
                                    roomListener.onRoomDeleteClick(room);
                                    break;
                                case R.id.action_room_controls:
                                    roomListener.onRoomClicked(room);
                                    break;
                            }
                        }
                        return false;
                    }
                });
                popupMenu.inflate(R.menu.menu_delete);

                Utils.paintMenuItemToRed(holder.itemView.getContext(), popupMenu.getMenu().findItem(R.id.action_delete));

                popupMenu.show();
            }
        });

        // Single taps on the seekbar are passed to the inner layout, whose touch listener clicks
        // the row. A level change updates the label and colour straight away, then reports the
        // level with the room id.
        holder.hvacModeSeekbarView.setHvacModeListener(new HvacModeSeekbarView.HvacModeListener() {
            @Override
            public void onSingleTap(MotionEvent motionEvent) {
                holder.innerLayout.dispatchTouchEvent(motionEvent);
            }

            @Override
            public void onHvacLevelChange(int level) {
                holder.infoTextview.setText(String.valueOf(level) + context.getString(R.string.percent_open));

                if (zone.getThermostat() != null) {
                    // The colour follows the level just dragged, like the text above.
                    int color = getVentLevelBackgroundColor(zone, holder, level);
                    setInfoTextBackgroundColor(holder, color);
                }

                if (roomListener != null) {
                    roomListener.onRoomTargetLevelChanged(level, room.getId());
                }
            }
        });

        holder.flowModeSeekbarView.setFlowModeListener(new FlowModeSeekbarView.FlowModeListener() {
            @Override
            public void onSingleTap(MotionEvent motionEvent) {
                holder.innerLayout.dispatchTouchEvent(motionEvent);
            }

            @Override
            public void onFlowLevelChange(int level) {
                setFlowLevelText(holder, level);

                if (roomListener != null) {
                    roomListener.onRoomFlowLevelChanged(level, room.getId());
                }
            }
        });

        // Closing the target temperature seekbar, with or without a change, stores alpha 0 for
        // this position, so it comes back hidden after a rebind.
        holder.targetTemperatureSeekbarView.setTargetTemperatureListener(new TargetTemperatureSeekbarView.TargetTemperatureListener() {
            @Override
            public void onSingleTap(MotionEvent motionEvent) {
                holder.innerLayout.dispatchTouchEvent(motionEvent);
            }

            @Override
            public void onCloseWithoutChange() {
                targetTemperatureAlphaStates.put(position, 0f);
            }

            @Override
            public void onTargetTemperatureChange(int target) {
                targetTemperatureAlphaStates.put(position, 0f);
                if (roomListener != null) {
                    roomListener.onTargetTemperatureChanged(target, room.getId());
                }
            }
        });

        // Vent circles are rebuilt on each bind; without this, a recycled row would keep the
        // previous room's circles.
        holder.ventsLayout.removeAllViews();

        // With no vents, the row shows the add-vent prompt, a full donut and the "needs vent"
        // label. It hides every seekbar and the target temperature view, and clears touch
        // listeners that a bind of a room with vents may have left on the recycled holder.
        if (room.getVents().isEmpty()) {
            holder.addSmartVentTextView.setVisibility(View.VISIBLE);
            holder.ventsLayout.setVisibility(View.INVISIBLE);
            holder.donutProgress.setProgress(100);
            holder.hvacModeSeekbarView.setVisibility(View.GONE);
            holder.flowModeSeekbarView.setVisibility(View.GONE);
            holder.infoTextview.setText(R.string.needs_vent);
            holder.infoTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            setInfoTextBackgroundColor(holder, ContextCompat.getColor(context, R.color.color_primary));
            holder.innerLayout.setOnTouchListener(null);
            holder.menuIV.setOnTouchListener(null);
            holder.infoCircleLayout.setOnTouchListener(null);
            holder.targetTemperatureView.setVisibility(View.GONE);
            holder.infoCircleLayout.setVisibility(View.VISIBLE);
            holder.targetTemperatureSeekbarView.setVisibility(View.GONE);
        } else {

            // The two checks differ only in whether the zone has a thermostat, so at most one
            // applies. Otherwise the plain info circle shows, and both target temperature views
            // are hidden.
            if (shouldConfigureTargetTemperatureViewWithoutThermostat(room, zone)) {
                configureTargetTemperatureViewWithoutThermostat(holder, room, zone);
            } else if (shouldConfigureTargetTemperatureViewWithThermostat(room, zone)) {
                configureTargetTemperatureViewWithThermostat(holder, room, zone);
            } else {
                holder.infoCircleLayout.setVisibility(View.VISIBLE);
                holder.targetTemperatureView.setVisibility(View.GONE);
                holder.targetTemperatureSeekbarView.setVisibility(View.GONE);
            }

            holder.addSmartVentTextView.setVisibility(View.INVISIBLE);
            holder.ventsLayout.setVisibility(View.VISIBLE);
            holder.donutProgress.setProgress(room.getAverageActualLevel());

            // Each vent gets a circle. Its filter mode is set from whether a filter exists and
            // whether it does not need replacing.
            for (Device vent : room.getVents()) {
                CircularVentView circularVentView = new CircularVentView(context);
                circularVentView.setFilterMode(vent.getFilter() != null, !Utils.doesFilterNeedToBeReplaced(vent.getFilter()));
                holder.ventsLayout.addView(circularVentView);
            }

            // In auto flow mode the row shows the flow seekbar and the room's flow level.
            // Otherwise it shows the HVAC seekbar and the average target level as percent open. In
            // both cases the seekbar appears only when the target temperature seekbar was hidden
            // above.
            if ("auto".equalsIgnoreCase(home.getFlowMode())) {
                holder.hvacModeSeekbarView.setVisibility(View.GONE);
                if (holder.targetTemperatureSeekbarView.getVisibility() == View.GONE) {
                    holder.flowModeSeekbarView.setVisibility(View.VISIBLE);
                } else {
                    holder.flowModeSeekbarView.setVisibility(View.GONE);
                }
                holder.infoTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                setFlowLevelText(holder, room.getFlowLevel());
            } else {
                if (holder.targetTemperatureSeekbarView.getVisibility() == View.GONE) {
                    holder.hvacModeSeekbarView.setVisibility(View.VISIBLE);
                } else {
                    holder.hvacModeSeekbarView.setVisibility(View.GONE);
                }
                holder.flowModeSeekbarView.setVisibility(View.GONE);
                int averageLevel = room.getAverageTargetLevel();
                holder.hvacModeSeekbarView.setProgress(averageLevel);
                holder.infoTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.infoTextview.setText(String.valueOf(averageLevel) + context.getString(R.string.percent_open));
                // The colour source is chosen in order: a zone thermostat, then the Nest
                // thermostat of the home, then the home's own HVAC mode string. It stays primary
                // when the home has no HVAC mode.
                int color = ContextCompat.getColor(context, R.color.color_primary);

                if (zone.getThermostat() != null) {
                    color = getVentLevelBackgroundColor(zone, holder, averageLevel);
                } else if (home.getHvacMode() != null) {
                    NestHome nestHome = home.getNestHome();
                    if (nestHome != null && nestHome.getThermostat() != null) {
                        Thermostat thermostat = nestHome.getThermostat();
                        // When the Nest home is away, the colour is off gray and the thumb is not
                        // updated. When at home, the thumb and colour follow the thermostat's HVAC
                        // mode, and modes not listed keep the primary colour.
                        if (nestHome.getAwayState() == Structure.AwayState.HOME) {
                            holder.hvacModeSeekbarView.setNestThumb(thermostat.getHVACmode());
                            switch (thermostat.getHVACmode()) {
                                case HEAT_AND_COOL:
                                    color = ContextCompat.getColor(context, R.color.color_primary);
                                    break;
                                case OFF:
                                    color = ContextCompat.getColor(context, R.color.hvac_mode_off_color);
                                    break;
                                case COOL:
                                    color = ContextCompat.getColor(context, R.color.hvac_mode_cooling_color);
                                    break;
                                case HEAT:
                                    color = ContextCompat.getColor(context, R.color.hvac_mode_heating_color);
                                    break;
                            }
                        } else {
                            color = ContextCompat.getColor(context, R.color.hvac_mode_off_color);
                        }
                    } else {
                        holder.hvacModeSeekbarView.setThumb(home.getHvacMode());


                        // The home's own mode strings: heating, cooling and off get their colours;
                        // anything else uses the primary colour.
                        switch (home.getHvacMode()) {
                            case "heating":
                                color = ContextCompat.getColor(context, R.color.hvac_mode_heating_color);
                                break;
                            case "cooling":
                                color = ContextCompat.getColor(context, R.color.hvac_mode_cooling_color);
                                break;
                            case "off":
                                color = ContextCompat.getColor(context, R.color.hvac_mode_off_color);
                                break;
                            default:
                                color = ContextCompat.getColor(context, R.color.color_primary);
                        }
                    }
                }

                setInfoTextBackgroundColor(holder, color);
            }

            // These listeners consume every touch and turn only ACTION_DOWN into a click. A press
            // is therefore acted on at once, and the later events of the same gesture go nowhere
            // else.
            holder.innerLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        holder.itemView.performClick();
                    }
                    return true;
                }
            });

            holder.menuIV.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        holder.menuIV.performClick();
                    }
                    return true;
                }
            });

            holder.infoCircleLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        holder.infoCircleLayout.performClick();
                    }
                    return true;
                }
            });

            // A touch on the target temperature view counts as a tap on the info circle, so it
            // reveals the target seekbar in the same way.
            holder.targetTemperatureView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        holder.infoCircleLayout.performClick();
                    }
                    return true;
                }
            });
        }

        // Only a visible target seekbar gets its stored alpha back; without an entry for this
        // position it stays fully transparent.
        if (holder.targetTemperatureSeekbarView.getVisibility() == View.VISIBLE) {
            holder.targetTemperatureSeekbarView.setAlpha(targetTemperatureAlphaStates.get(position, 0f));
        }
    }

    private void configureRoomWithNoSensor(RoomViewHolder holder) {
        holder.sensorImageView.setVisibility(View.GONE);
        holder.sensorDegreeTextView.setText("");
    }

    /**
     * Shows the room's average active sensor temperature rounded to whole degrees in the user's
     * unit; for example 21.6 shows as "22 ºC". With no active sensor, dashes show in the same
     * unit.
     */
    private void configureRoomWithKeenHomeSensor(RoomViewHolder holder, Room room) {
        holder.sensorImageView.setVisibility(View.VISIBLE);
        holder.sensorImageView.setImageResource(R.drawable.ic_temperature_small);

        if (room.isThereActiveSensor()) {
            float temperature = room.getAverageActiveSensorTemperature();

            if (Utils.isCelsius(context)) {
                holder.sensorDegreeTextView.setText(String.format(Locale.US, "%d ºC", Math.round(temperature)));
            } else {
                String fahrenheit = String.format(Locale.US, "%d ºF", Math.round(Utils.convertCelsiusToFahrenheit(temperature)));
                holder.sensorDegreeTextView.setText(fahrenheit);
            }
        } else {
            if (Utils.isCelsius(context)) {
                holder.sensorDegreeTextView.setText("-- ºC");
            } else {
                holder.sensorDegreeTextView.setText("-- ºF");
            }
        }
    }

    /**
     * The icon tells thermostat sensors from other sensors and active from inactive ones. The
     * reading appears only when some sensor is active; otherwise the text is cleared.
     */
    private void configureRoomWithNonKeenHomeSensor(RoomViewHolder holder, Room room) {
        holder.sensorImageView.setVisibility(View.VISIBLE);

        if (room.isThereActiveSensor()) {
            if (room.isThereActiveThermostatSensor()) {
                holder.sensorImageView.setImageResource(R.drawable.ic_thermostat_sensor_active_small);

            } else {
                holder.sensorImageView.setImageResource(R.drawable.ic_sensor_active_small);
            }

            float temperature = room.getAverageActiveSensorTemperature();

            if (Utils.isCelsius(context)) {
                holder.sensorDegreeTextView.setText(Math.round(temperature) + " ºC");
            } else {
                holder.sensorDegreeTextView.setText(Math.round(Utils.convertCelsiusToFahrenheit(temperature)) + " ºF");
            }
        } else {
            if (room.isThereInactiveThermostatSensor()) {
                holder.sensorImageView.setImageResource(R.drawable.ic_thermostat_sensor_inactive_small);

            } else {
                holder.sensorImageView.setImageResource(R.drawable.ic_sensor_inactive_small);
            }
            holder.sensorDegreeTextView.setText("");
        }
    }

    /**
     * Swaps the info circle for the target temperature view and shows the target seekbar, hiding
     * the other two seekbars. Status comes from the room's Keen Home sensor. Each missing mode,
     * state or previous state becomes "off", and a room without such a sensor reports all three as
     * off. The open flag uses the average actual level.
     */
    private void configureTargetTemperatureViewWithoutThermostat(RoomViewHolder holder, Room room, Zone zone) {
        holder.infoCircleLayout.setVisibility(View.INVISIBLE);
        holder.targetTemperatureView.setVisibility(View.VISIBLE);
        if (Utils.isCelsius(context)) {
            holder.targetTemperatureView.setDegreeTextView(Math.round(room.getTargetTemperature()));
        } else {
            float fahrenheit = Utils.convertCelsiusToFahrenheit(room.getTargetTemperature());
            holder.targetTemperatureView.setDegreeTextView(Math.round(fahrenheit));
        }
        Device keenHomeSensor = room.findKeenHomeSensor();
        if (keenHomeSensor != null) {
            holder.targetTemperatureView.setStatus(
                    isOpen(room.getAverageActualLevel()),
                    keenHomeSensor.getHvacMode() == null ? "off" : keenHomeSensor.getHvacMode(),
                    keenHomeSensor.getHvacState() == null ? "off" : keenHomeSensor.getHvacState(),
                    keenHomeSensor.getPreviousHvacState() == null ? "off" : keenHomeSensor.getPreviousHvacState());
        } else {
            holder.targetTemperatureView.setStatus(isOpen(room.getAverageActualLevel()), "off", "off", "off");
        }
        holder.targetTemperatureSeekbarView.setVisibility(View.VISIBLE);
        holder.targetTemperatureSeekbarView.setOpen(isOpen(room.getAverageActualLevel()));
        holder.targetTemperatureSeekbarView.setProgress(room.getTargetTemperature());
        holder.targetTemperatureSeekbarView.setAverageTemperature(room.getAverageActiveSensorTemperature());
        holder.flowModeSeekbarView.setVisibility(View.GONE);
        holder.hvacModeSeekbarView.setVisibility(View.GONE);
    }

    /**
     * Same layout as the variant without a thermostat, but the status comes from the zone
     * thermostat, whose values are passed unchanged, and the seekbar is given the thermostat too.
     * The caller must ensure zone has a thermostat.
     */
    private void configureTargetTemperatureViewWithThermostat(RoomViewHolder holder, Room room, Zone zone) {
        holder.infoCircleLayout.setVisibility(View.INVISIBLE);
        holder.targetTemperatureView.setVisibility(View.VISIBLE);
        if (Utils.isCelsius(context)) {
            holder.targetTemperatureView.setDegreeTextView(Math.round(room.getTargetTemperature()));
        } else {
            float fahrenheit = Utils.convertCelsiusToFahrenheit(room.getTargetTemperature());
            holder.targetTemperatureView.setDegreeTextView(Math.round(fahrenheit));
        }
        holder.targetTemperatureView.setStatus(isOpen(room.getAverageActualLevel()), zone.getThermostat().getHvacMode(), zone.getThermostat().getHvacState(), zone.getThermostat().getPreviousHvacState());
        holder.targetTemperatureSeekbarView.setVisibility(View.VISIBLE);
        holder.targetTemperatureSeekbarView.setThermostat(zone.getThermostat());
        holder.targetTemperatureSeekbarView.setOpen(isOpen(room.getAverageActualLevel()));
        holder.targetTemperatureSeekbarView.setProgress(room.getTargetTemperature());
        holder.targetTemperatureSeekbarView.setAverageTemperature(room.getAverageActiveSensorTemperature());
        holder.flowModeSeekbarView.setVisibility(View.GONE);
        holder.hvacModeSeekbarView.setVisibility(View.GONE);
    }

    /**
     * Target temperature control needs the control mode "target-temperature", at least one vent
     * and an active sensor. This check adds that the zone has a thermostat, while the next one
     * requires that it has none.
     */
    private boolean shouldConfigureTargetTemperatureViewWithThermostat(Room room, Zone zone) {
        return zone.getThermostat() != null && "target-temperature".equals(room.getControlMode()) && room.isThereAnyVent() && room.isThereActiveSensor();
    }

    private boolean shouldConfigureTargetTemperatureViewWithoutThermostat(Room room, Zone zone) {
        return zone.getThermostat() == null && "target-temperature".equals(room.getControlMode()) && room.isThereAnyVent() && room.isThereActiveSensor();
    }

    /**
     * The new room is linked to the zone's thermostat by its id, or to nothing when the zone has
     * none.
     */
    private void configureAddRoomViewHolder(AddRoomViewHolder viewHolder, final Zone zone) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roomListener != null) {
                    if (zone.getThermostat() == null) {
                        roomListener.onCreateRoomClick(null);
                    } else {
                        roomListener.onCreateRoomClick(zone.getThermostat().getId());
                    }

                }
            }
        });
    }

    /**
     * Binds a zone header in one of three forms. A zone with a thermostat gets the ecobee seekbar.
     * A zone with a Nest home gets the Nest seekbar, and its name is blanked for zone 1. Any other
     * zone shows a prompt to connect a thermostat, plus an HVAC mode picker unless the home has a
     * Keen Home sensor.
     */
    private void configureZoneHeaderViewHolder(ZoneHeaderViewHolder zoneHeaderViewHolder, final Zone zone) {

        zoneHeaderViewHolder.zoneNameTextView.setText(context.getString(R.string.zone_name) + zone.getZoneNumber());
        // Only the header without a thermostat sets a listener on the name, so a recycled one is
        // cleared first.
        zoneHeaderViewHolder.thermostatNameTextView.setOnClickListener(null);
        if (zone.getThermostat() != null) {
            zoneHeaderViewHolder.layoutThermostatSeekbar.setVisibility(View.VISIBLE);
            zoneHeaderViewHolder.leafImageView.setVisibility(View.GONE);
            zoneHeaderViewHolder.hvacModeView.setVisibility(View.GONE);
            zoneHeaderViewHolder.nestSeekbar.setVisibility(View.INVISIBLE);
            constructEcobeeSeekbar(zoneHeaderViewHolder, zone);
        }else {
            if (zone.getNestHome() != null) {
                if (zone.getZoneNumber() == 1) {
                    zoneHeaderViewHolder.zoneNameTextView.setText("");
                }
                zoneHeaderViewHolder.layoutThermostatSeekbar.setVisibility(View.VISIBLE);
                // The "other" label is replaced by the thermostat's name inside
                // constructNestSeekbar when the Nest home has a thermostat.
                zoneHeaderViewHolder.thermostatNameTextView.setText(context.getString(R.string.other));
                zoneHeaderViewHolder.ecobeeSeekbar.setVisibility(View.GONE);
                zoneHeaderViewHolder.hvacModeView.setVisibility(View.GONE);
                zoneHeaderViewHolder.nestSeekbar.setVisibility(View.VISIBLE);
                constructNestSeekbar(zoneHeaderViewHolder, zone);
            } else {
                zoneHeaderViewHolder.thermostatTempTextView.setText("");
                zoneHeaderViewHolder.zoneNameTextView.setText("");
                zoneHeaderViewHolder.thermostatNameTextView.setText(context.getString(R.string.connect_smart_thermostat));
                zoneHeaderViewHolder.thermostatNameTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (roomListener != null) {
                            roomListener.onAddSmartThermostatClick();
                        }
                    }
                });
                zoneHeaderViewHolder.leafImageView.setVisibility(View.GONE);
                zoneHeaderViewHolder.layoutThermostatSeekbar.setVisibility(View.GONE);

                if (home.isThereAnyKeenHomeSensor()) {
                    zoneHeaderViewHolder.hvacModeView.setVisibility(View.GONE);
                } else {
                    zoneHeaderViewHolder.hvacModeView.setVisibility(View.VISIBLE);
                    // Picking a mode here is reported to the HVAC mode listener as the mode
                    // string.
                    zoneHeaderViewHolder.hvacModeView.setHvacMode(zone.getHvacMode());
                    zoneHeaderViewHolder.hvacModeView.setHvacModeViewListener(new HvacModeView.HvacModeViewListener() {
                        @Override
                        public void onHvacModeChanged(String hvacMode) {
                            if (hvacModeListener != null) {
                                hvacModeListener.onHvacModeChanged(hvacMode);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Fills the header from the zone thermostat: name and ambient temperature, which is cut to a
     * whole number before it is shown or converted, so 21.7 shows as "21 ºC". The status line is
     * the program name with a capital first letter, then " | ", then a mode label. The program
     * must be non-empty for the substring calls.
     */
    private void constructEcobeeSeekbar(ZoneHeaderViewHolder holder, Zone zone) {
        final Device ecobeeThermostat = zone.getThermostat();
        holder.thermostatNameTextView.setText(ecobeeThermostat.getName());
        int temperature = (int) ecobeeThermostat.getAmbientTemperature();

        boolean isCelsius = Utils.isCelsius(context);

        if (isCelsius) {
            holder.thermostatTempTextView.setText(temperature + " ºC");
        } else {
            float fahrenheit = Utils.convertCelsiusToFahrenheit(temperature);
            holder.thermostatTempTextView.setText(Math.round(fahrenheit) + " ºF");
        }
        holder.ecobeeSeekbar.setThermostat(ecobeeThermostat, isCelsius);
        String status = ecobeeThermostat.getProgram().substring(0, 1).toUpperCase() + ecobeeThermostat.getProgram().substring(1) + " | ";
        // Example: program "home", mode "auto" and state "cool" give "Home | " plus the auto cool
        // label. In auto with a null state the plain auto label is used, and any other state adds
        // nothing after the separator.
        switch (ecobeeThermostat.getHvacMode()) {
            case "auxHeatOnly":
            case "heat":
                status += context.getString(R.string.heat);
                break;
            case "cool":
                status += context.getString(R.string.cool);
                break;
            case "auto":
                if (ecobeeThermostat.getHvacState() == null) {
                    status += context.getString(R.string.auto);
                } else {
                    switch (ecobeeThermostat.getHvacState()) {
                        case "heat":
                            status += context.getString(R.string.auto_heat);
                            break;
                        case "cool":
                            status += context.getString(R.string.auto_cool);
                            break;
                        case "off":
                            status += context.getString(R.string.auto_off);
                            break;
                        case "fan":
                            status += context.getString(R.string.auto_fan);
                            break;
                    }
                }
                break;
            case "off":
                status += context.getString(R.string.off);
        }

        holder.homeStatusTextView.setText(status);
        holder.ecobeeSeekbar.setOnEcobeeSeekbarChangeListener(new EcobeeSeekbar.OnEcobeeSeekbarChangeListener() {
            @Override
            public void onEcobeeSeekbarValuesChanged(EcobeeSeekbar ecobeeSeekbar, int min, int max) {
                // Auto sends both seekbar values as a heat/cool range. Cool and heat or
                // auxHeatOnly send only min. Off and any other mode send nothing.
                switch (ecobeeThermostat.getHvacMode()) {
                    case "auto":
                        if (ecobeeListener != null) {
                            ecobeeListener.onHeatCoolCommand(ecobeeThermostat, min, max);
                        }
                        break;
                    case "cool":
                        if (ecobeeListener != null) {
                            ecobeeListener.onCoolCommand(ecobeeThermostat, min);
                        }
                        break;
                    case "auxHeatOnly":
                    case "heat":
                        if (ecobeeListener != null) {
                            ecobeeListener.onHeatCommand(ecobeeThermostat, min);
                        }
                        break;
                }
            }
        });
        holder.ecobeeSeekbar.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the Nest seekbar in the thermostat's scale and records the desired bounds. In
     * heat-cool mode these are the low and high targets. In other modes they are the single target
     * and that target plus 50 °F or 20 °C, so 68 °F gives 68 and 118. An away home forces the
     * seekbar mode to UNKNOWN after the real mode is set. Nothing is configured when the Nest home
     * has no thermostat.
     */
    private void constructNestSeekbar(final ZoneHeaderViewHolder holder, Zone zone) {
        final NestHome nestHome = zone.getNestHome();
        if (nestHome != null) {
            if (nestHome.getThermostat() != null) {
                final Thermostat thermostat = nestHome.getThermostat();

                if (thermostat.getTemperatureScale().equalsIgnoreCase("F")) {
                    holder.nestSeekbar.setTemperature(Math.round(thermostat.getAmbientTemperatureF()), 30);
                    holder.thermostatTempTextView.setText(Math.round(thermostat.getAmbientTemperatureF()) + " ºF");
                    if(thermostat.getHVACmode() == Thermostat.HVACMode.HEAT_AND_COOL){
                        desiredMinValue = Math.round(thermostat.getTargetTemperatureLowF());
                        desiredMaxValue = Math.round(thermostat.getTargetTemperatureHighF());
                    }else{
                        desiredMinValue = Math.round(thermostat.getTargetTemperatureF());
                        desiredMaxValue = Math.round(thermostat.getTargetTemperatureF()+50);
                    }
                } else {
                    holder.nestSeekbar.setTemperature((int) Math.round(thermostat.getAmbientTemperatureC()), 10);
                    holder.thermostatTempTextView.setText(Math.round(thermostat.getAmbientTemperatureC()) + " ºC");
                    if(thermostat.getHVACmode() == Thermostat.HVACMode.HEAT_AND_COOL){
                        desiredMinValue = (int) Math.round(thermostat.getTargetTemperatureLowC());
                        desiredMaxValue = (int) Math.round(thermostat.getTargetTemperatureHighC());
                    } else {
                        desiredMinValue = (int) Math.round(thermostat.getTargetTemperatureC());
                        desiredMaxValue = (int) Math.round(thermostat.getTargetTemperatureC()+20.0);
                    }
                }

                holder.nestSeekbar.setValue(desiredMinValue, desiredMaxValue);
                holder.nestSeekbar.setMode(thermostat.getHVACmode());

                if (nestHome.getAwayState() != Structure.AwayState.HOME) {
                    holder.nestSeekbar.setMode(Thermostat.HVACMode.UNKNOWN);
                }

                setHomeStatus(holder, thermostat);
                // On each drag the new values are stored, and any bound outside the seekbar's
                // range is put back to its desired value. Away homes get the away dialog, a
                // thermostat that is off gets the change-mode dialog, and only in other cases are
                // the values sent.
                holder.nestSeekbar.setOnNestSeekbarChangeListener(new NestSeekbar.OnNestSeekbarChangeListener() {
                    @Override
                    public void onNestSeekbarValuesChanged(NestSeekbar nestSeekbar, int min, int max) {
                        targetMinValue = min;
                        targetMaxValue = max;
                        if (nestSeekbar.isOutOfMaxRangeForMax() || nestSeekbar.isOutOfMinRangeForMax()) {
                            targetMaxValue = desiredMaxValue;
                        }
                        if (nestSeekbar.isOutOfMaxRangeForMin() || nestSeekbar.isOutOfMinRangeForMin()) {
                            targetMinValue = desiredMinValue;
                        }
                        if (nestHome.getAwayState() != Structure.AwayState.HOME) {
                            if (nestListener != null) {
                                nestListener.onShowHvacAwayModeDialog();
                            }
                        } else if (thermostat.getHVACmode() == Thermostat.HVACMode.OFF) {
                            if (nestListener != null) {
                                nestListener.onShowChangeHvacModeDialog();
                            }
                        } else {
                            setThermostatValue(holder);
                        }
                    }
                });

                holder.thermostatNameTextView.setText(thermostat.getName());
                holder.leafImageView.setVisibility(thermostat.hasLeaf() ? View.VISIBLE : View.INVISIBLE);
                holder.layoutThermostatSeekbar.setVisibility(View.VISIBLE);
                holder.hvacModeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The status reads from the home's Nest home, not the zone's. At home it shows home plus the
     * thermostat mode; with no Nest home or when away it shows away.
     */
    private void setHomeStatus(final ZoneHeaderViewHolder holder, Thermostat thermostat) {
        NestHome nestHome = home.getNestHome();
        if (nestHome != null && nestHome.getAwayState() == Structure.AwayState.HOME) {
            String status = context.getString(R.string.home) + " | ";
            switch (thermostat.getHVACmode()) {
                case OFF:
                    status += context.getString(R.string.off);
                    break;
                case HEAT:
                    status += context.getString(R.string.heat);
                    break;
                case COOL:
                    status += context.getString(R.string.cool);
                    break;
                case HEAT_AND_COOL:
                    status += context.getString(R.string.heat_cool);
                    break;
            }
            holder.homeStatusTextView.setText(status);
        } else {
            holder.homeStatusTextView.setText(R.string.away);
        }
    }

    /**
     * Sends the dragged Nest targets to the listener for the current user's default home's
     * thermostat. The accepted range depends on its scale. In heat-cool mode only bounds that
     * differ from the desired ones are checked and sent; other modes always check and send the
     * minimum. Example in Celsius with desired 20-24: dragging the max to 26 sends high 26 and
     * nothing for the min. Dragging it to 35 resets the seekbar to 20-24 and shows the Celsius
     * warning.
     */
    private void setThermostatValue(ZoneHeaderViewHolder holder) {
        Thermostat thermostat = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getNestHome().getThermostat();

        // Accepted target ranges: 9-32 in Celsius, 48-90 in Fahrenheit
        if (thermostat.getTemperatureScale().equalsIgnoreCase("C")) {
            if (thermostat.getHVACmode() == Thermostat.HVACMode.HEAT_AND_COOL) {
                if (targetMaxValue != desiredMaxValue) {
                    if (targetMaxValue >= 9 && targetMaxValue <= 32) {
                        if(nestListener != null){
                            nestListener.setTargetTemperatureHighC(thermostat.getDeviceID(), targetMaxValue);
                        }
                    } else {
                        holder.nestSeekbar.setValue(desiredMinValue, desiredMaxValue);
                        if(nestListener != null){
                            nestListener.onShowWarningDialog(true);
                        }
                    }
                }
                if (targetMinValue != desiredMinValue) {
                    if (targetMinValue >= 9 && targetMinValue <= 32) {
                        if(nestListener != null){
                            nestListener.setTargetTemperatureLowC(thermostat.getDeviceID(), targetMinValue);
                        }
                    } else {
                        holder.nestSeekbar.setValue(desiredMinValue, desiredMaxValue);
                        if(nestListener != null){
                            nestListener.onShowWarningDialog(true);
                        }
                    }
                }

            } else {
                if (targetMinValue >= 9 && targetMinValue <= 32) {
                    if(nestListener != null){
                        nestListener.setTargetTemperatureC(thermostat.getDeviceID(), targetMinValue);
                    }
                } else {
                    holder.nestSeekbar.setValue(desiredMinValue, desiredMaxValue);
                    if(nestListener != null){
                        nestListener.onShowWarningDialog(true);
                    }
                }
            }
        } else {
            // Fahrenheit follows the same steps with 48-90. The warning gets false, so the dialog
            // can name the Fahrenheit range.
            if (thermostat.getHVACmode() == Thermostat.HVACMode.HEAT_AND_COOL) {
                if (targetMaxValue != desiredMaxValue) {
                    if (targetMaxValue >= 48 && targetMaxValue <= 90) {
                        if(nestListener != null){
                            nestListener.setTargetTemperatureHighF(thermostat.getDeviceID(), targetMaxValue);
                        }
                    } else {
                        holder.nestSeekbar.setValue(desiredMinValue, desiredMaxValue);
                        if(nestListener != null){
                            nestListener.onShowWarningDialog(false);
                        }
                    }
                }
                if (targetMinValue != desiredMinValue) {
                    if (targetMinValue >= 48 && targetMinValue <= 90) {
                        if(nestListener != null){
                            nestListener.setTargetTemperatureLowF(thermostat.getDeviceID(), targetMinValue);
                        }
                    } else {
                        holder.nestSeekbar.setValue(desiredMinValue, desiredMaxValue);
                        if(nestListener != null){
                            nestListener.onShowWarningDialog(false);
                        }
                    }
                }

            } else {
                if (targetMinValue >= 48 && targetMinValue <= 90) {
                    if(nestListener != null){
                        nestListener.setTargetTemperatureF(thermostat.getDeviceID(), targetMinValue);
                    }
                } else {
                    holder.nestSeekbar.setValue(desiredMinValue, desiredMaxValue);
                    if(nestListener != null){
                        nestListener.onShowWarningDialog(false);
                    }
                }
            }
        }
    }

    private void configureAddSmartThermostatViewHolder(AddSmartThermostatViewHolder addSmartThermostatViewHolder) {
        addSmartThermostatViewHolder.addThermostatTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roomListener != null) {
                    roomListener.onAddSmartThermostatClick();
                }
            }
        });
    }

    /**
     * The switch is checked when the home's flow mode is auto and disabled when the home has no
     * vents. Its new listener reports each user toggle as the new checked state.
     */
    private void configureManualBalanceModeViewHolder(ManualBalanceViewHolder manualBalanceViewHolder) {
        if (!home.isThereAnyVent()) {
            manualBalanceViewHolder.manualBalanceSwitch.setEnabled(false);
        } else {
            manualBalanceViewHolder.manualBalanceSwitch.setEnabled(true);
        }

        // The previous listener is cleared first, so a rebind does not report a change.
        manualBalanceViewHolder.manualBalanceSwitch.setOnCheckedChangeListener(null);
        if ("auto".equalsIgnoreCase(home.getFlowMode())) {
            manualBalanceViewHolder.manualBalanceSwitch.setChecked(true);
        } else {
            manualBalanceViewHolder.manualBalanceSwitch.setChecked(false);
        }
        manualBalanceViewHolder.manualBalanceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (manualBalanceModeListener != null) {
                    manualBalanceModeListener.onManualBalanceSwitchChanged(isChecked);
                }
            }
        });
    }

    /**
     * Total rows: the zones with their rooms and filler cells, plus one for the manual balance bar
     * when shown, plus one for the add-thermostat row. That row exists when there is no other zone
     * or the other zone has a Nest home, the same condition getItemViewType uses; the two must
     * stay in step.
     */
    @Override
    public int getItemCount() {
        int itemCount = zonedHome.getZonePlusRoomCount();

        if (home.shouldShowManualBalanceModeBar()) {
            itemCount++;
        }

        if (zonedHome.getOtherZone() == null) {
            itemCount++;
        } else if (zonedHome.getOtherZone().getNestHome() != null) {
            itemCount++;
        }

        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int calculatedPosition = position;
        if (home.shouldShowManualBalanceModeBar()) {
            if (position == 0) {
                return MANUAL_BALANCE_MODE_VIEW_TYPE;
            } else {
                calculatedPosition--;
            }
        }

        // The "add smart thermostat" row follows all zones unless there is a non-Nest other zone
        if (zonedHome.getOtherZone() == null || zonedHome.getOtherZone().getNestHome() != null) {
            // Example: with zones holding 3 and 2 rooms, the loop below fills positions 0 to 9.
            // Position 10 is the add-thermostat row when zonePlusRoomCount is 10.
            if (calculatedPosition == zonedHome.getZonePlusRoomCount()) {
                return ADD_SMART_THERMOSTAT_TYPE;
            }
        }

        // Each zone: header, rooms, "add room" cell, plus an empty cell when the room count is even
        int index = 0;
        // Walks the zones, with index at each zone's header. Example: a zone with 3 rooms has its
        // header at 0 and rooms at 1-3; index becomes 4, the add-room cell. An odd count adds no
        // empty cell, so the next header is at 5. With 2 rooms from 5: rooms at 6-7, add room at
        // 8, empty at 9, next header at 10.
        for (Zone zone : zonedHome.getZones()) {
            if (index == calculatedPosition) {
                return ZONE_HEADER_TYPE;
            }

            index++;

            int numberOfRooms = zone.getRoomCount();

            index += numberOfRooms;

            if (index > calculatedPosition) {
                return ROOM_VIEW_TYPE;
            } else if (index == calculatedPosition) {
                return ADD_ROOM_VIEW_TYPE;
            }

            if (numberOfRooms % 2 == 0) {
                index++;
                if (index == calculatedPosition) {
                    return EMPTY_ITEM_VIEW_TYPE;
                }
            }

            index++;

        }

        // Positions past every zone fall back to a header type.
        return ZONE_HEADER_TYPE;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows before it are added or removed.
        return position;
    }

    /**
     * Holds a row with no bound views; binding leaves it as inflated.
     */
    static class EmptyItemViewHolder extends RecyclerView.ViewHolder {

        private EmptyItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * View fields for a room row, filled by ButterKnife.bind in the constructor and set by
     * configureRoomViewHolder on each bind.
     */
    static class RoomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rowRoom_menu)
        ImageView menuIV;

        @BindView(R.id.rowroom_textview_title)
        KeenTextView titleTV;

        @BindView(R.id.rowRoom_textview_info)
        KeenTextView infoTextview;

        @BindView(R.id.donut_progress)
        DonutProgress donutProgress;

        @BindView(R.id.room_layout_vents)
        LinearLayout ventsLayout;

        @BindView(R.id.room_textview_addsmartvent)
        KeenTextView addSmartVentTextView;

        @BindView(R.id.room_hvacmodeseekbarview)
        HvacModeSeekbarView hvacModeSeekbarView;

        @BindView(R.id.room_flowmodeseekbarview)
        FlowModeSeekbarView flowModeSeekbarView;

        @BindView(R.id.room_inner_layout)
        LinearLayout innerLayout;

        @BindView(R.id.room_layout_infocircle)
        RelativeLayout infoCircleLayout;

        @BindView(R.id.room_imageview_sensor)
        ImageView sensorImageView;

        @BindView(R.id.room_textview_sensordegree)
        KeenTextView sensorDegreeTextView;

        @BindView(R.id.room_targettemperatureview)
        TargetTemperatureView targetTemperatureView;

        @BindView(R.id.room_targettemperatureseekbarview)
        TargetTemperatureSeekbarView targetTemperatureSeekbarView;

        private RoomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The add-room cell binds no views; its whole item view is the click target set in
     * configureAddRoomViewHolder.
     */
    static class AddRoomViewHolder extends RecyclerView.ViewHolder {

        private AddRoomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AddSmartThermostatViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.addsmartthermostat_textview)
        KeenTextView addThermostatTextView;

        private AddSmartThermostatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ManualBalanceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.manualbalance_switch)
        SwitchCompat manualBalanceSwitch;

        private ManualBalanceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * View fields for a zone header. The layout holds both thermostat seekbars and the HVAC mode
     * picker, and configureZoneHeaderViewHolder shows the ones the zone needs.
     */
    static class ZoneHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.zoneheader_hvacmode)
        HvacModeView hvacModeView;

        @BindView(R.id.zoneheader_textview_degree)
        KeenTextView thermostatTempTextView;

        @BindView(R.id.zoneheader_textview_room)
        KeenTextView thermostatNameTextView;

        @BindView(R.id.zoneheader_textview_zone)
        KeenTextView zoneNameTextView;

        @BindView(R.id.zoneheader_imageview_nestleaf)
        ImageView leafImageView;

        @BindView(R.id.zoneheader_layout_thermostatseekbar)
        LinearLayout layoutThermostatSeekbar;

        @BindView(R.id.zoneheader_textview_homestatus)
        KeenTextView homeStatusTextView;

        @BindView(R.id.zoneheader_ecoobeeseekbar)
        EcobeeSeekbar ecobeeSeekbar;

        @BindView(R.id.zoneheader_nestseekbar)
        NestSeekbar nestSeekbar;

        public ZoneHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface HvacModeListener {
        void onHvacModeChanged(String hvacMode);
    }

    /**
     * Receives room actions from rows and header prompts. onCreateRoomClick gets the zone
     * thermostat's id, or null when the zone has none. The level, flow and target temperature
     * callbacks carry the room id.
     */
    public interface RoomListener {
        void onRoomClicked(Room room);

        void onCreateRoomClick(String relationId);

        void onAddSmartVentClick(Room room);

        void onAddSmartThermostatClick();

        void onRoomDeleteClick(Room room);

        void onRoomTargetLevelChanged(int level, String roomId);

        void onRoomFlowLevelChanged(int level, String roomId);

        void onTargetTemperatureChanged(int temperature, String roomId);
    }

    /**
     * Receives Nest target changes in whole degrees of the thermostat's scale, plus requests for
     * the away, change-mode and out-of-range dialogs.
     */
    public interface NestListener {
        void setTargetTemperatureF(String deviceId, long targetTemperature);

        void setTargetTemperatureC(String deviceId, long targetTemperature);

        void setTargetTemperatureLowF(String deviceId, long targetTemperatureLow);

        void setTargetTemperatureHighF(String deviceId, long targetTemperatureHigh);

        void setTargetTemperatureLowC(String deviceId, long targetTemperatureLow);

        void setTargetTemperatureHighC(String deviceId, long targetTemperatureHigh);

        void onShowHvacAwayModeDialog();

        void onShowChangeHvacModeDialog();

        /**
         * isCelsius says which range, 9-32 °C or 48-90 °F, the rejected value fell outside.
         */
        void onShowWarningDialog(boolean isCelsius);
    }

    /**
     * Receives ecobee commands from the header seekbar. Heat and cool get the seekbar's minimum;
     * heat/cool gets both values.
     */
    public interface EcobeeListener {
        void onHeatCommand(Device thermostat, float targetTemp);

        void onCoolCommand(Device thermostat, float targetTemp);

        void onHeatCoolCommand(Device thermostat, float targetTempLow, float targetTempHigh);
    }

    /**
     * Receives the manual balance switch's new checked state after the user toggles it, but not
     * when a bind sets it.
     */
    public interface ManualBalanceModeListener {
        public void onManualBalanceSwitchChanged(boolean isEnabled);
    }
}
