/*
 * Two empty shadow classes, the outer for TabHost on ShadowViewGroup and the nested one for
 * TabHost.TabSpec, so tab screens under test get their real indicator views.
 */
package com.Telrevik.LEDWifiSuper;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test host (robolectric.properties): Robolectric's default TabHost shadows never put the tab
 * indicators into the TabWidget. These shadows have no @Implementation methods, so the real
 * framework code runs and the tab bar is built.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /**
     * Static, so Robolectric can create it without an instance of the outer class.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
