/*
 * Lists LED controllers found on the local network or reported by a remote service in an
 * expandable, grouped list, and opens a control screen that matches each device type. Local mode
 * (listMode 1) reads devices from the CommandSender singleton. Remote mode (listMode 2) turns
 * cached ScanResult entries into DeviceInfo objects, filling in stored details by MAC address.
 * Both paths end in displayGroups, which sorts, groups through DeviceLookup and rebuilds the
 * adapter; an empty result instead installs an empty adapter and sets the empty-view text. The
 * activity observes CommandSender from onCreate until onDestroy, and each notification only
 * redraws the adapter.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.Common.App;
import com.Telrevik.LEDWifiSuper.Common.AppPreferences;
import com.Telrevik.LEDWifiSuper.Common.DeviceUtils;
import com.Telrevik.LEDWifiSuper.Model.PopupMenuItem;
import com.Telrevik.LEDWifiSuper.UserControl.OptionPopup;
import com.Telrevik.LEDWifiSuper.View.SegmentedRadioGroup;
import com.Telrevik.LEDWifiSuper.adapter.DeviceGroupAdapter;
import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.b.DeviceScanner;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;
import com.Telrevik.LEDWifiSuper.b.command.PowerCommandV1;
import com.Telrevik.LEDWifiSuper.b.command.PowerCommandV2;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;
import com.Telrevik.LEDWifiSuper.database.DeviceDatabase;
import com.Telrevik.LEDWifiSuper.database.DeviceGroup;
import com.Telrevik.LEDWifiSuper.database.DeviceLookup;
import com.Telrevik.LEDWifiSuper.database.DeviceSpec;
import com.Telrevik.LEDWifiSuper.remote.RemoteSettings;
import com.Telrevik.LEDWifiSuper.remote.model.ScanResult;
import com.common.wifi.WifiInfoHelper;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

public class DeviceListActivity extends LEDActivityBase implements Observer {

	/**
	 * Only used in onCreate, where DeviceUtils.isLedDevice decides whether the local/remote
	 * segment control is hidden.
	 */
	WifiInfoHelper connectivityHelper;
	/**
	 * Cached remote ScanResult list. It starts empty rather than null, is replaced by showDevices
	 * and pruned by deleteDevice, and switchToRemoteMode reuses it while it is non-empty.
	 */
	ArrayList devices = new ArrayList();

	/**
	 * DeviceGroup list backing groupAdapter; replaced on every display or rescan.
	 * showMoveToGroupMenu uses positions in this list as menu item ids.
	 */
	ArrayList groups;
	DeviceGroupAdapter groupAdapter;


	ExpandableListView deviceList;
	LinearLayout rootLayout;
	ImageButton settingButton;
	ImageButton scanButton;
	ProgressBar scanProgress;
	TextView titleView;
	TextView emptyView;
	TextView scanInfoView;
	Button allOnButton;
	Button allOffButton;
	Button addGroupButton;
	Button smartLinkButton;
	SegmentedRadioGroup segmentGroup;

	/**
	 * Alias passed as the Context to DeviceLookup and DeviceDatabase, and handed to the popups and
	 * callbacks.
	 */
	DeviceListActivity self = this;

	/**
	 * Set to true by onNewIntent for each of its three recognised actions and cleared again in
	 * onStart.
	 */
	boolean fromIntent = false;

	// 1: local devices, 2: remote devices
	int listMode = 1;

	/**
	 * Remote mode redraws from the cached scan results with no network request; local mode rereads
	 * the sender's current device list.
	 */
	final void reloadDevices() {
		if (listMode == 2) {
			showDevices(devices);
		} else {
			loadLocalDevices();
		}
	}

	/**
	 * The loading dialog is shown before the task starts, and the device's level is passed to the
	 * task along with the device.
	 */
	static void loadRemoteDevice(DeviceListActivity activity, DeviceInfo device) {
		int level = device.getLevel();
		activity.showProgressDialog(activity.getString(R.string.txt_Loading));
		new RemoteDeviceTask(activity, level).execute(new DeviceInfo[]{device});
	}

	/**
	 * Menu ids are 1 for delete and 2 for rename; GroupMenuPopup receives the group the action
	 * applies to.
	 */
	static void showGroupMenu(DeviceListActivity activity, DeviceGroup group) {
		ArrayList items = new ArrayList();
		items.add(new PopupMenuItem(1, activity.getString(R.string.LIST_Delete_Group)));
		items.add(new PopupMenuItem(2, activity.getString(R.string.txt_Rename)));
		OptionPopup popup = new GroupMenuPopup(activity, activity.self, group);
		popup.setItems(items);
		popup.showAt(activity.rootLayout);
	}

	/**
	 * Shows the loading dialog, then hands target and value to RemoteUpdateTask on a background
	 * task.
	 */
	static void submitRemoteUpdate(DeviceListActivity activity, String target, String value) {
		activity.showProgressDialog(activity.getString(R.string.txt_Loading));
		new RemoteUpdateTask(activity, target, value).execute(new Void[0]);
	}

	/**
	 * Same type-to-screen routing as openDeviceControl, but the bundle also sets IsRemoteControl
	 * to true, and fewer types are matched: MODEL_20, MODEL_19, TYPE_3 and TYPE_1 have no branch
	 * here, so those types open nothing in remote mode.
	 */
	static void openRemoteDeviceControl(DeviceListActivity activity, String title, ArrayList addressList, int deviceType, int protocolType) {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("AddressList", addressList);
		bundle.putString("Title", title);
		bundle.putInt("DeviceType", deviceType);
		bundle.putInt("ProtocalType", protocolType);
		bundle.putBoolean("IsRemoteControl", true);
		Intent i = null;
		if (deviceType == DeviceInfo.TYPE_4) {
			i = new Intent(activity, TabRGBWUFOActivity.class);
			i.putExtras(bundle);
			activity.startActivity(i);
		} else if (deviceType == DeviceInfo.CODE_128) {
			i = new Intent(activity, TabFishActivity.class);
			i.putExtras(bundle);
			activity.startActivity(i);
		} else if (deviceType == DeviceInfo.CODE_129) {
			i = new Intent(activity, TabStripActivity.class);
			i.putExtras(bundle);
			activity.startActivity(i);
		} else if (deviceType == DeviceInfo.CODE_161 || deviceType == DeviceInfo.CODE_160) {
			i = new Intent(activity, TabLampHolderActivity.class);
			i.putExtras(bundle);
			activity.startActivity(i);
		} else if (deviceType == DeviceInfo.CODE_34 || deviceType == DeviceInfo.CODE_50) {
			i = new Intent(activity, TabCCTBlubActivity.class);
			i.putExtras(bundle);
			activity.startActivity(i);
		} else if (deviceType == DeviceInfo.CODE_18) {
			i = new Intent(activity, TabCCTALLActivity.class);
			i.putExtras(bundle);
			activity.startActivity(i);
		} else if (deviceType == DeviceInfo.CODE_68 || deviceType == DeviceInfo.CODE_84) {
			i = new Intent(activity, TabRGBWBlubActivity.class);
			i.putExtras(bundle);
			activity.startActivity(i);
		} else if (deviceType == DeviceInfo.CODE_21) {
			i = new Intent(activity, TabRGBCWSingleActivity.class);
			i.putExtras(bundle);
			activity.startActivity(i);
		} else if (deviceType == DeviceInfo.TYPE_2 || deviceType == DeviceInfo.CODE_49) {
			// Brightness
			i = new Intent(activity, CtrlLEDBrightnessActivity.class);
			i.putExtras(bundle);
			activity.startActivity(i);
		} else if (deviceType == DeviceInfo.CODE_51) {
			i = new Intent(activity, TabRGBMiniActivity.class);
			i.putExtras(bundle);
			activity.startActivity(i);
		}
	}


	/**
	 * The first argument becomes the screen title; callers pass a group or device name. deviceType is
	 * stored as DeviceType and protocolType as ProtocalType, and callers pass getType() and
	 * getLevel() in that order. An unmatched type opens nothing.
	 */
	private void openDeviceControl(String title, ArrayList addressList, int deviceType, int protocolType) {
		// Unlike openRemoteDeviceControl, no IsRemoteControl entry is put in this bundle.
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("AddressList", addressList);
		bundle.putString("Title", title);
		bundle.putInt("DeviceType", deviceType);
		bundle.putInt("ProtocalType", protocolType);
		Intent i = null;
		if (deviceType == DeviceInfo.TYPE_4) {
			i = new Intent(this, TabRGBWUFOActivity.class);
			i.putExtras(bundle);
			startActivity(i);
		} else if (deviceType == DeviceInfo.CODE_128) {
			i = new Intent(this, TabFishActivity.class);
			i.putExtras(bundle);
			startActivity(i);
		} else if (deviceType == DeviceInfo.CODE_129) {
			i = new Intent(this, TabStripActivity.class);
			i.putExtras(bundle);
			startActivity(i);
		} else if (deviceType == DeviceInfo.CODE_161 || deviceType == DeviceInfo.CODE_160) {
			i = new Intent(this, TabLampHolderActivity.class);
			i.putExtras(bundle);
			startActivity(i);
		} else if (deviceType == DeviceInfo.MODEL_20 || deviceType == DeviceInfo.CODE_68 || deviceType == DeviceInfo.CODE_84) {
			i = new Intent(this, TabRGBWBlubActivity.class);
			i.putExtras(bundle);
			startActivity(i);
		} else if (deviceType == DeviceInfo.MODEL_19 || deviceType == DeviceInfo.CODE_34 || deviceType == DeviceInfo.CODE_50) {
			i = new Intent(this, TabCCTBlubActivity.class);
			i.putExtras(bundle);
			startActivity(i);
		} else if (deviceType == DeviceInfo.CODE_18 || deviceType == DeviceInfo.TYPE_3) {
			i = new Intent(this, TabCCTALLActivity.class);
			i.putExtras(bundle);
			startActivity(i);
		} else if (deviceType == DeviceInfo.CODE_21) {
			i = new Intent(this, TabRGBCWSingleActivity.class);
			i.putExtras(bundle);
			startActivity(i);
		} else if (deviceType == DeviceInfo.TYPE_1 || deviceType == DeviceInfo.CODE_51) {
			i = new Intent(this, TabRGBMiniActivity.class);
			i.putExtras(bundle);
			startActivity(i);

		} else if (deviceType == DeviceInfo.TYPE_2 || deviceType == DeviceInfo.CODE_49) {
			// Brightness
			i = new Intent(this, CtrlLEDBrightnessActivity.class);
			i.putExtras(bundle);
			startActivity(i);
		}

	}

	/**
	 * Show all devices in the list.
	 *
	 * @param devices remote devices to show
	 */
	private void showDevices(ArrayList devices) {
		// Keeps the given list as the cache; when the caller passes this.devices it is the same
		// object, so later removals in deleteDevice affect what the next redraw shows.
		this.devices = devices;
		ArrayList list = new ArrayList();
		for (Iterator iter = this.devices.iterator(); iter.hasNext(); ) {
			ScanResult result = (ScanResult) iter.next();
			DeviceInfo device = new DeviceInfo();
			// Find information by database.
			DeviceSpec spec = DeviceLookup.findDevice(result.macAddress, self);
			if (spec != null) {
				device.setSsid(spec.getSsid());
				device.setDevice(spec.getDeviceType(), spec.getLedVersion(), result.moduleId);
				device.setVersion(spec.getFirmwareVersion());
			}
			// report from ScanResult.
			device.setDevice(result.deviceType, result.ledVersion, result.moduleId);
			device.setMacAddress(result.macAddress);
			// Remote entries carry a MAC address but no IP address.
			device.setIpAddress("");
			// Online maps to FLAG_3 and offline to FLAG_4. Combined with enabled = false below,
			// showDeviceMenu offers Delete only for ungrouped offline remote entries.
			if (result.online) {
				device.mode = DeviceInfo.FLAG_3;
			} else {
				device.mode = DeviceInfo.FLAG_4;
			}
			device.enabled = false;
			list.add(device);
		}
		// An empty result still gets a fresh empty adapter so old rows disappear, but no
		// GroupChangeListener is attached on this path.
		if (list.size() == 0) {
			emptyView.setText(R.string.list_canot_find_empty_retmote);
			this.groups = new ArrayList();
			this.groupAdapter = new DeviceGroupAdapter(DeviceListActivity.this, this.groups);
			this.deviceList.setAdapter(this.groupAdapter);
		} else {
			displayGroups(list);
		}
	}

	/**
	 * Takes a copy of the sender's device list and sends the on or off command to each device in
	 * it.
	 */
	static void switchAllDevices(boolean turnOn) {
		CommandSender sender = CommandSender.getInstance();
		if (sender != null) {
			refreshDeviceStates(new ArrayList(sender.getDevices()), turnOn);
		}
	}

	/**
	 * The group must hold at least one device, because its first device is the reference. Example:
	 * with a first device of CODE_84 and a candidate of CODE_68, the result is true even though
	 * the types differ.
	 */
	static boolean isSameDeviceType(DeviceGroup group, DeviceInfo device) {
		DeviceInfo first = (DeviceInfo) group.getDevices().get(0);
		// The two RGBW bulb types may share a group.
		return first.getType() == device.getType()
				|| device.getType() == DeviceInfo.CODE_68 && first.getType() == DeviceInfo.CODE_84
				|| device.getType() == DeviceInfo.CODE_84 && first.getType() == DeviceInfo.CODE_68;
	}

	/**
	 * Show all local devices in the list.
	 */
	final void loadLocalDevices() {
		// Copied because displayGroups sorts the list in place, and copying leaves the sender's
		// own list in its original order. The callers in onCreate and onNewIntent get here only
		// after a non-null CommandSender check.
		ArrayList list = new ArrayList(CommandSender.getInstance().getDevices());

		if (list.size() == 0) {
			emptyView.setText(R.string.list_canot_find_any);
			this.groups = new ArrayList();
			this.groupAdapter = new DeviceGroupAdapter(DeviceListActivity.this, this.groups);
			this.deviceList.setAdapter(this.groupAdapter);
		} else {
			displayGroups(list);
		}
	}

	/**
	 * A grouped device is one with a non-empty group name (compared case-insensitively against
	 * ""). Id 3 means Rename in the grouped menu but Delete in the ungrouped one; each menu is
	 * handled by its own popup class.
	 */
	static void showDeviceMenu(DeviceListActivity activity, DeviceInfo device) {
		if (device.getGroupName() != null && !device.getGroupName().equalsIgnoreCase("")) {
			ArrayList items = new ArrayList();
			items.add(new PopupMenuItem(1, activity.getString(R.string.LIST_DeleteFrom_Group)));
			items.add(new PopupMenuItem(2, activity.getString(R.string.LIST_Move_Group)));
			items.add(new PopupMenuItem(3, activity.getString(R.string.txt_Rename)));
			OptionPopup popup = new GroupedDeviceMenuPopup(activity, activity.self, device);
			popup.setItems(items);
			popup.showAt(activity.rootLayout);
		} else {
			ArrayList items = new ArrayList();
			items.add(new PopupMenuItem(1, activity.getString(R.string.LIST_Add_To_Group)));
			items.add(new PopupMenuItem(2, activity.getString(R.string.txt_Rename)));
			if (!device.enabled && device.mode == DeviceInfo.FLAG_4) {
				items.add(new PopupMenuItem(3, activity.getString(R.string.txt_delete)));
			}
			OptionPopup popup = new DeviceMenuPopup(activity, activity.self, device);
			popup.setItems(items);
			popup.showAt(activity.rootLayout);
		}
	}

	/**
	 * An empty group shows a message dialog instead. Otherwise the first device's type and level
	 * choose the control screen for the whole group, and the group name becomes the title.
	 */
	static void openGroupControl(DeviceListActivity activity, DeviceGroup group) {
		if (group.getDevices().size() <= 0) {
			activity.showMessageDialog(activity.getString(R.string.LIST_No_devices), activity.getString(R.string.LIST_No_devices_Note));
		} else {
			DeviceInfo device = (DeviceInfo) group.getDevices().get(0);
			ArrayList addressList = group.getAddressList();
			activity.openDeviceControl(group.getGroupName(), addressList, device.getType(), device.getLevel());
		}
	}

	/**
	 * Sorts the caller's list in place, builds groups from it and replaces the adapter. Only this
	 * path attaches a GroupChangeListener.
	 */
	private void displayGroups(ArrayList list) {
		Collections.sort(list, new GroupSortComparator(this));
		this.groups = DeviceLookup.groupDevices(list, this);
		this.groupAdapter = new DeviceGroupAdapter(DeviceListActivity.this, this.groups);
		this.groupAdapter.setGroupChangeListener(new GroupChangeListener(this));
		this.deviceList.setAdapter(this.groupAdapter);

		// Restore each group's expanded state.
		for (int i = 0; i < this.groups.size(); i++) {
			if (((DeviceGroup) this.groups.get(i)).isExpanded()) {
				this.deviceList.expandGroup(i);
			} else {
				this.deviceList.collapseGroup(i);
			}
		}
	}

	/**
	 * The power command depends on the device level: level 2 uses PowerCommandV1, level 1 uses
	 * PowerCommandV2, and any other level uses CctCommandBuilder. Each command is addressed by the
	 * device's IP address. Nothing is sent without a CommandSender.
	 */
	static void refreshDeviceStates(ArrayList list, boolean turnOn) {
		CommandSender sender = CommandSender.getInstance();
		if (sender != null) {
			for (Iterator iter = list.iterator(); iter.hasNext(); ) {
				DeviceInfo device = (DeviceInfo) iter.next();
				int level = device.getLevel();
				// Example: a level 2 device gets the PowerCommandV1 bytes, a level 1 device gets
				// PowerCommandV2, and level 0 or 3 falls through to CctCommandBuilder with its
				// second argument set to false.
				if (level == 2) {
					byte[] command = PowerCommandV1.buildPowerCommand(turnOn);
					sender.sendData(device.getIpAddress(), command);
				} else {
					if (level == 1) {
						byte[] command = PowerCommandV2.buildPowerCommand(turnOn);
						sender.sendData(device.getIpAddress(), command);
					} else {
						byte[] command = CctCommandBuilder.buildPowerCommand(turnOn, false);
						sender.sendData(device.getIpAddress(), command);
					}
				}
			}
		}
	}

	/**
	 * Single-device control: a one-entry address list holding the IP address, titled with the
	 * device name.
	 */
	static void openSingleDeviceControl(DeviceListActivity activity, DeviceInfo device) {
		ArrayList addressList = new ArrayList();
		addressList.add(device.getIpAddress());
		activity.openDeviceControl(device.getDeviceName(), addressList, device.getType(), device.getLevel());
	}

	/**
	 * The input dialog is prefilled with the current group name; RenameGroupCallback holds the
	 * group to apply the result to.
	 */
	static void showRenameGroupDialog(DeviceListActivity activity, DeviceGroup group) {
		activity.self.showInputDialog(activity.getString(R.string.LIST_Rename_group_Title),
				activity.getString(R.string.LIST_Rename_group_Note), group.getGroupName(), new RenameGroupCallback(activity, group));
	}

	/**
	 * Settings is started for a result with request code 1.
	 */
	static void openSettings(DeviceListActivity activity) {
		activity.startActivityForResult(new Intent(activity, SettingActivity.class), 1);
	}

	static void showRenameDeviceDialog(DeviceListActivity activity, DeviceInfo device) {
		activity.self.showInputDialog(activity.getString(R.string.LIST_Device_rename),
				activity.getString(R.string.LIST_Type_Device_rename), device.getDeviceName(), new RenameDeviceCallback(activity, device));
	}

	/**
	 * Resets the sender, empties the list and switches to the scanning view: progress and info
	 * text visible, list, scan button and empty view hidden. It then scans from the Wi-Fi gateway
	 * address, and ScanCallback receives the scanner and helper to finish the work.
	 */
	final void restartScan() {
		CommandSender sender = CommandSender.getInstance();
		if (sender != null) {
			sender.reset();
		}

		// Clear all groups and items.
		if (this.groups != null) {
			// Clearing the old list before replacing it empties it for anything still holding that
			// same list object.
			this.groups.clear();
		}
		this.groups = new ArrayList();
		this.groupAdapter = new DeviceGroupAdapter(DeviceListActivity.this, this.groups);
		this.deviceList.setAdapter(this.groupAdapter);

		WifiInfoHelper wifiHelper = new WifiInfoHelper(this);
		this.scanInfoView.setVisibility(View.VISIBLE);
		this.scanProgress.setVisibility(View.VISIBLE);
		this.deviceList.setVisibility(View.INVISIBLE);
		this.scanButton.setVisibility(View.INVISIBLE);
		this.emptyView.setVisibility(View.INVISIBLE);
		DeviceScanner scanner = new DeviceScanner(wifiHelper.getGatewayIp());
		scanner.setCallback(new ScanCallback(self, scanner, wifiHelper));
		try {
			scanner.scan();
		} catch (SocketException e) {
			// A SocketException from opening the scan socket shows an error dialog instead; the
			// scanning view set above stays in place while the dialog is shown.
			showErrorDialog(getString(R.string.txt_open_port_error), getString(R.string.txt_restart_app_system), new NoDevicesCallback(self));
		}
	}

	/**
	 * The dialog starts with an empty group name; AddGroupCallback handles the entered text.
	 */
	static void showAddGroupDialog(DeviceListActivity activity) {
		activity.showInputDialog(activity.getString(R.string.LIST_Add_Group), activity.getString(R.string.LIST_Group_name), "",
				new AddGroupCallback(activity));
	}

	/**
	 * Only user groups are offered. Each item's id is the group's position in groups, and the
	 * group is attached to the item. Example: for groups [auto A, user B, user C], the items have
	 * ids 1 and 2.
	 */
	static void showMoveToGroupMenu(DeviceListActivity activity, DeviceInfo device) {
		ArrayList items = new ArrayList();
		for (Iterator iter = activity.groups.iterator(); iter.hasNext(); ) {
			DeviceGroup group = (DeviceGroup) iter.next();
			if (group.isUserGroup()) {
				int index = activity.groups.indexOf(group);
				items.add(new PopupMenuItem(index, group.getGroupName(), group));
			}
		}
		OptionPopup popup = new MoveToGroupPopup(activity, activity.self, device);
		popup.setItems(items);
		popup.showAt(activity.rootLayout);
	}

	/**
	 * Sends the stored device unique id and the app version name to RemoteLoadTask after showing
	 * the loading dialog.
	 */
	final void loadCloudDevices() {
		String ver = App.getInstance().versionName;
		String uniId = AppPreferences.getInstance().getDeviceUniId();
		showProgressDialog(getString(R.string.txt_Loading));
		new RemoteLoadTask(this, uniId, ver).execute(new Void[0]);
	}

	/**
	 * Restores the all-on and all-off buttons that remote mode hides, after reloading the local
	 * list.
	 */
	static void switchToLocalMode(DeviceListActivity activity) {
		activity.listMode = 1;
		activity.loadLocalDevices();
		activity.allOffButton.setVisibility(View.VISIBLE);
		activity.allOnButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Removes the device from the database by MAC, from the sender and from the cached remote
	 * list before reloading, so the reload no longer finds it.
	 */
	static void deleteDevice(DeviceListActivity activity, DeviceInfo device) {
		// The MAC address is captured first because it is the key for both the database row and
		// the cache match.
		String macAddress = device.getMacAddress();
		new DeviceDatabase(activity.self).deleteDevice(macAddress);
		CommandSender.getInstance().removeDevice(device);
		for (Iterator iter = activity.devices.iterator(); iter.hasNext(); ) {
			if (((ScanResult) iter.next()).macAddress.equals(macAddress)) {
				iter.remove();
			}
		}
		activity.self.reloadDevices();
	}

	/**
	 * Shows the loading dialog, then starts OnlineLoadTask in the background.
	 */
	final void loadOnlineDevices() {
		showProgressDialog(getString(R.string.txt_Loading));
		new OnlineLoadTask(this).execute(new Void[0]);
	}

	/**
	 * A non-empty cache is redrawn without any request. Otherwise RemoteSettings.useOnlineService
	 * chooses between the online task and the cloud task, so deleting the last remote entry causes
	 * a fresh fetch on the next switch.
	 */
	static void switchToRemoteMode(DeviceListActivity activity) {
		activity.listMode = 2;
		activity.allOffButton.setVisibility(View.INVISIBLE);
		activity.allOnButton.setVisibility(View.INVISIBLE);
		if (activity.devices != null && activity.devices.size() != 0) {
			activity.self.showDevices(activity.devices);
		} else if (RemoteSettings.useOnlineService) {
			activity.loadOnlineDevices();
		} else {
			activity.loadCloudDevices();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_devicelist);


		this.rootLayout = (LinearLayout) findViewById(R.id_activity_devicelist.layoutRoot);
		deviceList = (ExpandableListView) findViewById(R.id_activity_devicelist.lstDevice);
		settingButton = (ImageButton) findViewById(R.id_activity_devicelist.btnSetting);
		scanButton = (ImageButton) findViewById(R.id_activity_devicelist.btn_Scan);
		scanProgress = (ProgressBar) findViewById(R.id_activity_devicelist.progBarScanning);
		titleView = (TextView) findViewById(R.id_activity_devicelist.tvTitle);
		scanInfoView = (TextView) findViewById(R.id_activity_devicelist.tvScanInfo);
		emptyView = (TextView) findViewById(R.id_activity_devicelist.tvempty);
		allOnButton = (Button) findViewById(R.id_activity_devicelist.btnAllON);
		allOffButton = (Button) findViewById(R.id_activity_devicelist.btnAllOFF);
		addGroupButton = (Button) findViewById(R.id_activity_devicelist.btnAddGroup);
		smartLinkButton = (Button) findViewById(R.id_activity_devicelist.btnSmartLink);
		segmentGroup = (SegmentedRadioGroup) findViewById(R.id_activity_devicelist.segment_Group);


		this.deviceList.setEmptyView(this.emptyView);


		this.scanProgress.setVisibility(View.INVISIBLE);
		this.scanInfoView.setVisibility(View.INVISIBLE);

		this.scanButton.setOnClickListener(new ScanClickListener(this));
		this.settingButton.setOnClickListener(new SettingClickListener(this));
		this.deviceList.setOnGroupClickListener(new GroupClickListener(this));
		this.allOnButton.setOnClickListener(new AllOnClickListener(this));
		this.allOffButton.setOnClickListener(new AllOffClickListener(this));
		this.addGroupButton.setOnClickListener(new AddGroupClickListener(this));
		this.smartLinkButton.setOnClickListener(new SmartLinkClickListener(this));
		// The local segment is checked before the listener is attached, so this initial selection
		// does not fire SegmentCheckListener.
		this.segmentGroup.check(R.id_activity_devicelist.rdbtnLocal);
		this.segmentGroup.setOnCheckedChangeListener(new SegmentCheckListener(this));// for segment change

		this.connectivityHelper = new WifiInfoHelper(this);

		// Registers as an observer, builds the list and then asks the sender to refresh. Without a
		// sender the activity redirects to StartActivity and finishes, yet the segment visibility
		// below is still set.
		CommandSender sender = CommandSender.getInstance();
		if (sender != null) {
			sender.addObserver(this);
			reloadDevices();
			CommandSender.getInstance().refresh();
		} else {
			startActivity(new Intent(this, StartActivity.class));
			finish();
		}


		if (DeviceUtils.isLedDevice(connectivityHelper)) {
			segmentGroup.setVisibility(View.GONE);
		} else {
			segmentGroup.setVisibility(View.VISIBLE);
		}


	}

	@Override
	protected void onDestroy() {
		// Unregisters so the sender stops notifying this activity once it is destroyed.
		CommandSender sender = CommandSender.getInstance();
		if (sender != null) {
			sender.deleteObserver(this);
		}
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back resets the sender and ends the whole process with System.exit rather than finishing
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommandSender sender = CommandSender.getInstance();
			if (sender != null) {
				sender.reset();
			}
			System.exit(0);

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		// Actions are compared case-insensitively. FromStartActivity repeats onCreate's
		// registration, reload and refresh steps when a sender exists.
		if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("FromStartActivity")) {
			fromIntent = true;
			CommandSender sender = CommandSender.getInstance();
			if (sender != null) {
				sender.addObserver(this);
				reloadDevices();
				CommandSender.getInstance().refresh();
			}
		} else if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("BackClearTopAndScan")) {
			fromIntent = true;
			restartScan();
		} else if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("GoToSetupWizard")) {
			fromIntent = true;
			CommandSender sender = CommandSender.getInstance();
			if (sender != null) {
				DeviceInfo device = sender.getLastDevice();
				if (device != null) {
					// Save the flag.
					AppPreferences.getInstance().setNeedToSettingToRouter(device.getMacAddress(), true);
					// Enter SetupAPRouterInitActivity
					Intent i = new Intent(self, SetupAPRouterInitActivity.class);
					i.putExtra("LedDeviceInfo", device);
					i.putExtra("CurSSID", sender.getCurrentSsid());
					startActivity(i);
					self.finish();
				}
			}
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onStart() {
		this.fromIntent = false;
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Notifications only redraw the current adapter; groups are rebuilt only through
		// reloadDevices, a rescan or a mode switch.
		this.groupAdapter.notifyDataSetChanged();
	}

}
