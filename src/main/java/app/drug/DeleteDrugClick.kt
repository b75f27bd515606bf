/*
 * Opens a confirmation dialog for one drug. Only the positive button runs DeleteConfirmListener;
 * the negative button just closes the dialog.
 */
package app.drug

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.lannoren.medicobook.model.Drug

class DeleteDrugClick(private val adapter: DrugListAdapter,private val drug: Drug): (View) -> Unit{
    override fun invoke(view: View) {
        // Built before the dialog so that it carries this row's customerDrugsId.
        val confirmListener = DeleteConfirmListener(adapter.drugFragment,drug.customerDrugsId)
        AlertDialog.Builder(adapter.drugFragment.requireContext())
            .setMessage("آیا از حذف داروی مورد نظر اطمینان دارید؟")
            .setPositiveButton("بله", confirmListener)
            .setNegativeButton("نه", null)
            .show()
    }
}
