/*
 * Changes one room's control mode on the server. On success it mirrors the returned room into the
 * current user's cached default home and saves that home before notifying the caller. Failures are
 * passed on as a message-only error.
 */
package com.solralor.keen.datatypes.usecases;

import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.datatypes.Room;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateRoomControlModeUseCase {

    public interface Callback {

        interface Error {
            String getMessage();
        }

        void onSuccess(Room room);

        void onError(Error error);
    }

    private final Room room;
    private final String controlMode;

    public UpdateRoomControlModeUseCase(Room room, String controlMode) {
        this.room = room;
        this.controlMode = controlMode;
    }

    public void invoke(final Callback callback) {

        // The request body carries only the control mode; the target room is named by the id
        // passed alongside it.
        final Room newRoom = new Room.Builder().controlMode(controlMode).build();
        KeenApplication.getInstance().getApi().updateRoom(room.getId(), newRoom, new retrofit.Callback<Room>() {
            @Override
            public void success(Room room, Response response) {

                // This is the room returned by the server, which hides the field of the same name.
                // It replaces its copy in the default home before callers hear of success.
                KeenApplication.getInstance().getCurrentUser().getDefaultHome().updateRoom(room.getId(), room);
                // Saving comes after the in-memory replacement so the stored home includes the new
                // room.
                KeenApplication.getInstance().getCurrentUser().storeHome();
                callback.onSuccess(room);
            }

            @Override
            public void failure(final RetrofitError error) {
                // Callers get only the localized message, not the RetrofitError itself.
                callback.onError(new Callback.Error() {
                    @Override
                    public String getMessage() {
                        return error.getLocalizedMessage();
                    }
                });
            }
        });
    }
}
