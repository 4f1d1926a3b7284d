/*
 * Gives activities shared dialog helpers built on AlertDialog and ProgressDialog. showInputDialog
 * connects an EditText to InputListener, which trims the text and calls the callback only when
 * something remains. The error dialog can be closed by the user only with OK, which always runs
 * its callback. The progress dialog is kept in a field so it can be reached later through
 * getProgressDialog.
 */
package com.Telrevik.LEDWifiSuper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.Telrevik.LEDWifiSuper.cloud.ApiResult;

/**
 * Dialogs of the device list: progress, message, input and error.
 */
public abstract class LEDActivityBase extends Activity
{
    /**
     * Gets the text typed, when it is not blank.
     */
    public interface InputCallback
    {
        void onInput(String text);
    }

    /**
     * Told when the error dialog is closed.
     */
    public interface ErrorCallback
    {
        void onErrorClosed();
    }

    /**
     * Holds only the most recent progress dialog; showing another one replaces this reference.
     */
    ProgressDialog progressDialog;

    public final void showProgressDialog(String message)
    {
        // Shown at once with no title.
        progressDialog = ProgressDialog.show(this, null, message);
    }

    public final ProgressDialog getProgressDialog()
    {
        return progressDialog;
    }

    public final void showMessageDialog(String title, String message)
    {
        // A null listener on OK just closes the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public final void showInputDialog(String title, String note, String text, InputCallback callback)
    {
        EditText edit = new EditText(this);
        // Keeps the typed name to one line.
        edit.setSingleLine(true);
        edit.setText(text);
        // Cancel has no listener, so it closes the dialog without calling the callback.
        new AlertDialog.Builder(this).setTitle(title).setMessage(note).setView(edit)
                .setPositiveButton(android.R.string.ok, new InputListener(edit, callback))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public final void showErrorDialog(String title, String message, ErrorCallback callback)
    {
        // setCancelable(false) blocks the back key and touches outside the dialog, leaving OK as
        // the only way the user can close it.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new ErrorListener(callback)).show();
    }

    /**
     * The message of a failed cloud call.
     */
    public final void showError(ApiResult result)
    {
        // The app name is the title and the result's message is the body.
        showMessageDialog(getString(R.string.app_name), result.getMessage());
    }

    static final class InputListener implements DialogInterface.OnClickListener
    {
        final EditText edit;
        final InputCallback callback;

        InputListener(EditText edit, InputCallback callback)
        {
            this.edit = edit;
            this.callback = callback;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which)
        {
            // The text is trimmed before both the check and the callback; for example, "  Kitchen
            // " arrives as "Kitchen", and all blanks are dropped.
            String text = edit.getText().toString().trim();
            if(text.length() > 0)
            {
                callback.onInput(text);
            }
        }
    }

    static final class ErrorListener implements DialogInterface.OnClickListener
    {
        final ErrorCallback callback;

        ErrorListener(ErrorCallback callback)
        {
            this.callback = callback;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which)
        {
            // The callback must be non-null, because it is called without a check.
            callback.onErrorClosed();
        }
    }
}
