package app.drug

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.lannoren.medicobook.model.Drug

class DeleteDrugClick(private val adapter: DrugListAdapter,private val drug: Drug): (View) -> Unit{
    override fun invoke(p1: View) {
        // Only the positive button deletes; the negative button has no listener and just closes
        // the dialog.
        val notDoneConfirmListener = DeleteConfirmListener(adapter.drugFragment,drug.customerDrugsId)
        AlertDialog.Builder(adapter.drugFragment.requireContext())
            .setMessage("آیا از حذف داروی مورد نظر اطمینان دارید؟")
            .setPositiveButton("بله", notDoneConfirmListener)
            .setNegativeButton("نه", null)
            .show()
    }
}
