package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.Telrevik.LEDWifiSuper.cloud.DeviceApi;
import com.Telrevik.LEDWifiSuper.b.PeriodicSender;

import java.util.ArrayList;

/**
 * Base for control tabs. onCreate fills addresses, type and flags from the arguments, and this
 * class owns the optional command task.
 */
public abstract class LEDControlFragmentBase extends Fragment {

    /** The Command task. */
    PeriodicSender commandTask;

    // list of addresses (device ips) to send to
    String[] addresses;

    // a flag that indicates the control is remote or local
    boolean isRemoteControl;

    // device type code
    int deviceType;

    /**
     * Stays 255 only when there are no arguments. A bundle without "MinDeviceVersion" yields 0.
     */
    int minDeviceVersion = 255;

    /**
     * Cancel PendingTask
     */
    public final void cancelPendingTask() {
        // Can be called repeatedly. The task is stopped before its reference is dropped.
        if (commandTask != null) {

            commandTask.stop();

            commandTask = null;

        }
    }

    /**
     * Send command string to devices.
     * 
     * @param builtData
     *            the built data command
     */
    public abstract void sendData(final byte[] builtData);

    /**
     * Show errors.
     * 
     * @param address
     *            the address that causes this error
     * @param errorCode
     *            the error code
     * @param errorMsg
     *            the error message
     */
    final public void showError(final String address, int errorCode,
            String errorMsg) {
        // -1 and -2 are local errors, 3, 4 and 6 are remote. Any other code, including 5, shows
        // errorMsg as given.
        if (errorCode == -1) {
            this.getTabActivity().showAlert(address,
                    getString(R.string.led_errorcode_localneworkerror));
        } else if (errorCode == -2) {
            this.getTabActivity().showAlert(address,
                    getString(R.string.led_errorcode_localservererror));
        } else if (errorCode == 3) {
            this.getTabActivity().showAlert(address,
                    getString(R.string.led_errorcode_remote_sessiontimeout));
        } else if (errorCode == 4) {
            this.getTabActivity().showAlert(address,
                    getString(R.string.led_errorcode_remote_devicenoreponse));
        } else if (errorCode == 6) {
            this.getTabActivity().showAlert(address,
                    getString(R.string.led_errorcode_remote_deviceoffline));
        } else {
            this.getTabActivity().showAlert(address, errorMsg);
        }
    }

    /**
     * Send command remotely
     * 
     * @param builtData
     *            the built data command
     */
    final public void sendDataTo(final byte[] builtData, final String address) {
        // send only while no other request is loading
        if (!this.getTabActivity().isLoading()) {

            // Loading is shown before the request starts. A call made while loading is dropped,
            // not queued.
            this.getTabActivity().showLoading(
                    getString(R.string.txt_Loading));

            DeviceApi.sendDataWithCallback(address, builtData, 4,
                    new FragmentSendCallback(this));
        }
    }

    /**
     * Gets the tab activity.
     * 
     * @return the tab activity
     */
    public final LEDControlTabFragmentActivityBase getTabActivity() {
        // Casts the host activity, so this fragment must live in a
        // LEDControlTabFragmentActivityBase.
        return (LEDControlTabFragmentActivityBase) getActivity();
    }

    /**
     * Start send packet task.
     * 
     * @param timerInterval
     *            the timer interval in ms
     * @param queueLimit
     *            the queue limit
     */
    public final void startCommandTask(int timerInterval, int queueLimit) {
        // Only one task at a time; a running one is stopped first.
        if (commandTask != null) {
            commandTask.stop();
            commandTask = null;
        }

        commandTask = new FragmentPeriodicSender(this);
        commandTask.start(timerInterval, queueLimit);
    }

    /**
     * Forward a byte[] command to the command task.
     * 
     * @param command
     *            the byte[] command
     */
    public final void forwardToTask(final byte[] command) {

        // Commands given with no running task are discarded.
        if (commandTask != null) {

            commandTask.enqueue(command);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments, addresses stays null. With arguments, "AddressList" must be present
        // or size() fails.
        if (getArguments() != null) {
            ArrayList<String> addressList = getArguments().getStringArrayList(
                    "AddressList");
            addresses = new String[addressList.size()];
            addresses = addressList.toArray(addresses);

            deviceType = getArguments().getInt("DeviceType");

            isRemoteControl = getArguments().getBoolean("IsRemoteControl",
                    false);
            this.minDeviceVersion = getArguments()
                    .getInt("MinDeviceVersion");
        }

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // The task is stopped before the fragment is torn down, so it does not keep sending.
        cancelPendingTask();
        super.onDestroy();
    }

}
