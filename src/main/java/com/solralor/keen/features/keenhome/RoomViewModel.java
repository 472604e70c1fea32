/*
 * Holds one choice in a room list: a real Room, the "new room" option, or the unassigned option.
 * The constructors and factories each set only one of these, and matchRoom calls the callback
 * method that matches.
 */
package com.solralor.keen.features.keenhome;

import com.solralor.keen.datatypes.Room;

class RoomViewModel {

  private final Room room;

  private boolean isUnassigned;
  private boolean isNewRoom;

  RoomViewModel(Room room) {
    this(room, false, false);
  }

  static RoomViewModel unassigned() {
    return new RoomViewModel(null, true, false);
  }

  static RoomViewModel newRoom() {
    return new RoomViewModel(null, false, true);
  }

  private RoomViewModel(Room room, boolean isUnassigned, boolean isNewRoom) {
    this.room = room;
    this.isUnassigned = isUnassigned;
    this.isNewRoom = isNewRoom;
  }

  interface MatchRoomCallback {
    void room(Room room);
    void newRoom();
    void unassigned();
  }

  /**
   * Checks in order: room, then the new-room flag, then unassigned. For example, new
   * RoomViewModel(null) has no room and no flags, so it reaches the throw.
   */
  void matchRoom(MatchRoomCallback callback) {
    if (room != null) callback.room(room);
    else if (isNewRoom) callback.newRoom();
    else if (isUnassigned) callback.unassigned();
    else throw new IllegalStateException();
  }
}
