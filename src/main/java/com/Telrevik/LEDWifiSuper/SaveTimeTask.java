/*
 * Sends the edited timer list to the target devices in the background and then closes the timer
 * editor. saveTime picks a command builder from the activity's commandVersion and device type,
 * sends the bytes to every target through the shared CommandSender, and waits one second.
 * onPostExecute hides the loading view and, when the returned flag is true, finishes with result
 * code 1.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.AsyncTask;

import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;
import com.Telrevik.LEDWifiSuper.b.command.PowerCommandV1;
import com.Telrevik.LEDWifiSuper.b.command.PowerCommandV2;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;

import java.util.ArrayList;

final class SaveTimeTask extends AsyncTask
    {
        private final ArrayList timeList;
        private final String[] targets;
        
        SaveTimeTask(final TimerEditActivity activity,
            final ArrayList timeList,
            final String[] targets)
        {
            this.activity = activity;
            this.timeList = timeList;
            this.targets = targets;
        }
        
        final TimerEditActivity activity;
        private Boolean saveTime() {
            final CommandSender sender = CommandSender.getInstance();
            
            // Version 2 builds with PowerCommandV1 and version 1 with PowerCommandV2. Any other
            // version uses CctCommandBuilder, with the lamp variant only for CODE_21.
            if(activity.commandVersion == 2)
            {
                final byte[] command = PowerCommandV1.buildTimerCommand(timeList);
                sender.send(targets, command);
            }
            else if(activity.commandVersion == 1)
            {
                final byte[] command = PowerCommandV2.buildTimerCommand(timeList);
                sender.send(targets, command);
            }
            else
            {
                byte[] command = null;
                if(activity.deviceType == DeviceInfo.CODE_21)
                    command = CctCommandBuilder.buildLampTimerCommand(timeList);
                else
                    command = CctCommandBuilder.buildTimerCommand(timeList);
                sender.send(targets, command);
            }
            // The one-second pause runs after sending and before the editor closes; an interrupt
            // just ends the wait early.
            try 
            {
                Thread.sleep(1000);
            } 
            catch (final InterruptedException e) {}
            // Every path returns true, so the editor closes whenever the task completes.
            return true;
        }
    
        @Override
        protected Object doInBackground(final Object... params) {
            return saveTime();
        }
        
        @Override
        protected void onPostExecute(final Object result) {
            final boolean response = (Boolean)result;
            activity.thisActivity.hideLoading();
            if(response)
            {
                activity.thisActivity.setResult(1);
                activity.thisActivity.finish();
            }
            
            super.onPostExecute(result);
        };
    }
