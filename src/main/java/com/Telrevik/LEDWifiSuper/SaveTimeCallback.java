/*
 * Completion callback for saving a timer in TimerEditActivity. The loading view is hidden in both
 * cases. A failure reports "Save failed" with the status code and message and keeps the editor
 * open. A success returns result code 1 and closes the editor.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.callback.DeviceCallback;

final class SaveTimeCallback implements DeviceCallback
    {
        SaveTimeCallback(final TimerEditActivity activity)
        {
            this.activity = activity;
        }
        
        final TimerEditActivity activity;

        @Override
        public void onError(final int statusCode, final String message) {
            activity.thisActivity.hideLoading();
            
            activity.showError("Save failed", statusCode, message);
        }
    
        @Override
        public void onSuccess(final Object parameter) {
            activity.thisActivity.hideLoading();
            activity.thisActivity.setResult(1);
            activity.thisActivity.finish();
        }
    }
