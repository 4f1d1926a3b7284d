/*
 * Stand-in for the outside encoder AppPreferences.saveWifiInfo stores credentials with (not
 * served by any registry): Base64, handed on to android.util.Base64.
 */
package a.a.a.a.a;

import android.util.Base64;

public final class a_2 {
    public static byte[] a(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
