/*
 * Stand-in for the outside "smb" UI library (not served by any registry): plain activity base.
 */
package smb.android.controls;

import android.app.Activity;

public class SMBActivityBase extends Activity {
}
