/*
 * Shows the rules text. The title gets a bold font from the app assets, the back image pops the
 * parent fragment's child back stack, and the condition of the RulesModel delivered through
 * SharedViewModel.rulesLiveData goes into textView52. Because the observer uses
 * viewLifecycleOwner, it is removed when the view is destroyed, so a late response doesn't touch a
 * view that no longer exists.
 */
package app.doctor.detail

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.util.ViewHelper
import com.lannoren.medicobook.R

class RulesFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rules, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val textView51: TextView = requireView().findViewById(R.id.textView51)
        // The font is loaded from the assets again each time the view is created.
        textView51.typeface =
            Typeface.createFromAsset(
                context!!.assets,
                "font/SANS_BOLD.ttf"
            )

        val back: ImageView = requireView().findViewById(R.id.back)
        ViewHelper.onClick(back) {
            parentFragment!!.childFragmentManager.popBackStack()
        }

        // This view model is scoped to this fragment, not to the parent fragment or the activity,
        // so its rulesLiveData is this fragment's own.
        val viewModel = ViewModelProvider(this).get(SharedViewModel::class.java)
        viewModel.rulesLiveData.observe(viewLifecycleOwner, Observer { rulesModel ->
            val textView52: TextView = requireView().findViewById(R.id.textView52)
            textView52.text = rulesModel.condition
        })
        // Rules are fetched on every view creation. Only successful responses reach rulesLiveData, so
        // after a failure textView52 keeps its layout text.
        viewModel.repository.getRules {
            if (it != null && it.isSuccessful) {
                viewModel.rulesLiveData.setValue(it.body())
            }
        }
    }
}
