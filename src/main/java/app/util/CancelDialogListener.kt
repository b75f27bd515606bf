/*
 * Click handler for a dialog's cancel control: it either finishes the whole activity, or cancels
 * the dialog and then runs onCancel.
 */
package app.util

import android.app.Activity
import android.view.View

class CancelDialogListener(
    val shouldFinish: Boolean, val activity: Activity,
    val dialog: androidx.appcompat.app.AlertDialog, val onCancel: () -> Unit
) : (View) -> Unit {
    override fun invoke(v: View) {
        // When shouldFinish is true, neither dialog.cancel nor onCancel runs.
        if (shouldFinish)
            activity.finish()
        else {
            dialog.cancel()
            onCancel()
        }
    }

}
