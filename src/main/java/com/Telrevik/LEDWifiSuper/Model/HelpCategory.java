/*
 * An immutable value; HelpItemClickListener passes its title and url on to the detail screen.
 */
package com.Telrevik.LEDWifiSuper.Model;

/**
 * A help topic: the kind of light, its title, the address of its page and its icon.
 */
public final class HelpCategory
{
    public final int kind;
    public final String title;
    public final String url;
    public final int icon;

    public HelpCategory(int kind, String title, String url, int icon)
    {
        this.kind = kind;
        this.title = title;
        this.url = url;
        this.icon = icon;
    }
}
