/*
 * Builds an ordered list of thermostat headers, rooms and unassigned headers from the current
 * user's default home and zoned home plus the thermostats passed in the intent, and lets the user
 * drag rooms between headers. The same list object is shared with OrganizeRoomsAdapter, so swap
 * changes data and display together, and organizeHeaders recomputes each header's empty flag after
 * building and after every drag. Pressing done walks the list top to bottom, sending one request
 * per room with the id of the nearest thermostat header above it, and opens MainActivity once the
 * walk reaches the end.
 */
package com.solralor.keen.features.ecobee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.datatypes.AssignThermostatRequest;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.datatypes.Home;
import com.solralor.keen.datatypes.OrganizeRoomDataWrapper;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.datatypes.Zone;
import com.solralor.keen.datatypes.ZonedHome;
import com.solralor.keen.features.BaseActivity;
import com.solralor.keen.features.home.MainActivity;
import com.solralor.keen.utils.DialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrganizeRoomsActivity extends BaseActivity implements OrganizeRoomsAdapter.OrganizeRoomsAdapterClickListener {

    private static final String THERMOSTATS = "newThermostats";
    private static final String TAG = "OrganizeRoomsActivity";

    //region Member
    @BindView(R.id.organize_recyclerview)
    RecyclerView recyclerView;
    private Home home;
    /**
     * Thermostats from the intent; in both build branches each gets its own header at the top of
     * the list.
     */
    private List<Device> newThermostats;
    /**
     * Every room of the default home; listed only when the zoned home has no thermostat yet, all
     * under the first new thermostat.
     */
    private List<Room> rooms;
    /**
     * Flat list the adapter draws; a room belongs to the nearest header above it, and both the
     * drag code and assignThermostats depend on that order.
     */
    private List<OrganizeRoomDataWrapper> items;
    private OrganizeRoomsAdapter adapter;
    /**
     * Kept as a field so onHandleClick can start drags by hand, since long-press drag is turned
     * off.
     */
    private ItemTouchHelper itemTouchHelper;
    private boolean isDragEnabled = true;
    /**
     * Id from the last header assignThermostats passed; being a field, it carries over from one
     * request's callback to the next call, so rooms after a header keep its id.
     */
    private String thermostatId = "";
    private boolean isThereAnyThermostat;
    //endregion

    //region Intent
    public static Intent newIntent(Context context, ArrayList<Device> thermostats) {
        // onCreate reads this extra without checking for it, so any other way of starting the
        // activity must supply the same extra.
        Intent intent = new Intent(context, OrganizeRoomsActivity.class);
        intent.putParcelableArrayListExtra(THERMOSTATS, thermostats);
        return intent;
    }
    //endregion

    //region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize_rooms);
        ButterKnife.bind(this);

        //Get home information from user
        home = KeenApplication.getInstance().getCurrentUser().getDefaultHome();
        rooms = home.getRooms();
        newThermostats = getIntent().getParcelableArrayListExtra(THERMOSTATS);
        items = new ArrayList<>();
        ZonedHome zonedHome = KeenApplication.getInstance().getCurrentUser().getZonedHome();

        isThereAnyThermostat = zonedHome.isThereAnyThermostat();
        // Running number given to each header in list order, starting at 1, and passed to every
        // header factory call below.
        int index = 1;
        if (isThereAnyThermostat) {
            // New thermostats come first and start with no rooms, hence the true flag.
            for (Device thermostat : newThermostats) {
                items.add(OrganizeRoomDataWrapper.createHeader(thermostat, true, index++));

            }
            boolean hasUnassignedHeaderAlready = false;
            // Example: one new thermostat T and zones A (thermostat, two rooms) and B (no
            // thermostat, one room) give T(1), A(2), room, room, unassigned(3), room; B supplied
            // the unassigned header, so none is added at the end.
            for (Zone zone : zonedHome.getZones()) {
                if (zone.getThermostat() != null) {
                    items.add(OrganizeRoomDataWrapper.createHeader(zone.getThermostat(), zone.getRoomCount() == 0, index++));
                } else {
                    items.add(OrganizeRoomDataWrapper.createUnassignedHeader(index++));
                    hasUnassignedHeaderAlready = true;
                }
                for (Room room : zone.getRooms()) {
                    items.add(OrganizeRoomDataWrapper.createRoom(room));
                }
            }
            // Appends an unassigned header only when no thermostat-less zone produced one, so the
            // list has at least one.
            if (!hasUnassignedHeaderAlready) {
                items.add(OrganizeRoomDataWrapper.createUnassignedHeader(index));
            }
        } else {
            // No thermostat is zoned yet: the first new thermostat takes every room of the home
            // and the rest start empty. Example: thermostats T1, T2 and rooms R1, R2 give T1(1),
            // R1, R2, T2(2), unassigned(3); with no new thermostats only unassigned(1) is added.
            for (Device thermostat : newThermostats) {
                if (index == 1) {
                    items.add(OrganizeRoomDataWrapper.createHeader(thermostat, false, index++));
                    for (Room room : rooms) {
                        items.add(OrganizeRoomDataWrapper.createRoom(room));
                    }
                } else {
                    items.add(OrganizeRoomDataWrapper.createHeader(thermostat, true, index++));
                }
            }
            items.add(OrganizeRoomDataWrapper.createUnassignedHeader(index++));
        }
        // Runs before the adapter exists, so it only sets the flags and skips its notify calls.
        organizeHeaders();
        // The adapter keeps this same list object, so later swaps in items are what it draws.
        adapter = new OrganizeRoomsAdapter(this, items, this);
        itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false); //dont animate when a view changes
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);



    }
    //endregion

    //region ItemTouchHelper
    private void organizeHeaders() {
        //Adjust the headers's information
        for (int index = 0; index < items.size(); index++) {
            // An unassigned header counts as empty only when it is the last item; any item after
            // it, room or header, clears the flag.
            if (items.get(index).getType() == OrganizeRoomsAdapter.HEADER_UNASSOCIATED) { //if it is an unassociated header
                items.get(index).setSectionEmpty(items.size() == index + 1);
                if (adapter != null) {
                    adapter.notifyItemChanged(index);
                }
            } else if (items.get(index).getType() == OrganizeRoomsAdapter.HEADER) { //else if it is normal header
                // A thermostat header has content only if the very next item is a room; with T1,
                // T2, R1, T1 is empty and T2 is not.
                if (items.size() > index + 1 && (items.get(index + 1).getType() == OrganizeRoomsAdapter.ITEM)) {
                    items.get(index).setSectionEmpty(false);
                } else {
                    items.get(index).setSectionEmpty(true);
                }
                if (adapter != null) {
                    adapter.notifyItemChanged(index);
                }
            }
        }
    }

    private final ItemTouchHelper.Callback itemTouchHelperCallback = new ItemTouchHelper.Callback() {
        @Override
        public boolean isLongPressDragEnabled() {
            // Drags start only from onHandleClick, which first checks that the room may move.
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            // Nothing may land on position 0, so the first header stays first and every room stays
            // below some header.
            return target.getAdapterPosition() != 0;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                              RecyclerView.ViewHolder target) {
            //Runs whenever two items are swapped

            Log.d(TAG,viewHolder.toString());
            if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {

                // Called again each time the dragged row passes another, so one drag is a series
                // of swaps; header flags wait for clearView.
                swap(items, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }
            return true;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            //finish swapping so reorganize the headers
            organizeHeaders();
        }
    };
    //endregion

    //region Logic

    private void swap(List<OrganizeRoomDataWrapper> items, int from, int to) {
        Collections.swap(items, from, to);
        adapter.notifyItemMoved(from, to);
    }
    //endregion

    //region Action
    @OnClick(R.id.organize_rooms_button_done)
    void done() {
        //Assign rooms to thermostats
        showLoadingDialog();
        // Starts at the top; the loading dialog is hidden at the end of the walk or on the first
        // failure.
        assignThermostats(0);
    }

    /**
     * Scans from position, remembering the last header's thermostat id, and sends one request for
     * the first room found. Success resumes at index + 1, so requests run one after another in
     * list order. On failure the walk stops, the error shows and the screen stays open.
     */
    private void assignThermostats(int position) {
        // Example: for T1 (id a), R1, U, R2 the first call sends R1 with a, resumes at 2 and sends
        // R2 with an empty id, then resumes at 4 and finishes.
        int index;
        for (index = position; index < items.size(); index++) {
            if (items.get(index).getType() == OrganizeRoomsAdapter.HEADER_UNASSOCIATED) {
                //Set thermostat id empty to disassociate
                thermostatId = "";
            } else if (items.get(index).getType() == OrganizeRoomsAdapter.HEADER) {
                //Associate the following rooms with this header's thermostat
                thermostatId = items.get(index).getThermostat().getId();
            } else if (items.get(index).getType() == OrganizeRoomsAdapter.ITEM) {
                //Use index to keep the position so after receiving the answer can continue the recursive
                assignThermostat(items.get(index).getRoom().getId(), index);
                // Leaves index below the size so the finish step is skipped; the callback
                // continues the walk.
                break;
            }
        }
        if (index >= items.size()) { //if the recursive is done, go back to the main activity
            hideLoadingDialog();
            startActivity(MainActivity.newIntent(this, R.id.nav_connected_devices));
        }
    }

    private void assignThermostat(String id, final int index) {
        KeenApplication.getInstance().getApi().assignRoomsToThermostat(id, new AssignThermostatRequest(thermostatId), new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                assignThermostats(index + 1);
            }

            @Override
            public void failure(RetrofitError error) {
                // The walk stops here; requests already sent are not undone, and done starts again
                // from the top.
                hideLoadingDialog();
                DialogUtil.showErrorAlertDialog(OrganizeRoomsActivity.this, getString(R.string.error), error.getLocalizedMessage());
            }
        });
    }
    //endregion

    @Override
    public void onHandleClick(OrganizeRoomsAdapter.ViewHolderRoom roomViewHolder, Room room) {
        // Only a room with no thermostat and no sensors may be dragged; any other room gets a
        // warning instead.
        if (room.getThermostat() == null && room.getSensorCount() <= 0) {
            itemTouchHelper.startDrag(roomViewHolder);
        } else {
            String title = getString(R.string.warning);
            String message = getString(R.string.you_cannot_move_a_room_containing_a_thermostat_to_a_zone_that_the_thermostat_is_not_associated_with);
            DialogUtil.showErrorAlertDialog(this, title, message);
        }
    }
}
