package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.UserControl.LEDHeadView;
import com.Telrevik.LEDWifiSuper.cloud.DeviceApi;
import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;
import com.Telrevik.LEDWifiSuper.b.command.PowerCommandV1;
import com.Telrevik.LEDWifiSuper.b.command.PowerCommandV2;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;

import java.util.ArrayList;
import java.util.Calendar;

import smb.android.controls.SMBFragmentActivity;

/**
 * The Class LEDControlTabFragmentActivityBase.
 */
public abstract class LEDControlTabFragmentActivityBase extends SMBFragmentActivity {
	// list of controlling devices
	/** The address list. */
	ArrayList addressList;

	/** The addresses. */
	String[] addresses;

	// device type code
	/** The device type. */
	int deviceType;

	/** The protocol type. */
	int protocolType;
	// control is remote or local
	/** The is remote control. */
	boolean isRemoteControl;

	// context
	/** The self. */
	LEDControlTabFragmentActivityBase self = this;

	/** The min device version. */
	int minDeviceVersion = 255;

	/** The args. */
	Bundle args;

	/**
	 * Sync time to local or remote devices.
	 * 
	 * @param address
	 *            the address
	 */
	public static void syncTimeTo(final String address) {
		// Year is sent as an offset from 2000 (2024 -> 24). Month is shifted by 1 because
		// Calendar.MONTH counts from 0.
		Calendar cal = Calendar.getInstance();
		byte[] command = CctCommandBuilder.buildTimeCommand(cal.get(Calendar.YEAR) - 2000,
				cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE),
				cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
				cal.get(Calendar.SECOND), PowerCommandV2
						.toWeekDay(cal.get(Calendar.DAY_OF_WEEK)));
		// Sent without a callback; errors are not shown.
		DeviceApi.sendDataInBackground(address, command);
	}

	/**
	 * Setup tabs.
	 * 
	 * @param args
	 *            the args
	 */
	protected abstract void setupTabs(Bundle args);

	/**
	 * Select tab.
	 * 
	 * @param tab
	 *            the tab
	 */
	public final void selectTab(final String tab) {
		// Tag must match one given to addTab.
		tabHost.setCurrentTabByTag(tab);
	}

	/**
	 * Show error.
	 * 
	 * @param address
	 *            the address
	 * @param errorCode
	 *            the error code
	 * @param errorMsg
	 *            the error msg
	 */
	final protected void showError(final String address, int errorCode,
			String errorMsg) {
		// Same mapping as the fragment's showError, plus code 5.
		if (errorCode == -1) {
			self.showAlert(address, self
					.getString(R.string.led_errorcode_localneworkerror));
		} else if (errorCode == -2) {
			self.showAlert(address, self
					.getString(R.string.led_errorcode_localservererror));
		} else if (errorCode == 3) {
			self.showAlert(address, self
					.getString(R.string.led_errorcode_remote_sessiontimeout));
		} else if (errorCode == 4) {
			self.showAlert(address, self
					.getString(R.string.led_errorcode_remote_devicenoreponse));
		} else if (errorCode == 6) {
			self.showAlert(address, self
					.getString(R.string.led_errorcode_remote_deviceoffline));
		} else if (errorCode == 5) {
			self.showAlert(address, self
					.getString(R.string.led_errorcode_remote_serviceerror));
		} else {
			self.showAlert(address, errorMsg);
		}
	}

	/**
	 * Gets the head view.
	 * 
	 * @return the head view
	 */
	public final LEDHeadView getHeadView() {
		return headView;
	}

	/** The inflater. */
	private LayoutInflater inflater;

	/**
	 * Adds the tab.
	 * 
	 * @param title
	 *            the title
	 * @param tag
	 *            the tag
	 * @param imageResId
	 *            the image res id
	 * @param cls
	 *            the cls
	 * @param args
	 *            the args
	 */
	public final void addTab(String title, String tag, int imageResId,
			Class cls, Bundle args) {
		// inflater is set in onCreate before setupTabs runs, so addTab is only usable from then
		// on.
		View tabItem = inflater.inflate(R.layout.uc_tab_item, null);

		ImageView ivImage = (ImageView) tabItem
				.findViewById(R.id_uc_tab_item.ivImage);
		TextView tvItemText = (TextView) tabItem
				.findViewById(R.id_uc_tab_item.tvItemText);
		ivImage.setImageResource(imageResId);
		tvItemText.setText(title);

		// The inflated item replaces the default tab indicator.
		TabHost.TabSpec ts = tabHost.newTabSpec(tag).setIndicator(tabItem);

		tabHost.addTab(ts, cls, args);
	}

	/** The tab host. */
	private FragmentTabHost tabHost;

	/** The title. */
	private String title;

	/**
	 * On power changed.
	 * 
	 * @param powerOn
	 *            the power on
	 */
	protected abstract void onPowerChanged(boolean powerOn);

	/** The head view. */
	private LEDHeadView headView;

	/**
	 * Setup content.
	 */
	protected abstract void setupContent();

	/**
	 * Send power command to local or remote device
	 * 
	 * @param isOn
	 *            the power state is to be set
	 */
	public final void sendPower(boolean isOn) {

		CommandSender sender = CommandSender.getInstance();
		// Without a CommandSender nothing is sent and the header keeps its state.
		if (sender != null) {
			// Protocol 2 uses PowerCommandV1 and 1 uses PowerCommandV2. Anything else, including
			// the default 3, uses CctCommandBuilder.
			if (protocolType == 2) {
				byte[] command = PowerCommandV1.buildPowerCommand(isOn);
				sender.send(addresses, command);
				// Header shows the new state at once; no reply is awaited.
				headView.setPowerState(isOn);

			} else if (protocolType==1) {
				byte[] command = PowerCommandV2.buildPowerCommand(isOn);
				sender.send(addresses, command);
				headView.setPowerState(isOn);

			}else{
				byte[] command = CctCommandBuilder.buildPowerCommand(isOn, false);
				sender.send(addresses, command);
				headView.setPowerState(isOn);
			}
		}
	}

	/**
	 * Only addresses[0] is asked. Unlike sendDataTo, this does not check isLoading first.
	 */
	protected final void sendPowerAndWait(final boolean isOn) {
		this.showLoading(getString(R.string.txt_Loading));

		byte[] command = CctCommandBuilder.buildPowerCommand(isOn, true);
		DeviceApi.sendDataWithCallback(addresses[0], command,
				4, new PowerStateCallback(this, isOn));
	}

	/**
	 * Wrap tabs in a horizontal scroll view; at most 5 tabs share the display
	 * width.
	 */
	private void wrapTabsInScroll() {
		// Must run after setupTabs, and at least one tab must exist, or the width division fails.
		TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);

		// wrap tab widget in horizontal scroll view
		LinearLayout parent;
		View scroll;
		parent = (LinearLayout) tabWidget.getParent();
		scroll = new HorizontalScrollView(this);
		scroll.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// A view can have only one parent, so the widget is detached before the scroll view adopts
		// it.
		parent.removeView(tabWidget);
		((HorizontalScrollView) scroll).addView(tabWidget);
		parent.addView(scroll);

		((HorizontalScrollView) scroll).setHorizontalScrollBarEnabled(false);

		int tabCount = tabHost.getTabWidget().getChildCount();
		int displayWidth = this.getWindowManager().getDefaultDisplay()
				.getWidth();
		if (tabCount <= 5) {
			// Example: a 1080 px display gives 3 tabs 360 px each. 8 tabs get 216 px each and
			// scroll.
			displayWidth = displayWidth / tabCount;
		} else {
			displayWidth = displayWidth / 5;
		}

		for (int i = 0; i < tabCount; i++) {
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = displayWidth;
			
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tab);
		// "AddressList" is required; size() fails if it is missing.
		addressList = getIntent().getStringArrayListExtra("AddressList");

		addresses = new String[addressList.size()];
		addresses = (String[]) addressList.toArray(addresses);

		title = getIntent().getStringExtra("Title");

		isRemoteControl = getIntent().getBooleanExtra("IsRemoteControl", false);

		deviceType = getIntent().getIntExtra("DeviceType", DeviceInfo.TYPE_0);

		// Key is read as "ProtocalType". Its default 3 selects the CctCommandBuilder branch in
		// sendPower.
		protocolType = getIntent().getIntExtra("ProtocalType", 3);

		// Lowest subtype among known devices. Unknown addresses are skipped, and 255 remains if
		// none is found.
		for (String address : addresses) {
			DeviceInfo device = CommandSender.getInstance().getDevice(address);
			if (device != null) {
				if (device.getSubtype() < minDeviceVersion) {
					minDeviceVersion = device.getSubtype();
				}
			}
		}

		// Passed to every tab fragment. These keys must match what LEDControlFragmentBase.onCreate
		// reads.
		args = new Bundle();
		args.putStringArrayList("AddressList", addressList);
		args.putInt("DeviceType", deviceType);
		args.putInt("MinDeviceVersion", minDeviceVersion);
		args.putBoolean("IsRemoteControl", isRemoteControl);
		args.putInt("ProtocalType", protocolType);

		inflater = LayoutInflater.from(this);

		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);

		headView = (LEDHeadView) findViewById(R.id_activity_tab.headerView);
		headView.setTitle(title);
		headView.setOnButtonListener(new HeadButtonListener(this));

		// Runs after tabHost, inflater and headView are ready. Tabs must exist before
		// wrapTabsInScroll sizes them.
		this.setupTabs(args);
		wrapTabsInScroll();
		this.setupContent();

	}
}
