/*
 * Turns the codes a device session posts into listener calls on the thread whose Looper was
 * current when the session was built: 0 delivers the reply carried in obj, 1 a failure, 3 a
 * connection, and other codes are dropped.
 */
package com.Telrevik.LEDWifiSuper.b;

import android.os.Handler;
import android.os.Message;

import com.Telrevik.LEDWifiSuper.b.a.BaseResponse;

final class MessageHandler extends Handler
{
    final DeviceSession owner;

    MessageHandler(DeviceSession owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
            case 0:
                BaseResponse response = (BaseResponse) message.obj;
                // The listener is read anew for each message, so while none is set the message is
                // simply dropped.
                if(owner.listener != null)
                {
                    owner.listener.onResponse(owner, response);
                }
                break;
            case 3:
                if(owner.listener != null)
                {
                    owner.listener.onConnected(owner);
                }
                break;
            case 1:
                if(owner.listener != null)
                {
                    owner.listener.onConnectFailed(owner);
                }
                break;
        }
    }
}
