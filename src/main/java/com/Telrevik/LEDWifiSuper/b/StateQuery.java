/*
 * Turns the session's asynchronous connect-and-reply callbacks into one blocking call for
 * StateLoader, StateLoaderV1 and ExtendedStateLoader. The caller's thread starts a HandlerThread,
 * posts a QueryStarter to its Looper and waits on a CountDownLatch. QueryStarter builds the
 * StateQuery on that thread and connects it. The session then calls back with a decoded reply or a
 * failure, and the first of these fills the shared Result and releases the latch. The caller quits
 * the thread and returns the Result, which carries either data or error code -1.
 */
package com.Telrevik.LEDWifiSuper.b;

import android.os.Handler;
import android.os.HandlerThread;

import com.Telrevik.LEDWifiSuper.b.a.BaseResponse;
import com.Telrevik.LEDWifiSuper.b.command.ExtendedStateLoader;
import com.Telrevik.LEDWifiSuper.b.command.StateDecoder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One state query over a DeviceSession: once connected it sends the request, and the first reply
 * the decoder accepts ends it; no link, or no such reply within the session's 3 s connect timeout,
 * is a failure (error code -1).
 */
public final class StateQuery extends DeviceSession implements DeviceListener
{
    /**
     * The longest run waits on the latch, whether or not any callback ever comes.
     */
    static final long WAIT_MILLIS = 4500;

    final byte[] request;
    final int length;
    final boolean extended;
    final Result result;
    final CountDownLatch done;

    StateQuery(String address, byte[] request, int length, boolean extended, Result result, CountDownLatch done)
    {
        super(address);
        this.request = request;
        this.length = length;
        this.extended = extended;
        this.result = result;
        this.done = done;
        // The session reports to itself, so onResponse and onConnectFailed below receive its
        // callbacks.
        listener = this;
    }

    /**
     * Blocks the caller until the query ends. The session's Handler needs a Looper, so the session
     * is made and run on a HandlerThread of its own. extended: the reply is read as
     * ExtendedSettings, else as a state Frame.
     */
    public static Result run(String address, byte[] request, int length, boolean extended)
    {
        Result result = new Result();
        CountDownLatch done = new CountDownLatch(1);
        HandlerThread thread = new HandlerThread("StateQuery " + address);
        thread.start();
        // QueryStarter shares the same Result and latch with every StateQuery it builds, so
        // callbacks on the looper thread reach the waiting caller.
        new Handler(thread.getLooper()).post(new QueryStarter(address, request, length, extended, result, done));
        try
        {
            // await returns false only when 4500 ms pass with no countDown, and then the caller
            // marks the Result as failed.
            if(!done.await(WAIT_MILLIS, TimeUnit.MILLISECONDS))
            {
                result.setError(-1, "No reply from " + address);
            }
        }
        catch(InterruptedException e)
        {
            result.setError(-1, "Interrupted");
        }
        // The looper thread is stopped after each query, so no HandlerThread outlives its run
        // call.
        thread.quit();
        return result;
    }

    @Override
    protected BaseResponse parseResponse(byte[] data)
    {
        // parseResponse picks one of two decoders; each returns null for bytes that are not a
        // whole reply of its kind with a valid checksum.
        return extended ? ExtendedStateLoader.decode(data) : StateDecoder.decode(data);
    }

    @Override
    protected byte[] buildRequest()
    {
        return request;
    }

    @Override
    protected int getExpectedLength()
    {
        return length;
    }

    @Override
    public void onResponse(DeviceSession session, BaseResponse response)
    {
        stopHeartbeat();
        // A count above 0 means no callback has ended the query yet, so only the first reply or
        // failure writes the Result; later ones are ignored.
        if(done.getCount() > 0)
        {
            result.setData(response);
            done.countDown();
        }
    }

    @Override
    public void onConnectFailed(DeviceSession session)
    {
        // A failed connect gives the same message as a timeout, so callers cannot tell the two
        // apart.
        if(done.getCount() > 0)
        {
            result.setError(-1, "No reply from " + name);
            done.countDown();
        }
    }

    @Override
    public void onConnected(DeviceSession session)
    {
    }

    static final class QueryStarter implements Runnable
    {
        final String address;
        final byte[] request;
        final int length;
        final boolean extended;
        final Result result;
        final CountDownLatch done;

        QueryStarter(String address, byte[] request, int length, boolean extended, Result result, CountDownLatch done)
        {
            this.address = address;
            this.request = request;
            this.length = length;
            this.extended = extended;
            this.result = result;
            this.done = done;
        }

        @Override
        public final void run()
        {
            // This runs on the HandlerThread's Looper, so the session is built there and not on
            // the blocked caller's thread.
            new StateQuery(address, request, length, extended, result, done).connect();
        }
    }
}
