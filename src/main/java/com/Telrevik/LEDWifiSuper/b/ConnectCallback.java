/*
 * Lets the owner of a TcpConnection act on the open link, as SendTask does.
 */
package com.Telrevik.LEDWifiSuper.b;

/**
 * Called on the connecting thread once a TcpConnection is up.
 */
public interface ConnectCallback
{
    void onConnected(TcpConnection conn);
}
