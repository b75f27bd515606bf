package app.drug

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.util.ViewHelper
import com.lannoren.medicobook.R

/**
 * The add-drug screen that DrugFragment opens: the name field offers server suggestions in a
 * popup, and save sends the drug and goes back to the list.
 */
class AddDrugFragment : Fragment() {

    /**
     * The suggestion list under the name field; DrugNameSetter dismisses it when a name is picked.
     */
    var popupWindow: PopupWindow? = null

    /**
     * Set by save, so that a result left in the shared view model by an earlier visit is ignored.
     */
    private var saving = false

    override fun onDestroyView() {
        popupWindow?.dismiss()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.add_drug_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The same owner as DrugFragment's, so both screens share one DrugViewModel.
        val viewModel = ViewModelProvider(parentFragment!!).get(DrugViewModel::class.java)
        val drugName = view.findViewById<AppCompatEditText>(ViewIds.drug_name)

        drugName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty())
                    viewModel.repository.getSuggestions(s.toString(), ForwardSuggestionResult(viewModel))
            }
        })

        viewModel.suggestionResult.observe(viewLifecycleOwner, Observer {
            val text = drugName.text.toString()
            popupWindow?.dismiss()
            // A name already in the list (one just picked, or typed in full) needs no popup.
            if (text.isEmpty() || it.list.isEmpty() || it.list.any { suggestion -> suggestion.name == text })
                return@Observer
            val list = layoutInflater.inflate(R.layout.suggestion_popup, null) as RecyclerView
            list.adapter = SuggestionAdapter(it.list, DrugNameSetter(this))
            popupWindow = PopupWindow(list, drugName.width, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                isOutsideTouchable = true
                showAsDropDown(drugName)
            }
        })

        ViewHelper.onClick(view.findViewById<Button>(ViewIds.drug_save)) {
            val name = drugName.text.toString()
            val period = view.findViewById<EditText>(ViewIds.drug_period).text.toString().toIntOrNull()
            if (name.isEmpty() || period == null) {
                ViewHelper.showMessage(this, "لطفا نام دارو و فاصله مصرف را وارد کنید")
                return@onClick
            }
            saving = true
            viewModel.repository.addDrug(
                name,
                view.findViewById<EditText>(ViewIds.drug_description).text.toString(),
                period,
                view.findViewById<EditText>(ViewIds.drug_time).text.toString(),
                ForwardAddDrugResult(viewModel)
            )
        }

        viewModel.addDrugResult.observe(viewLifecycleOwner, Observer {
            if (!saving) return@Observer
            saving = false
            Toast.makeText(requireContext(), it.descriptionTxt, Toast.LENGTH_LONG).show()
            // Back to the list, which DrugFragment fetches again once it is shown.
            if (it.result == "success")
                parentFragment!!.childFragmentManager.popBackStack()
        })

        ViewHelper.onClick(view.findViewById<ImageView>(ViewIds.add_drug_back)) {
            parentFragment!!.childFragmentManager.popBackStack()
        }
    }
}
