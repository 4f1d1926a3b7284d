/*
 * Callbacks for starting an icon pick, by camera or from the gallery.
 */
package com.Telrevik.LEDWifiSuper;

/**
 * Where a custom slot's new icon comes from.
 */
public interface IconPickListener
{
    void openCamera();

    void openGallery();
}
