/*
 * Checks the rules DeviceListActivity builds on, without a scan: devices made here are sorted with
 * GroupSortComparator and grouped by DeviceLookup against groups stored through DeviceDatabase,
 * and the activity's static helpers are called directly for type compatibility and for the screen
 * each type opens. Stored groups live in the application's database, so the grouping test creates
 * the groups it needs first.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Intent;

import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;
import com.Telrevik.LEDWifiSuper.database.DeviceDatabase;
import com.Telrevik.LEDWifiSuper.database.DeviceGroup;
import com.Telrevik.LEDWifiSuper.database.DeviceLookup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the device list rests on: grouping, sorting, same types, and which screen a type opens. */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {

    static DeviceInfo device(String mac, int type, int subtype) {
        // Builds a device with the given type and subtype; the IP ends in the MAC's length, so
        // every two-character MAC here gets 10.0.0.2.
        DeviceInfo device = new DeviceInfo();
        device.setMacAddress(mac);
        device.setIpAddress("10.0.0." + mac.length());
        device.setDevice(type, subtype, "HF-LPB100-ZJ200");
        return device;
    }

    @Test
    public void devicesAreSortedByTypeThenMacAndGroupedByTheirStoredGroup() {
        // Built but not set up: the instance is only handed to the comparator.
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).get();
        DeviceDatabase db = new DeviceDatabase(RuntimeEnvironment.getApplication());
        db.addGroup("B");
        db.addGroup("A");
        db.addGroup("Empty");
        // M2 and M4 belong to B; M1 and M3 have no stored group.
        db.setGroup("M2", "B");
        db.setGroup("M4", "B");
        ArrayList devices = new ArrayList(Arrays.asList(device("M4", 34, 4), device("M3", 4, 1), device("M2", 34, 4), device("M1", 34, 4)));
        // Sorting by type then MAC gives M3 (type 4), then M1, M2, M4 (type 34).
        Collections.sort(devices, new GroupSortComparator(list));
        // User groups come out by name, A, B, Empty, each with its members in sorted order, and
        // the ungrouped group last, which alone gets the star marker.
        ArrayList groups = DeviceLookup.groupDevices(devices, RuntimeEnvironment.getApplication());
        ArrayList<String> shown = new ArrayList<>();
        for (Object item : groups) {
            DeviceGroup group = (DeviceGroup) item;
            shown.add(group.getGroupName() + (group.isUserGroup() ? "" : "*"));
            for (Object device : group.getDevices()) {
                shown.add(((DeviceInfo) device).getMacAddress());
            }
        }
        assertEquals(Arrays.asList("A", "B", "M2", "M4", "Empty", RuntimeEnvironment.getApplication().getString(R.string.list_ungrouped) + "*", "M3", "M1"), shown);
        // Grouping writes the group name into each device: M2 at sorted index 2 gets B, while
        // ungrouped M1 at index 1 gets null.
        assertEquals("B", ((DeviceInfo) devices.get(2)).getGroupName());
        assertNull(((DeviceInfo) devices.get(1)).getGroupName());
        assertEquals(Arrays.asList("10.0.0.2", "10.0.0.2"), ((DeviceGroup) groups.get(1)).getAddressList());

        // Deleting B after adding M1 to it leaves three groups, A, Empty and ungrouped, so no B
        // group forms from its old members.
        db.addGroup("B");
        db.setGroup("M1", "B");
        db.deleteGroup("B");
        assertEquals(3, DeviceLookup.groupDevices(devices, RuntimeEnvironment.getApplication()).size());
    }

    @Test
    public void onlyEqualTypesOrTheTwoRgbwBulbsShareAGroup() {
        // The group's type comes from its device: 68 and 84 accept each other and their own type,
        // while 20 and 34 are refused.
        DeviceGroup group = new DeviceGroup("G", true, true);
        group.getDevices().add(device("A", 68, 1));
        assertTrue(DeviceListActivity.isSameDeviceType(group, device("B", 68, 1)));
        assertTrue(DeviceListActivity.isSameDeviceType(group, device("B", 84, 1)));
        assertFalse(DeviceListActivity.isSameDeviceType(group, device("B", 20, 1)));
        group.getDevices().set(0, device("A", 84, 1));
        assertTrue(DeviceListActivity.isSameDeviceType(group, device("B", 68, 1)));
        assertFalse(DeviceListActivity.isSameDeviceType(group, device("B", 34, 1)));
    }

    @Test
    public void eachTypeOpensItsScreenLocallyAndRemotely() {
        // The sender is initialized before the list is built, so the activity starts with the
        // TestNetwork devices.
        Screens.standIns();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        // Each row holds the device type, the local screen class or null when none opens, and
        // whether a remote screen opens. Type 66 opens nothing either way; types 20, 19, 3 and 1
        // open locally only.
        Object[][] typeScreens = {{4, TabRGBWUFOActivity.class, true}, {128, TabFishActivity.class, true},
                {129, TabStripActivity.class, true}, {160, TabLampHolderActivity.class, true}, {161, TabLampHolderActivity.class, true},
                {20, TabRGBWBlubActivity.class, false}, {68, TabRGBWBlubActivity.class, true}, {84, TabRGBWBlubActivity.class, true},
                {19, TabCCTBlubActivity.class, false}, {34, TabCCTBlubActivity.class, true}, {50, TabCCTBlubActivity.class, true},
                {18, TabCCTALLActivity.class, true}, {3, TabCCTALLActivity.class, false}, {21, TabRGBCWSingleActivity.class, true},
                {1, TabRGBMiniActivity.class, false}, {51, TabRGBMiniActivity.class, true}, {2, CtrlLEDBrightnessActivity.class, true},
                {49, CtrlLEDBrightnessActivity.class, true}, {66, null, false}};
        for (Object[] row : typeScreens) {
            DeviceListActivity.openSingleDeviceControl(list, device("M", (Integer) row[0], 1));
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // start made by the call just before it.
            Intent local = shadowOf(list).getNextStartedActivity();
            assertEquals("type " + row[0], row[1] == null ? null : ((Class) row[1]).getName(),
                    local == null ? null : local.getComponent().getClassName());
            // The remote call gets an empty address list and subtype 1; any screen it opens must
            // carry IsRemoteControl.
            DeviceListActivity.openRemoteDeviceControl(list, "T", new ArrayList(), (Integer) row[0], 1);
            Intent remote = shadowOf(list).getNextStartedActivity();
            assertEquals("remote type " + row[0], row[2], remote != null);
            if (remote != null) {
                assertTrue(remote.getBooleanExtra("IsRemoteControl", false));
            }
        }
    }
}
