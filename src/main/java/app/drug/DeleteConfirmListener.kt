/*
 * Handles the yes button of the delete dialog. It asks the repository to delete one drug, and when
 * the delete answer reaches baseResult it reloads the list and shows the answer's text.
 */
package app.drug

import android.content.DialogInterface
import android.widget.Toast
import androidx.lifecycle.Observer
import com.lannoren.medicobook.model.BaseModel

class DeleteConfirmListener(private val drugFragment: DrugFragment, private val customerDrugsId: String):
    DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.cancel()
        drugFragment.viewModel.apply {
            repository.deleteDrug(customerDrugsId, ForwardBaseResult(this))
        }
        // One observer serves every delete: a second one would fire at once with the last answer.
        if (drugFragment.viewModel.baseResult.hasObservers()) return
        drugFragment.viewModel.baseResult.observe(drugFragment, Observer<BaseModel>{
            // Only an answer whose description is 145 reloads the list and shows a toast; any
            // other answer is ignored here.
            if (it.description == 145){
                drugFragment.viewModel.repository.getAllDrugs(ForwardDrugsResult(drugFragment.viewModel))
                Toast.makeText(drugFragment.requireContext(),it.descriptionStatus,Toast.LENGTH_LONG).show()
            }
        })
    }
}
