/*
 * Puts a chosen name into the add form's name field, then closes popupWindow, which must be
 * non-null by then.
 */
package app.drug

import androidx.appcompat.widget.AppCompatEditText
import app.core.ViewIds

class DrugNameSetter(private val addDrugFragment: AddDrugFragment): (String) -> Unit{
    override fun invoke(name: String) {
        addDrugFragment.requireView().findViewById<AppCompatEditText>(ViewIds.drug_name).setText(name)
        addDrugFragment.popupWindow!!.dismiss()
    }
}
