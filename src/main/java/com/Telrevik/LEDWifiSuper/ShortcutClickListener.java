/*
 * Adds nothing to ShortcutTapListener; a tap goes to the fragment's onLayoutClick exactly as in
 * the base class.
 */
package com.Telrevik.LEDWifiSuper;

/**
 * A tap on the first preset of the CCT shortcut screen: handled as any other shortcut tap.
 */
final class ShortcutClickListener extends ShortcutTapListener
{
    ShortcutClickListener(LEDCCT_ALLShortcutFragment fragment)
    {
        super(fragment);
    }
}
