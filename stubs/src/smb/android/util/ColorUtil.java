/*
 * Stand-in for the outside "smb" UI library (not served by any registry): colour helpers.
 */
package smb.android.util;

public final class ColorUtil {
    private ColorUtil() {
    }

    /**
     * Keeps alpha and scales red, green and blue by rate (clamped to 0..1), rounding to nearest:
     * 0xFFFFFFFF at 0.5 gives 0xFF808080.
     */
    public static int applyBrightness(int argb, float rate) {
        float r = Math.max(0f, Math.min(1f, rate));
        int red = Math.round(((argb >> 16) & 0xFF) * r);
        int green = Math.round(((argb >> 8) & 0xFF) * r);
        int blue = Math.round((argb & 0xFF) * r);
        return (argb & 0xFF000000) | (red << 16) | (green << 8) | blue;
    }
}
