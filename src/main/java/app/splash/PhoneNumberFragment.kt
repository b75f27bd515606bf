/*
 * Collects a mobile number and a role, checks them, and asks the repository for a code through a
 * CodeResultHandler. It shares the activity-scoped IntroViewModel with the code screen; when
 * codeSent becomes true it swaps itself for CodeFragment in introFrame, and errorMessage values
 * are shown as toasts. Tapping the conditions link opens a dialog that requests the terms through
 * ConditionHandler and fills its text from the condition LiveData.
 */
package app.splash

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.util.ViewHelper
import com.lannoren.medicobook.R

class PhoneNumberFragment : Fragment() {


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_phone_number, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(this.requireActivity()).get(IntroViewModel::class.java)
        // Tapping the label beside the checkbox also toggles it, so either one can accept the
        // conditions.
        ViewHelper.onClick(view.findViewById<TextView>(R.id.text41)) {
            view.findViewById<CheckBox>(R.id.checkBox2).isChecked =
                !view.findViewById<CheckBox>(R.id.checkBox2).isChecked
        }
        view.findViewById<TextView>(R.id.textView53).apply {
            //underline the conditions text
            this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            ViewHelper.onClick(this) {
                //setting up and showing conditions dialog
                Dialog(requireContext()).apply {
                    this.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    this.setContentView(R.layout.conditions_dialog)
                    // The edited attributes are assigned back so the dialog window takes full
                    // width and content height.
                    this.window!!.attributes = this.window!!.attributes.also {
                        it.width = ViewGroup.LayoutParams.MATCH_PARENT
                        it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    ViewHelper.onClick(this.findViewById<ImageView>(R.id.imageView92)) {
                        this.cancel()
                    }
                    // This observer is bound to the fragment view's lifecycle, so it is removed
                    // when the dialog closes.
                    val conditionObserver = androidx.lifecycle.Observer<String> {
                        this.findViewById<TextView>(R.id.textView50).text =
                            it
                    }
                    // The observer is added before the request, so a condition already held from
                    // an earlier opening shows at once and the new reply replaces it.
                    viewModel.condition.observe(viewLifecycleOwner, conditionObserver)
                    // viewLifecycleOwner outlives each dialog, so without this removal every
                    // opening would leave one more observer writing into a closed dialog.
                    this.setOnDismissListener { viewModel.condition.removeObserver(conditionObserver) }
                    viewModel.repository.getConditions(ConditionHandler(viewModel))
                    this.show()
                }
            }
        }
        //define default spinner title
        val roles = arrayListOf(
            "ورود به عنوان",
            "کاربر عادی",
            "متخصص حوزه\u200cهای پزشکی، پیراپزشکی و کادر درمان"
        )
        val roleAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item, roles)
        view.findViewById<AppCompatSpinner>(R.id.appCompatSpinner).adapter = roleAdapter
        // The checks run in order: conditions accepted, role chosen, then length and prefix; the
        // first check that fails shows a message and nothing is sent.
        view.findViewById<Button>(R.id.sendCode).setOnClickListener {
            if (!view.findViewById<CheckBox>(R.id.checkBox2).isChecked) {
                ViewHelper.showMessage(this, "شما باید قوانین و مقررات را رعایت کنید")
                return@setOnClickListener
            }
            // Position 0 is the prompt title, so only 1 (regular user) or 2 (medical specialist)
            // is ever sent as the role to getCode.
            if (view.findViewById<AppCompatSpinner>(R.id.appCompatSpinner).selectedItemPosition == 0) {
                ViewHelper.showMessage(this, "لطفا یک راه ورود را انتخاب کنید")
                return@setOnClickListener
            }
            // Only length and prefix are checked: an 11-character entry starting with 09 passes,
            // 10 characters fail on length, and 11 starting with 08 fail on the prefix.
            if (view.findViewById<EditText>(R.id.edtNumber).text.length == 11) {
                if (view.findViewById<EditText>(R.id.edtNumber).text.startsWith("09")) {

                    viewModel.repository.getCode(
                        view.findViewById<EditText>(R.id.edtNumber).text.toString(),
                        view.findViewById<AppCompatSpinner>(R.id.appCompatSpinner).selectedItemPosition,
                        CodeResultHandler(
                            viewModel
                        )
                    )
                    // The progress bar stays visible until codeSent or an error emits.
                    view.findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE


                } else {
                    Toast.makeText(
                        activity,
                        "موبایل باید با ۰۹ شروع شود",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(activity, "موبایل باید ۱۱ رقم باشد", Toast.LENGTH_SHORT)
                    .show()
            }
        }
        // The bar is hidden for either value, but only true moves on. The add and remove run in
        // one transaction with the given animations, and since nothing is added to the back stack,
        // pressing back does not bring this screen back.
        viewModel.codeSent.observe(viewLifecycleOwner, Observer {
            view.findViewById<ProgressBar>(R.id.pb).visibility = View.INVISIBLE
            if (it) {
                requireActivity().supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                    .add(R.id.introFrame, CodeFragment())
                    .remove(this)
                    .commit()

            }
        })
        // Null values, such as the reset CodeFragment performs, are ignored; non-null ones come
        // from getCode or getConditions failures.
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            view.findViewById<ProgressBar>(R.id.pb).visibility = View.INVISIBLE
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
        })
    }

}
