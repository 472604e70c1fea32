/*
 * Draws the activity's flat list of OrganizeRoomDataWrapper items, choosing each row's layout and
 * binding from the item's type: thermostat header, unassigned header, room, or a no-thermostat
 * row. It holds the caller's list itself, so reorders made by the activity appear after its notify
 * calls. A touch on a room's handle reports that row's holder and room to the listener, which
 * decides whether to start a drag.
 */
package com.solralor.keen.features.ecobee;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.datatypes.OrganizeRoomDataWrapper;
import com.solralor.keen.datatypes.Room;

import java.util.List;

public class OrganizeRoomsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Type codes compared with OrganizeRoomDataWrapper.getType and used directly as view types.
     */
    public static final int HEADER = 0;
    public static final int HEADER_UNASSOCIATED = 1;
    public static final int ITEM = 2;
    private static final int NOITEM = 3;
    private static final String TAG = "OrganizeRoomsAdapter";

    /**
     * The activity's own list, stored as passed.
     */
    private final List<OrganizeRoomDataWrapper> items;
    private final Context context;

    private final OrganizeRoomsAdapterClickListener clickListener;

    public OrganizeRoomsAdapter(Context context, List<OrganizeRoomDataWrapper> items, OrganizeRoomsAdapterClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;

    }

    @Override
    public int getItemViewType(int position) {
        // Using the item's type as the view type keeps recycled holders matched to their row kind,
        // which the casts in onBindViewHolder rely on.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER:
                return new ViewHolderHeader(LayoutInflater.from(context).inflate(R.layout.item_organize_room_header, parent, false));
            case HEADER_UNASSOCIATED:
                return new ViewHolderHeaderUnassigned(LayoutInflater.from(context).inflate(R.layout.item_organize_room_unassigned_header, parent, false));
            case ITEM:
                final ViewHolderRoom vh = new ViewHolderRoom(LayoutInflater.from(context).inflate(R.layout.item_organize_room, parent, false));
                // The listener sits on the handle only, so touching the rest of a room row starts
                // nothing.
                vh.handleImageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Get the adapter position of the touched row

                        int position = vh.getAdapterPosition();
                        // Notify the clickListener

                        if (event.getAction() == MotionEvent.ACTION_DOWN && position != RecyclerView.NO_POSITION) {
                            if (clickListener != null)
                                clickListener.onHandleClick(vh, items.get(position).getRoom());
                        }
                        // Returning false leaves the touch unconsumed, so the handle's normal
                        // handling still runs.
                        return false;

                    }
                });
                return vh;
            case NOITEM:
                return new ViewHolderEmptyRoom(LayoutInflater.from(context).inflate(R.layout.item_organize_no_thermostat, parent, false));
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // NOITEM rows are shown as inflated, with nothing bound.
        int holderType = items.get(position).getType();
        if (holderType == ITEM) {
            bindRoom(items.get(position).getRoom(), (ViewHolderRoom) holder);
        } else if (holderType == HEADER) {
            bindHeader(items.get(position), items.get(position).isSectionEmpty(), (ViewHolderHeader) holder);
        } else if (holderType == HEADER_UNASSOCIATED) {
            bindUnassignedHeader(items.get(position), items.get(position).isSectionEmpty(), (ViewHolderHeaderUnassigned) holder);
        }


    }

    private void bindHeader(OrganizeRoomDataWrapper thermostat, boolean sectionEmpty, ViewHolderHeader holder) {

        holder.noContentTextView.setVisibility(sectionEmpty ? View.VISIBLE : View.GONE);
        holder.thermostatNameTextView.setText(thermostat.getThermostat().getName());
        // The zone text is the zone_name string with the wrapper's zone appended directly.
        holder.zoneTextView.setText(context.getString(R.string.zone_name) + thermostat.getZone());

    }

    private void bindRoom(Room room, ViewHolderRoom holder) {
        holder.nameTextView.setText(room.getNickname());
    }

    private void bindUnassignedHeader(OrganizeRoomDataWrapper header, boolean sectionEmpty, ViewHolderHeaderUnassigned holder) {
        holder.noContentTextView.setVisibility(sectionEmpty ? View.VISIBLE : View.GONE);
        holder.noContentTextView.setVisibility(sectionEmpty ? View.VISIBLE : View.GONE);
        holder.zoneTextView.setText(context.getString(R.string.zone_name) + header.getZone());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolderHeaderUnassigned extends RecyclerView.ViewHolder {
        @BindView(R.id.organizeroomunassignedheader_textview_thermostatname)
        TextView thermostatNameTextView;
        @BindView(R.id.organizeroomunassignedheader_textview_empty)
        TextView noContentTextView;
        @BindView(R.id.organizeroomunassignedheader_textview_zone)
        KeenTextView zoneTextView;


        private ViewHolderHeaderUnassigned(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderEmptyRoom extends RecyclerView.ViewHolder {

        private ViewHolderEmptyRoom(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.organizeroomheader_textview_thermostatname)
        TextView thermostatNameTextView;
        @BindView(R.id.organizeroomheader_textview_empty)
        TextView noContentTextView;
        @BindView(R.id.organizeroomheader_textview_zone)
        KeenTextView zoneTextView;

        private ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderRoom extends RecyclerView.ViewHolder {
        @BindView(R.id.activity_organize_rooms_imageview_handle)
        ImageView handleImageView;
        @BindView(R.id.activity_organize_rooms_textview_name)
        TextView nameTextView;

        private ViewHolderRoom(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Gets the holder as well as the room so the listener can hand it to
     * ItemTouchHelper.startDrag.
     */
    public interface OrganizeRoomsAdapterClickListener {
        void onHandleClick(ViewHolderRoom viewHolder, Room room);
    }
}
