/*
 * Turns a RoomViewModel into a value of type T. It wraps a value-returning Callback inside the
 * void MatchRoomCallback that matchRoom expects, and map returns whatever the chosen callback
 * method produced.
 */
package com.solralor.keen.features.keenhome;

import com.solralor.keen.datatypes.Room;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"ConstantConditions", "WeakerAccess"})
class RoomViewModelMapper<T> {

  private final RoomViewModel viewModel;

  RoomViewModelMapper(RoomViewModel viewModel) {
    this.viewModel = viewModel;
  }

  interface Callback<T> {
    T room(Room room);
    T newRoom();
    T unassigned();
  }

  T map(Callback<T> callback) {

    // Holds the value produced inside the anonymous callback.
    final List<T> result = new ArrayList<>();

    viewModel.matchRoom(new RoomViewModel.MatchRoomCallback() {
      @Override public void room(Room room) {
        result.add(callback.room(room));
      }
      @Override public void newRoom() {
        result.add(callback.newRoom());
      }
      @Override public void unassigned() {
        result.add(callback.unassigned());
      }
    });

    // matchRoom calls exactly one callback method or throws, so the list holds one element here.
    // That element can be null if the callback returns null.
    return result.get(0);
  }
}
