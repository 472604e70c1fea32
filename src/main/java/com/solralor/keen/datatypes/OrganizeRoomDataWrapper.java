/*
 * Wraps one row of a room-organizing list. A Type constant says whether the row is a thermostat
 * section header, an unassigned-thermostats header or a room. The static factories fill only the
 * fields that kind of row uses and leave the rest null, false or 0. Only the section-empty flag
 * can change after creation.
 */
package com.solralor.keen.datatypes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrganizeRoomDataWrapper {

	/**
	 * Holds one of the Type constants; the factories set it, and nothing here changes it
	 * afterwards.
	 */
	private int type;
	private boolean isSectionEmpty;
	private final Room room;
	private final Device thermostat;
	/**
	 * For headers this is the zone; createUnassignedHeader stores its instruction value here, and
	 * room rows hold 0.
	 */
	private int zone;

	private OrganizeRoomDataWrapper(int type, Room room, Device thermostat , boolean isSectionEmpty, int zone)
	{
		this.type = type;
		this.isSectionEmpty = isSectionEmpty;
		this.room = room;
		this.thermostat = thermostat;
		this.zone = zone;
	}

	public static OrganizeRoomDataWrapper createHeader(Device thermostat, boolean isSectionEmpty, int zone){
		return new OrganizeRoomDataWrapper(Type.HEADER, null, thermostat, isSectionEmpty, zone);
	}

	public static OrganizeRoomDataWrapper createRoom(Room room){
		return new OrganizeRoomDataWrapper(Type.ROOM, room, null, false, 0);
	}

	/**
	 * The instruction is returned later through getZone, since it shares the zone field.
	 */
	public static OrganizeRoomDataWrapper createUnassignedHeader(int instruction){
		return new OrganizeRoomDataWrapper(Type.UNASSIGNED_THERMOSTATS_HEADER, null, null, false, instruction);
	}

	public int getType()
	{
		return type;
	}

	public boolean isSectionEmpty()
	{
		return isSectionEmpty;
	}

	public void setSectionEmpty(boolean sectionEmpty)
	{
		isSectionEmpty = sectionEmpty;
	}

	/**
	 * Source-only retention means it exists only for compile-time checks on int values; the
	 * constants are plain ints at runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {

		int HEADER = 0;
		int UNASSIGNED_THERMOSTATS_HEADER = 1;
		int ROOM = 2;
		int EMPTY_ROW = 3;
	}

	public Room getRoom()
	{
		return room;
	}

	public Device getThermostat()
	{
		return thermostat;
	}

	public int getZone() {
		return zone;
	}
}
