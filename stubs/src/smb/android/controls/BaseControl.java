/*
 * Stand-in for the outside "smb" UI library (not served by any registry): base of the app's
 * popups, holding a context and a content view inflated from a layout.
 */
package smb.android.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class BaseControl {
    private final Context context;
    private View contentView;

    public BaseControl(Context context) {
        this.context = context;
    }

    /**
     * Inflates the layout without a parent; getContentView returns it.
     */
    public void setContentLayout(int layoutRes) {
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public View getContentView() {
        return contentView;
    }

    public Context getContext() {
        return context;
    }
}
