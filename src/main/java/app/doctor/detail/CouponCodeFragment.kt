/*
 * Lets the user enter a coupon code and shows the server's description for it. The check button
 * sends non-empty text through the view model's repository. A successful response body goes into
 * liveDataCheck, whose observer casts it to BaseModel and shows its descriptionStatus as a
 * message. The back image pops the parent fragment's child back stack.
 */
package app.doctor.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.BaseAndroidViewModel
import app.util.ViewHelper
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.BaseModel

class CouponCodeFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_check_coupon_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ViewModelProvider(this) scopes the view model to this fragment, so liveDataCheck is not
        // shared with the parent or the activity.
        val viewModel =
            ViewModelProvider(this).get(BaseAndroidViewModel::class.java)
        val editText: EditText = requireView().findViewById(R.id.editText)

        val textView67: TextView = requireView().findViewById(R.id.textView67)
        ViewHelper.applyStyle(textView67)
        val imageView96: ImageView = requireView().findViewById(R.id.imageView96)
        ViewHelper.onClick(imageView96) {
            parentFragment!!.childFragmentManager.popBackStack()
        }
        viewModel.liveDataCheck
            .observe(viewLifecycleOwner, Observer { data ->
                ViewHelper.showMessage(this, (data as BaseModel).descriptionStatus!!)
            })
        val button: Button = requireView().findViewById(R.id.button8)
        ViewHelper.onClick(button) {
            // Empty input sends no request, and a failed or null response posts nothing, so no
            // message appears in either case.
            if (editText.text.isNotEmpty()) {
                viewModel.repository.checkCouponCode(editText.text.toString()) {
                    if (it != null && it.isSuccessful) {
                        viewModel.liveDataCheck.setValue(it.body())
                    }
                }
            }
        }
    }
}
