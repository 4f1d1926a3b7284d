/*
 * Queues byte messages and hands them one at a time, oldest first, to the subclass's send, while
 * start schedules a SenderTask at once and then every timerInterval ms. Queue and timer share one
 * lock; after stop, enqueue and sendOldest do nothing until start runs again.
 */
package com.Telrevik.LEDWifiSuper.b;

import java.util.ArrayList;
import java.util.Timer;

public abstract class PeriodicSender
{
	public ArrayList queue;
	public static int maxQueueSize = 60;
	
	// Sender timer
	Timer timer;
	Object lock = new Object();
	// Limit
	int queueLimit = 4;
	
	// Sends and removes the oldest queued message
	static void sendOldest(PeriodicSender sender)
	{
		synchronized(sender.lock)
		{
			if(sender.queue != null)
			{
				int last = sender.queue.size() - 1;
				if(last >= 0)
				{
					byte[] message = (byte[]) sender.queue.get(last);
					try
					{
						// A send that throws is ignored and the message is still removed.
						sender.send(message);
					}
					catch(Exception e)
					{
					}
					sender.queue.remove(last);
				}
			}
		}
	}
	
	public final void stop() 
	{
        synchronized(lock) 
        {
             if(timer != null) 
             {
            	 timer.cancel();
                 timer = null;
             }
             if(queue != null) 
             {
                 queue.clear();
                 queue = null;
             }
        }
    }
	
	public final void start(int timerInterval, int queueLimit) 
	{
         this.queueLimit = queueLimit;
         timer = new Timer();
         queue = new ArrayList();
         timer.schedule(new SenderTask(this), 0, timerInterval);
    }
	
	public abstract void send(byte[] messageBuf);
	
	public final void enqueue(byte[] message) 
	{
        synchronized (lock) 
        {
            if(queue != null) 
            {
	            // Overflow drops everything, not just the oldest: with queueLimit 4 and four
	            // messages queued, a fifth call leaves only the new message.
	            if(queue.size() >= queueLimit) 
	            {
	            	queue.clear();
	            }
	            
	            queue.add(0, message);
            }
        }
    }
}
