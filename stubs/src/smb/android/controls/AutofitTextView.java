/*
 * Stand-in for the outside "smb" UI library (not served by any registry): a TextView that the
 * library fits to its width; here it is a plain TextView.
 */
package smb.android.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutofitTextView extends TextView {
    public AutofitTextView(Context context) {
        super(context);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
