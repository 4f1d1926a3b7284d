/*
 * Stand-in for the outside "smb" UI library (not served by any registry): a FragmentActivity with
 * a loading dialog and a simple alert.
 */
package smb.android.controls;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

public class SMBFragmentActivity extends FragmentActivity {
    private ProgressDialog loadingDialog;

    /**
     * Shows a non-cancelable progress dialog with the message, replacing any shown one.
     */
    public void showLoading(String message) {
        hideLoading();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void showAlert(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
