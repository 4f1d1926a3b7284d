/*
 * Completion callback for saving lamp timer data. Both outcomes first hide the loading view. An
 * error shows a message with the status code and leaves the editor open. A success sets result
 * code 1 and finishes the activity, so the caller sees that the save went through.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.callback.DeviceCallback;

final class SaveLampCallback implements DeviceCallback
    {
        SaveLampCallback(final TimerEditLampHolderActivity activity)
        {
            this.activity = activity;
        }
        
        final TimerEditLampHolderActivity activity;

        @Override
        public void onError(final int statusCode, final String message) {
            activity.thisActivity.hideLoading();
            activity.showError("保存时段数据失败", statusCode, message);
        }
    
        @Override
        public void onSuccess(final Object parameter) {
            activity.thisActivity.hideLoading();
            activity.thisActivity.setResult(1);
            activity.thisActivity.finish();
        }
    }
