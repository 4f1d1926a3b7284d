/*
 * Opens the timer action editor that fits the device type of the owning TimerEditActivity when a
 * view is clicked. The listener keeps only a reference to the activity and reads its deviceType
 * field at click time, so a type set after construction is still used. Each branch hands the
 * activity to one of the activity's static run methods.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;

final class ActionClickListener implements View.OnClickListener
    {
        ActionClickListener(final TimerEditActivity activity)
        {
            this.activity = activity;
        }
        
        final TimerEditActivity activity;

        @Override
        public void onClick(final View v) {
            // Pick the action editor that matches the device type.
            if(activity.deviceType == DeviceInfo.TYPE_4) 
            {
                // Five types (TYPE_4, CODE_129, MODEL_20, CODE_68, CODE_84) share the power
                // action, each in its own branch. Moving one of them to another editor only
                // touches that branch.
                TimerEditActivity.runPowerAction(activity);
            } 
            else if(activity.deviceType == DeviceInfo.CODE_129) 
            {
                TimerEditActivity.runPowerAction(activity);
            } 
            else if(activity.deviceType == DeviceInfo.MODEL_20) 
            {
                TimerEditActivity.runPowerAction(activity);
            } 
            else if(activity.deviceType == DeviceInfo.CODE_68)
            {
                TimerEditActivity.runPowerAction(activity);
            }
            else if(activity.deviceType == DeviceInfo.CODE_84)
            {
                TimerEditActivity.runPowerAction(activity);
            }
            else if(activity.deviceType == DeviceInfo.CODE_51) 
            {
                TimerEditActivity.runSceneAction(activity);
            } 
            else if(activity.deviceType == DeviceInfo.MODEL_19
                || activity.deviceType == DeviceInfo.CODE_34 
                || activity.deviceType == DeviceInfo.CODE_66 
                || activity.deviceType == DeviceInfo.CODE_18 
                || activity.deviceType == DeviceInfo.CODE_50) 
            {
                TimerEditActivity.runModelAction(activity);
            }
            else if(activity.deviceType == DeviceInfo.CODE_21)
            {
                TimerEditActivity.runLampAction(activity);
            }
            else if(activity.deviceType == DeviceInfo.CODE_128)
            {
                TimerEditActivity.runPatternAction(activity);
            }
            else if(activity.deviceType == DeviceInfo.CODE_49)
            {
                // CODE_49 is the last case checked; a type not listed in any branch leaves the
                // click with no effect.
                TimerEditActivity.runEffectAction(activity);
            }
        }

        
    }
