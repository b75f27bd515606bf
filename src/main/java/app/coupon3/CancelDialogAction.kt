/*
 * Click handler that cancels the dialog it was given, whatever view was clicked.
 */
package app.coupon3

import android.app.Dialog
import android.view.View

class CancelDialogAction(private val dialog: Dialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.cancel()
    }

}
