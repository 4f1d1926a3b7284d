/*
 * Reports a remote command's outcome to the fragment that sent it. Both outcomes hide the tab
 * activity's loading indicator, so it does not stay up after an error.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.callback.DeviceCallback;

/**
 * Answer to a fragment's remote command: ends the loading state, and shows the error text of a
 * failure's code.
 */
final class FragmentSendCallback implements DeviceCallback
{
    final LEDControlFragmentBase fragment;

    FragmentSendCallback(LEDControlFragmentBase fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onError(int statusCode, String message)
    {
        fragment.getTabActivity().hideLoading();
        // The error is attributed to the fragment's first address, the device that remote commands
        // go to.
        fragment.showError(fragment.addresses[0], statusCode, message);
    }

    @Override
    public final void onSuccess(Object parameter)
    {
        fragment.getTabActivity().hideLoading();
    }
}
