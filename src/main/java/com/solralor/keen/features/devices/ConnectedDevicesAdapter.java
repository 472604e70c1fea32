/*
 * Shows a mixed list of connected devices in a RecyclerView: headers, Keen Home devices, Nest
 * homes, and Ecobee sensors and thermostats, each with its own row layout. The item's getType
 * value drives both steps. onCreateViewHolder inflates the layout and attaches click handlers once
 * per holder. onBindViewHolder fills in text and visibility for each position. Click handlers find
 * the current item through getAdapterPosition and pass the user's choice to a
 * ConnectedDeviceListener. The device list is shared with the caller and removeItem edits it in
 * place; room names come from the current user's default home.
 */
package com.solralor.keen.features.devices;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.core.KeenApplication;
import com.solralor.keen.customviews.IdentifyDeviceButtonContainer;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.datatypes.ConnectedDevice;
import com.solralor.keen.datatypes.Device;
import com.solralor.keen.datatypes.DeviceCommand;
import com.solralor.keen.datatypes.DeviceTypeMatcher;
import com.solralor.keen.datatypes.Room;
import com.solralor.keen.datatypes.dto.DeviceDtoParcelImpl;
import com.solralor.keen.features.keenhome.IdentifySensorDialogFragment;
import com.solralor.keen.features.nest.API.NestHome;
import com.solralor.keen.utils.ReactiveUtils;
import com.solralor.keen.utils.Utils;
import com.solralor.keen.webservice.ReactiveKeenApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class ConnectedDevicesAdapter
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final String TAG = "ConnectedDevicesAdapter";
	/**
	 * Passed to ReactiveUtils.waitOnce along with the identify command. It is also the delay after
	 * a sensor's successful identify before its row returns to the button and opens the identify
	 * dialog.
	 */
	private static final long IDENTIFY_ANIMATION_DURATION = 1000;
	private static final long OK_ICON_VISIBILITY_DURATION = 500;

	private Context context;
	/**
	 * Held by reference, so removeItem changes the caller's own list; getItemCount treats a null
	 * list as empty.
	 */
	private List<ConnectedDevice> devices;
	/**
	 * The header menu, the Keen Home menu and the Ecobee row click check this for null before use.
	 */
	private ConnectedDeviceListener connectedDeviceListener;


	/**
	 * context is cast to FragmentActivity when a sensor identify succeeds, so it must be an
	 * activity of that kind wherever sensor rows appear.
	 */
	public ConnectedDevicesAdapter(Context context, List<ConnectedDevice> devices,
	                               ConnectedDeviceListener connectedDeviceListener) {
		this.context = context;
		this.devices = devices;
		this.connectedDeviceListener = connectedDeviceListener;
	}

	/**
	 * Removes the first row whose Device has the given ID and notifies only that position, so the
	 * list animates the single removal. Rows whose getDevice is null are skipped. If nothing
	 * matches, position stays -1 and no notification is sent. Example: with rows [header, vent A,
	 * sensor B], removeItem(B's ID) removes index 2 and calls notifyItemRemoved(2).
	 */
	public void removeItem(String deviceId) {
		int position = -1;
		Iterator<ConnectedDevice> iterator = devices.iterator();
		while (iterator.hasNext()) {
			ConnectedDevice device = iterator.next();
			if (device.getDevice() != null && device.getDevice().getId().equals(deviceId)) {
				position = devices.indexOf(device);
				devices.remove(position);
				// Leaving the loop right after the removal keeps the iterator from being advanced
				// over a list that has changed under it, which would throw
				// ConcurrentModificationException.
				break;
			}
		}
		if (position != -1) {
			notifyItemRemoved(position);
		}
	}

	/**
	 * The item's type code doubles as the view type, so the codes 0 to 4 used below must match
	 * what ConnectedDevice.getType returns.
	 */
	@Override
	public int getItemViewType(int position) {
		return devices.get(position).getType();
	}

	/**
	 * Sends an identify command to one device and moves the button container from progress to
	 * success or failure, then back to the plain button. The command observable is wrapped by
	 * ReactiveUtils.waitOnce with IDENTIFY_ANIMATION_DURATION and observed on the main thread,
	 * because the callbacks touch views. Emitted values are ignored; only completion or error
	 * matters.
	 */
	private void identifyDevice(final IdentifyDeviceButtonContainer buttonContainer,
	                            final Device device) {
		buttonContainer.showProgress();

		// A new API wrapper is built for each identify call around the application's API instance.
		final ReactiveKeenApi reactiveKeenApi =
				new ReactiveKeenApi(KeenApplication.getInstance().getApi());

		ReactiveUtils.waitOnce(reactiveKeenApi.sendCommandToDevice(device.getId(),
				new DeviceCommand(DeviceCommand.DEVICE_COMMAND_IDENTIFY)), IDENTIFY_ANIMATION_DURATION)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Object>() {

					@Override
					public void onSubscribe(Disposable disposable) {

					}

					@Override
					public void onNext(Object o) {

					}

					@Override
					public void onError(Throwable throwable) {
						// On error the failure state shows for 4000 ms before the button comes
						// back.
						buttonContainer.showFailure();

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								buttonContainer.showButton();
							}
						}, 4000L);
					}

					@Override
					public void onComplete() {
						buttonContainer.showSuccess();
						// On success, a sensor returns to the button after 1000 ms and then opens
						// the identify dialog; any other device keeps the success state for 4000
						// ms.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								buttonContainer.showButton();
								if (DeviceTypeMatcher.isSensor(device)) {
									// The dialog receives the device as a parcelable DTO and is
									// shown through the activity's support fragment manager.
									IdentifySensorDialogFragment.newInstance(new DeviceDtoParcelImpl(device))
											.show(((FragmentActivity)context).getSupportFragmentManager(),
													IdentifySensorDialogFragment.TAG);
								}
							}
						}, DeviceTypeMatcher.isSensor(device) ? IDENTIFY_ANIMATION_DURATION : 4000L);
					}
				});
	}

	/**
	 * Handlers are attached here once per holder, not on each bind, so they must read the row's
	 * position when the click happens instead of capturing an item. Type 0 is a header, 1 a Keen
	 * Home device, 2 a Nest home, and 3 and 4 Ecobee rows.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


		View itemView = null;
		switch (viewType) {
			case 0:
				itemView = LayoutInflater.from(context)
						.inflate(R.layout.layout_connected_device_header, parent, false);
				final ViewHolderHeader viewHolderHeader = new ViewHolderHeader(itemView);


				// The header's overflow menu offers disconnecting the account and adding more
				// thermostats; bindHeader makes this image visible only for Ecobee headers.
				viewHolderHeader.moreImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PopupMenu popup = new PopupMenu(context, v);
						popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
							@Override
							public boolean onMenuItemClick(MenuItem item) {

								if (connectedDeviceListener != null) {
									int id = item.getItemId();
									switch (id) {
										case R.id.action_disconnect_account:
											connectedDeviceListener.onDisconnectAccountClick();
											break;
										case R.id.action_add_more_thermostats:
											connectedDeviceListener.onAddMoreThermostatsClick();
											break;
									}
								}

								return false;
							}
						});
						popup.inflate(R.menu.menu_ecobee_header_more);

						// The disconnect item can only be found and recoloured after inflate has
						// added it to the menu.
						Utils.paintMenuItemToRed(viewHolderHeader.itemView.getContext(),
								popup.getMenu().findItem(R.id.action_disconnect_account));
						popup.show();
					}
				});

				return viewHolderHeader;

			case 1:
				itemView = LayoutInflater.from(context)
						.inflate(R.layout.item_connected_keen_home_device, parent, false);
				final ViewHolderKeenDevice keenHolder = new ViewHolderKeenDevice(itemView);

				keenHolder.identifyButtonContainer.setCallback(new IdentifyDeviceButtonContainer.Callback() {
					@Override
					public void onClick(IdentifyDeviceButtonContainer container) {
						// A row that is being removed has no position, so a click on it is
						// ignored, here and on the row itself.
						if (keenHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
							return;
						}
						// Reading the position again at click time lets a row that moved after
						// binding still resolve to its current device.
						final ConnectedDevice connectedDevice = devices.get(keenHolder.getAdapterPosition());
						Device device = connectedDevice.getDevice();
						identifyDevice(container, device);

					}
				});

				keenHolder.deviceOptionsImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PopupMenu popup = new PopupMenu(context, v);
						popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
							@Override
							public boolean onMenuItemClick(MenuItem item) {
								// The listener and the position are both checked before the list
								// is read, so a click on a row being removed, or with no listener
								// set, does nothing.
								if (connectedDeviceListener == null || keenHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
									return false;
								}
								Device device = devices.get(keenHolder.getAdapterPosition()).getDevice();
								// Only delete-from-system and edit are handled: delete passes just
								// the device ID, edit passes the whole Device.
								if (item.getItemId() == R.id.action_delete_from_system) {
									connectedDeviceListener.onDeleteFromSystemClick(device.getId());
								} else if (item.getItemId() == R.id.action_edit) {
									connectedDeviceListener.onKeenHomeDeviceInformationSelected(device);
								}
								return false;
							}
						});
						// Same menu resource as Nest rows; Edit opens the device's information,
						// as a tap on the row does.
						popup.inflate(R.menu.menu_connecteddevice);
						Utils.paintMenuItemToRed(keenHolder.itemView.getContext(),
								popup.getMenu().findItem(R.id.action_delete_from_system));
						popup.show();
					}
				});

				keenHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (keenHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
							return;
						}
						final ConnectedDevice connectedDevice = devices.get(keenHolder.getAdapterPosition());
						final Device device = connectedDevice.getDevice();
						connectedDeviceListener.onKeenHomeDeviceInformationSelected(device);
					}
				});

				return keenHolder;
			case 2:
				itemView = LayoutInflater.from(context)
						.inflate(R.layout.item_nest_device, parent, false);
				final ViewHolderNestDevice nestHolder = new ViewHolderNestDevice(itemView);

				// Nest menu actions pass no device or position; the listener learns only which
				// action was picked.
				nestHolder.menuImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PopupMenu popup = new PopupMenu(context, v);

						popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
							@Override
							public boolean onMenuItemClick(MenuItem item) {
								int id = item.getItemId();
								switch (id) {
									case R.id.action_delete_from_system:
										connectedDeviceListener.onDeleteNest();
										break;
									case R.id.action_edit:
										connectedDeviceListener.onEditNest();
										break;
								}
								return false;
							}
						});
						popup.inflate(R.menu.menu_connecteddevice);
						popup.show();

					}
				});
				return nestHolder;
			case 3:
			case 4:

				// 3 is an Ecobee sensor, 4 an Ecobee thermostat
				int layoutId = viewType == 3 ? R.layout.item_ecobee_sensor
						: R.layout.item_ecobee_thermostat;
				itemView = LayoutInflater.from(context)
						.inflate(layoutId, parent, false);
				final ViewHolderEcobee ecobeeHolder = new ViewHolderEcobee(itemView);

				ecobeeHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Ecobee rows have no menu. A tap reports the row's Device when a listener
						// is set and the row still has a position.
						if (connectedDeviceListener != null && ecobeeHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
							connectedDeviceListener.onEcobeeDeviceInformationSelected(devices.get(ecobeeHolder.getAdapterPosition()).getDevice());
						}
					}
				});

				return ecobeeHolder;


		}

		return null;
	}

	/**
	 * Dispatches on the item's type code, which equals the view type the holder was created for,
	 * so each cast targets the holder class that onCreateViewHolder built for that code.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		final ConnectedDevice device = devices.get(position);

		switch (device.getType()) {
			case 2:
				final NestHome nestHome = device.getNestHome();
				bindNestDevice((ViewHolderNestDevice) holder, nestHome);
				break;
			case 0:
				bindHeader((ViewHolderHeader) holder, device.getHeader(), device.isEcobeeHeader());
				break;
			case 1:
				final Device keenHomeDevice = device.getDevice();
				bindKeenDevice((ViewHolderKeenDevice) holder, keenHomeDevice);
				break;
			case 3:
			case 4:
				bindEcobee((ViewHolderEcobee) holder, device.getDevice(), device.getType());
				break;

		}

	}

	/**
	 * Fills an Ecobee row's type label and its name and room line. When no room is found, it
	 * switches the name to the warning colour and shows the no-room icon. Every branch sets text,
	 * colour and icon visibility, because holders are reused between rows.
	 */
	private void bindEcobee(ViewHolderEcobee holder, Device device, int type) {


		if (4 == type) {
			holder.deviceTypeTextView.setText(context.getString(R.string.ecobee_thermostat));
			// A thermostat's room is found by scanning every room of the default home for a device
			// of type thermostat with this ID, not by reading the device's own room ID.
			boolean thermostatRoom = false;

			List<Room> rooms = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRooms();
			for (Room room : rooms) {
				for (Device inDevice : room.getDevices()) {
					if ("thermostat".equals(inDevice.getType()) && inDevice.getId().equals(device.getId())) {
						thermostatRoom = true;
						holder.deviceNameTextView.setText(device.getName() + " | " + room.getNickname());
						holder.deviceNameTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.light_grey_text_color));
						holder.noRoomImageView.setVisibility(View.GONE);
						break;
					}
				}
			}

			// Example: a thermostat named Hall found in room Upstairs shows "Hall | Upstairs" in
			// grey with the icon gone; if it is not found, the row shows "Hall | " followed by the
			// assign-room text.
			if (!thermostatRoom) {
				holder.deviceNameTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.flow_seekbar_plus_3_color));
				holder.noRoomImageView.setVisibility(View.VISIBLE);
				holder.deviceNameTextView.setText(device.getName() + " | " + context.getString(R.string.assign_room));
			}



		} else {
			holder.deviceTypeTextView.setText(context.getString(R.string.ecobee_remote_sensor));

			// A sensor uses its own room ID instead, and an empty or null ID counts as unassigned.
			// An assigned sensor hides the icon with INVISIBLE, which keeps its space, while an
			// assigned thermostat uses GONE.
			if (!TextUtils.isEmpty(device.getRoomId())) {
				final Room room = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRoom(device.getRoomId());
				holder.deviceNameTextView.setText(device.getName() + " | " + room.getNickname());
				holder.deviceNameTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.light_grey_text_color));
				holder.noRoomImageView.setVisibility(View.INVISIBLE);
			} else {
				holder.deviceNameTextView.setText(device.getName() + " | " + context.getString(R.string.assign_room));
				holder.deviceNameTextView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.flow_seekbar_plus_3_color));
				holder.noRoomImageView.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Joins the home and thermostat names with " > ", e.g. "Cabin > Hall".
	 */
	private void bindNestDevice(ViewHolderNestDevice holder, NestHome nestHome) {
		holder.deviceName.setText(nestHome.getName() + " > " + nestHome.getThermostat().getName());
	}

	/**
	 * For non-Ecobee headers the overflow image is INVISIBLE: it keeps its layout space and its
	 * click handler stays attached.
	 */
	private void bindHeader(ViewHolderHeader holder, String title, boolean ecobee) {
		holder.titleTextView.setText(title);
		if (ecobee) {
			holder.moreImageView.setVisibility(View.VISIBLE);
		} else {
			holder.moreImageView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Vents and sensors get both the identify button and the options menu, and bridges get
	 * neither. Any other type loses the identify button but keeps the menu.
	 */
	private void bindKeenDevice(ViewHolderKeenDevice holder, Device device) {
		holder.deviceNameTextView.setText(device.getName());
		holder.deviceSubtitleTextView.setText(getKeenHomeDeviceSubtitle(device));
		if (!"vent".equals(device.getType())
				&& !"sensor".equals(device.getType())) {
			holder.identifyButtonContainer.setVisibility(View.INVISIBLE);
			if ("bridge".equals(device.getType())) {
				holder.deviceOptionsImageView.setVisibility(View.INVISIBLE);
			} else {
				holder.deviceOptionsImageView.setVisibility(View.VISIBLE);
			}
		} else {
			holder.identifyButtonContainer.setVisibility(View.VISIBLE);
			holder.deviceOptionsImageView.setVisibility(View.VISIBLE);
		}

		// Bridges never show the no-room icon. Other devices show it only when getRoomId returns
		// null.
		if ("bridge".equals(device.getType())) {
			holder.noRoomImageView.setVisibility(View.GONE);
		} else {
			String roomId = device.getRoomId();
			holder.noRoomImageView.setVisibility(roomId != null ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Builds the subtitle through DeviceTypeMatcher, which calls the delegate method for the
	 * device's kind. Vents, sensors and repeaters get the type name and room; bridges get their
	 * serial number. Thermostats throw IllegalStateException carrying the type string.
	 */
	private CharSequence getKeenHomeDeviceSubtitle(Device device) {

		return new DeviceTypeMatcher<CharSequence>(device).match(new DeviceTypeMatcher.MatchDelegate<CharSequence>() {

			@Override
			public CharSequence vent(Device device) {
				String deviceTypeName = context.getString(R.string.keen_home_vent_device_type_name);
				CharSequence part = getDeviceAssignedRoomSubtitlePart(device);
				return getKeenHomeDeviceSubtitle(deviceTypeName, part);
			}

			@Override
			public CharSequence sensor(Device device) {
				String deviceTypeName = context.getString(R.string.keen_home_sensor_device_type_name);
				CharSequence part = getDeviceAssignedRoomSubtitlePart(device);
				return getKeenHomeDeviceSubtitle(deviceTypeName, part);
			}

			@Override
			public CharSequence repeater(Device device) {
				String deviceTypeName = context.getString(R.string.keen_home_repeater_device_type_name);
				CharSequence part = getDeviceAssignedRoomSubtitlePart(device);
				return getKeenHomeDeviceSubtitle(deviceTypeName, part);
			}

			@Override
			public CharSequence bridge(Device device) {
				return device.getSerialNumber();
			}

			@Override
			public CharSequence thermostat(Device device) {
				throw new IllegalStateException(device.getType());
			}

		});
	}

	/**
	 * Example: typeName "Vent" and room part "Kitchen" give "Vent | Kitchen". A
	 * SpannableStringBuilder is used so that the orange span on an assign-room part survives the
	 * append.
	 */
	private CharSequence getKeenHomeDeviceSubtitle(String typeName, CharSequence roomPart) {
		SpannableStringBuilder builder = new SpannableStringBuilder(String.format(Locale.US, "%s | ", typeName));
		builder.append(roomPart);
		return builder;
	}

	/**
	 * Returns the room's plain nickname, or the assign-room text coloured orange over its whole
	 * length when no room matches.
	 */
	private CharSequence getDeviceAssignedRoomSubtitlePart(Device device) {
		Room room = getDeviceAssignedRoom(device);
		if (room != null) {
			return room.getNickname();
		} else {
			SpannableString spannable = new SpannableString(context.getString(R.string.assign_room));
			Resources res = context.getResources();
			spannable.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(res, R.color.orange, null)),
					0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return spannable;
		}
	}

	/**
	 * Searches the default home's rooms in order and returns the first match, or null.
	 * StringUtils.equals treats two nulls as equal, so a device with no room ID matches a room
	 * whose ID is also null.
	 */
	private Room getDeviceAssignedRoom(Device device) {
		List<Room> rooms = KeenApplication.getInstance().getCurrentUser().getDefaultHome().getRooms();
		for (Room room : rooms) {
			if (StringUtils.equals(room.getId(), device.getRoomId())) {
				return room;
			}
		}
		return null;
	}

	@Override
	public int getItemCount() {
		return devices != null ? devices.size() : 0;
	}

	/**
	 * ButterKnife.bind fills the annotated fields in the constructor, so the Nest layout must
	 * contain both IDs.
	 */
	static class ViewHolderNestDevice extends RecyclerView.ViewHolder {
		@BindView(R.id.connecteddevices_textview_device)
		TextView deviceName;
		@BindView(R.id.connecteddevices_imageview_menu)
		ImageView menuImageView;

		private ViewHolderNestDevice(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	static class ViewHolderHeader extends RecyclerView.ViewHolder {
		@BindView(R.id.connecteddeviceheader_textview_title)
		KeenTextView titleTextView;
		@BindView(R.id.connecteddeviceheader_imageview_more)
		ImageView moreImageView;

		private ViewHolderHeader(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Shared by the sensor and thermostat layouts, so each of those layouts must contain all three
	 * IDs.
	 */
	static class ViewHolderEcobee extends RecyclerView.ViewHolder {


		@BindView(R.id.device_textview_type)
		KeenTextView deviceTypeTextView;
		@BindView(R.id.device_textview_name)
		KeenTextView deviceNameTextView;
		@BindView(R.id.device_imageview_noroom)
		ImageView noRoomImageView;

		private ViewHolderEcobee(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}


	/**
	 * The Keen Home layout must hold all five IDs; bindKeenDevice shows or hides the identify
	 * container and the options image by device type.
	 */
	static class ViewHolderKeenDevice extends RecyclerView.ViewHolder {

		@BindView(R.id.device_textview_name)
		KeenTextView deviceNameTextView;
		@BindView(R.id.device_textview_subtitle)
		KeenTextView deviceSubtitleTextView;
		@BindView(R.id.no_room_indicator_image_view)
		ImageView noRoomImageView;
		@BindView(R.id.identify_button_container)
		IdentifyDeviceButtonContainer identifyButtonContainer;
		@BindView(R.id.device_imageview_menu)
		ImageView deviceOptionsImageView;

		private ViewHolderKeenDevice(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Receives user actions from the list's click handlers on the main thread. The device-level
	 * callbacks get the Device, or its ID, as read at click time.
	 */
	public interface ConnectedDeviceListener {
		void onDisconnectAccountClick();

		void onAddMoreThermostatsClick();

		void onKeenHomeDeviceInformationSelected(Device device);

		void onEcobeeDeviceInformationSelected(Device device);

		void onDeleteFromSystemClick(String deviceId);

		void onEditNest();

		void onDeleteNest();

		void onIdentifyButtonClick(Device device);
	}

}
