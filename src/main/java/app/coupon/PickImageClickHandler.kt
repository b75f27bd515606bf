/*
 * Click handler for a dialog option that opens the system image picker for a result under the
 * owner's pickImageRequestCode, then cancels the dialog.
 */
package app.coupon

import android.app.Dialog
import android.content.Intent
import android.provider.MediaStore
import android.view.View

class PickImageClickHandler(private val owner: EditDoctorProfileFragment, private val dialog: Dialog) : (View) -> Unit {
    override fun invoke(it: View) {
        val pick = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        owner.startActivityForResult(pick, owner.pickImageRequestCode)
        dialog.cancel()
    }

}
