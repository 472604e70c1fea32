/*
 * Holds one home as read from JSON through the Gson field names: its rooms, the devices not placed
 * in any room, the bridge, the HVAC and flow modes, and the Nest link. Room lookups and updates
 * walk the rooms list and match ids ignoring case. Thermostat searches match the device type
 * "thermostat", and the id search also compares ids exactly. The two count methods read both
 * unassociatedDevices and each room's devices. getRooms hands out the stored list itself, so
 * callers share and change the same rooms that addRoom, setRooms and removeRoom work on.
 */
package com.solralor.keen.datatypes;

import com.google.gson.annotations.SerializedName;
import com.solralor.keen.features.nest.API.NestHome;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Home {

	/**
	 * getThermostat, getEcobeeThermostatById and both count methods iterate this list without a
	 * null check, so it must be set before they run; isThereUnassociatedSensor alone tolerates
	 * null.
	 */
	@SerializedName("unassociated_devices")
	private List<Device>		unassociatedDevices;
	private String				id;
	/**
	 * Null until setRooms or the first addRoom. getRooms, getRoom and the boolean queries treat
	 * null as no rooms, while sortRooms, updateRoom and removeRoom dereference it directly.
	 */
	private List<Room>			rooms;
	private Bridge				bridge;
	@SerializedName("flow_mode")
	private String				flowMode;
	@SerializedName("hvac_mode")
	private String				hvacMode;
	@SerializedName("nest_home")
	private NestHome			nestHome;
	@SerializedName("nest_home_id")
	private String				nestHomeId;
	@SerializedName("nest_thermostat_id")
	private String				nestThermostatId;
	private String				timezone;
	private String				zipcode;

	public String getId()
	{
		return id;
	}

	public void setBridge(Bridge bridge)
	{
		this.bridge = bridge;
	}

	public Bridge getBridge()
	{
		return bridge;
	}

	/**
	 * Appends without looking for a room with the same id, so adding one twice leaves two entries.
	 */
	public void addRoom(Room room)
	{
		if (rooms == null)
		{
			rooms = new ArrayList<Room>();
		}

		rooms.add(room);
	}

	/**
	 * Orders rooms by creation time, earliest first, and breaks ties by id using case-sensitive
	 * String comparison; rooms must be non-null.
	 */
	public void sortRooms()
	{
		// Built once per sort and shared by every comparison. The pattern's Z needs a numeric
		// offset such as -0700, not a literal Z.
		final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

		Collections.sort(rooms, new Comparator<Room>() {
			@Override
			public int compare(Room room1, Room room2)
			{
				try
				{
					// Each Z character in the created string is replaced with -0700 before
					// parsing, so a value ending in .000Z parses as if it ended in .000-0700. The
					// two resulting Date instants are then compared.
					int result = dateFormat.parse(room1.getCreated().replace("Z", "-0700")).compareTo(dateFormat.parse(room2.getCreated().replace("Z", "-0700")));
					if (result == 0)
					{
						//If the rooms have the same creation date, sort them by their id.
						return room1.getId().compareTo(room2.getId());
					}
					else
					{
						return result;
					}
				}
				catch (ParseException e)
				{
					// A created value that cannot be parsed is logged, and the pair is reported
					// equal by the return below.
					e.printStackTrace();
				}

				return 0;
			}
		});
	}

	public void setRooms(List<Room> rooms)
	{
		this.rooms = rooms;
	}

	/**
	 * Replaces the first room whose id matches ignoring case with the given object, and does
	 * nothing when none matches. The new room's own id is not compared with id.
	 */
	public void updateRoom(String id, Room room)
	{
		for (int i = 0; i < rooms.size(); i++)
		{
			if (rooms.get(i).getId().equalsIgnoreCase(id))
			{
				rooms.set(i, room);
				break;
			}
		}
	}

	/**
	 * Changes the matching Room in place, so anyone holding that object sees the new target; an
	 * unknown id is ignored.
	 */
	public void updateRoomTargetTemperature(String id, float targetTemperature)
	{
		for (Room room : rooms)
		{
			if (room.getId().equalsIgnoreCase(id))
			{
				room.setTargetTemperature(targetTemperature);
				break;
			}
		}
	}



	/**
	 * Keeps the existing Room object and copies only type, nickname, thermostat flag, unoccupied
	 * flag, room feel and both vent counts from newRoom. Every other property of the old room
	 * stays as it was.
	 */
	public void updateDemoHomeRoom(String id, Room newRoom)
	{
		for (int i = 0; i < rooms.size(); i++)
		{
			if (rooms.get(i).getId().equalsIgnoreCase(id))
			{
				Room oldRoom = rooms.get(i);

				oldRoom.setType(newRoom.getType());
				oldRoom.setNickname(newRoom.getNickname());
				oldRoom.setHasThermostat(newRoom.isHasThermostat());
				oldRoom.setFrequentlyUnoccupied(newRoom.isFrequentlyUnoccupied());
				oldRoom.setRoomFeels(newRoom.getRoomFeels());
				oldRoom.setNumReturnVents(newRoom.getNumReturnVents());
				oldRoom.setNumSupplyVents(newRoom.getNumSupplyVents());

				break;
			}
		}
	}

	/**
	 * When rooms is null, returns a fresh empty list on each call; adding to that list does not
	 * store any room in this home.
	 */
	public List<Room> getRooms()
	{
		if (rooms != null)
		{
			return rooms;
		}
		else
		{
			return new ArrayList<Room>();
		}
	}

	/**
	 * Returns the first room whose id equals roomId ignoring case, or null when there is no match
	 * or rooms is unset.
	 */
	public Room getRoom(String roomId)
	{
		if (rooms != null)
		{
			for (Room room : rooms)
			{
				if (room.getId().equalsIgnoreCase(roomId))
				{
					return room;
				}
			}
		}

		return null;
	}

	/**
	 * Scans every unassociated device and keeps the last one of type thermostat, so with two
	 * thermostats it returns the second. Room devices are not searched, and null means none was
	 * found.
	 */
	public Device getThermostat()
	{
		Device ecobeeDevice = null;

		for (Device device : this.unassociatedDevices)
		{
			if ("thermostat".equals(device.getType()))
			{
				ecobeeDevice = device;
			}
		}

		return ecobeeDevice;
	}


	/**
	 * Unlike the room lookups, the id match here is case-sensitive; a thermostat in the
	 * unassociated list wins over one in a room.
	 */
	public Device getEcobeeThermostatById(String systemId) {
		// Searches for a device with type thermostat.
		for (Device device : this.unassociatedDevices)
		{
			if ("thermostat".equals(device.getType()) && device.getId().equals(systemId))
			{
				return device;
			}
		}

		// If it doesn't find the device, it looks for the device in the rooms
		for (Room room : rooms) {
			for (Device device : room.getDevices()) {
				if ("thermostat".equals(device.getType()) && device.getId().equals(systemId)) {
					return device;
				}
			}
		}
		return null;
	}

	public void setHvacMode(String hvacMode)
	{
		this.hvacMode = hvacMode;
	}

	public String getHvacMode()
	{
		return hvacMode;
	}

	public void setFlowMode(String flowMode)
	{
		this.flowMode = flowMode;
	}

	public String getFlowMode()
	{
		return flowMode;
	}

	public String getTimezone()
	{
		return timezone;
	}

	public String getZipcode()
	{
		return zipcode;
	}

	public String getNestHomeId() {
		return nestHomeId;
	}

	public String getNestThermostatId() {
		return nestThermostatId;
	}

	/**
	 * Returns true at the first room with a null or empty vent list. With no rooms it returns
	 * false, so an empty home does not count as having a room without vents.
	 */
	public boolean isThereAnyRoomWithoutVent()
	{
		if (rooms != null)
		{
			for (Room room : rooms)
			{
				//If a room has no vents, return true.
				if (room.getVents() == null || room.getVents().size() == 0)
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * True when at least one room has a non-empty vent list; with mixed rooms this and
	 * isThereAnyRoomWithoutVent are both true.
	 */
	public boolean isThereAnyVent()
	{
		if (rooms != null)
		{
			for (Room room : rooms)
			{
				if (room.getVents() != null && room.getVents().size() > 0)
				{
					return true;
				}
			}
		}

		return false;
	}

	public boolean isThereAnyKeenHomeSensor()
	{
		if (rooms != null)
		{
			for (Room room : rooms)
			{
				if (room.isThereKeenHomeSensor())
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * True exactly when no room reports a Keen Home sensor, which includes a home with no rooms.
	 */
	public boolean shouldShowManualBalanceModeBar()
	{
		return !isThereAnyKeenHomeSensor();
	}

	public void setNestHome(NestHome nestHome) {
		this.nestHome = nestHome;
	}

	public NestHome getNestHome() {
		return nestHome;
	}


	/**
	 * Clears the Nest home object and its id, but nestThermostatId keeps its value.
	 */
	public void removeNest() {
		this.nestHome = null;
		this.nestHomeId = null;
	}

	public void setZipcode(String zipCode) {
		this.zipcode= zipCode;
	}

	public void setTimezone(String timeZone) {
		this.timezone= timeZone;
	}

	public List<Device> getUnassociatedDevices() {
		return unassociatedDevices;
	}

	/**
	 * Counts thermostats as well as sensors, so one unassociated thermostat is enough to return
	 * true; a null or empty list returns false.
	 */
	public boolean isThereUnassociatedSensor() {
		if (unassociatedDevices == null || unassociatedDevices.size() == 0)
			return false;
		for (Device device : unassociatedDevices) {
			if ("sensor".equals(device.getType()) || "thermostat".equals(device.getType())) {
				return true;
			}
		}
		return false;
	}


	public void removeRoom(Room room) {
		this.rooms.remove(room);
	}

	/**
	 * Adds the sensors in the unassociated list to the sensors in every room, so 2 unassociated
	 * plus rooms holding 1 and 3 gives 6. Both lists, and each room's device list, must be
	 * non-null.
	 */
	public int getTotalSensorCount() {
		int sensorCount = 0;
		for (Device device : unassociatedDevices) {
			if ("sensor".equals(device.getType())) {
				sensorCount++;
			}
		}

        for (Room room : rooms) {
			for (Device device : room.getDevices()) {
				if ("sensor".equals(device.getType())) {
					sensorCount++;
				}
			}
		}
		return sensorCount;
	}

	/**
	 * Same walk as getTotalSensorCount but for type thermostat. Unlike getThermostat, it counts
	 * every match across the home and its rooms.
	 */
	public int getTotalThermostatCount() {
		int thermostatCount = 0;
		for (Device device : unassociatedDevices) {
			if ("thermostat".equals(device.getType())) {
				thermostatCount++;
			}
		}

        for (Room room : rooms) {
			for (Device device : room.getDevices()) {
				if ("thermostat".equals(device.getType())) {
					thermostatCount++;
				}
			}
		}
		return thermostatCount;
	}

}
