/*
 * An immutable entry; the menus switch on id, and MoveToGroupPopup casts tag to a DeviceGroup.
 */
package com.Telrevik.LEDWifiSuper.Model;

/**
 * An entry of an OptionPopup: what it does (id), its text, and what it is about (tag).
 */
public final class PopupMenuItem
{
    public final int id;
    public final String title;
    public final Object tag;

    public PopupMenuItem(int id, String title)
    {
        // Entries built this way have a null tag.
        this(id, title, null);
    }

    public PopupMenuItem(int id, String title, Object tag)
    {
        this.id = id;
        this.title = title;
        this.tag = tag;
    }
}
