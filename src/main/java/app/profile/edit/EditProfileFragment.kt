/*
 * Lets the user edit their profile. The view model's repository loads the profile,
 * ProfileLoadAction posts it to profileLiveData, and an observer fills the form. Confirm checks
 * that both names are present, sends the fields through updateProfile, and EditProfileResultAction
 * posts the answer; its observer shows a message and clicks the back button, which pops this
 * screen off the parent's back stack. The bookmark and coupon buttons open their screens in the
 * container that containerId picks.
 */
package app.profile.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.bookmark.BookmarkFragment
import app.core.ViewIds
import app.coupon3.BoughtCouponFragment
import app.util.ViewHelper
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.EditProfileModel
import stepcontainer.StepContainerFragment

class EditProfileFragment : Fragment() {

    /**
     * Screens opened from here go into stepContainer when this is the profile tab's child, and into
     * mapContainer otherwise.
     */
    private val containerId: Int
        get() = if (parentFragment is StepContainerFragment) R.id.stepContainer else R.id.mapContainer

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen pauses, using the focused view's window token, or
        // a new View's when nothing has focus.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var view = requireActivity().currentFocus
        if (view == null) {
            view = View(requireActivity())
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.edit_profile_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The list order carries the gender code: position 1 is selected when the profile's gender
        // is "1", and the selected position is sent back as the code.
        view.findViewById<AppCompatSpinner>(ViewIds.gender_spn).adapter =
                ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, listOf("مرد", "زن"))

        ViewHelper.applyStyle(view.findViewById<TextView>(ViewIds.textView11))

        val viewModel = ViewModelProvider(this)
                .get(EditProfileViewModel::class.java)

        // A load starts each time the view is created, and the observer below is tied to the
        // view's lifecycle. A recreated view also gets the last loaded profile as soon as it
        // observes.
        viewModel.repository.loadProfile(ProfileLoadAction(viewModel))
        viewModel.profileLiveData.observe(viewLifecycleOwner, Observer {
            view.findViewById<EditText>(ViewIds.profile_first).setText(it.firstname)
            view.findViewById<EditText>(ViewIds.profile_last).setText(it.lastname)
            view.findViewById<EditText>(ViewIds.profile_education).setText(it.edu)
            view.findViewById<EditText>(ViewIds.profile_email).setText(it.email)
            // Any other gender value leaves the spinner at position 0, where the new adapter
            // starts.
            if (it.gender == "1") view.findViewById<AppCompatSpinner>(ViewIds.gender_spn).setSelection(1)
        })

        ViewHelper.onClick(view.findViewById<Button>(ViewIds.confirm_change)) {
            val first = view.findViewById<EditText>(ViewIds.profile_first)
            val last = view.findViewById<EditText>(ViewIds.profile_last)
            // Only first and last name are required; email and education may be sent empty.
            if (first.text.isEmpty() ||
                    last.text.isEmpty()) {
                ViewHelper.showMessage(this, "لطفا نام و نام خانوادگی خود را وارد کنید")
                return@onClick
            }
            val email = view.findViewById<EditText>(ViewIds.profile_email).text.toString()
            // For example, the second item gives position 1, which is sent as "1".
            val gender = view.findViewById<AppCompatSpinner>(ViewIds.gender_spn)!!.selectedItemPosition.toString()
            val name = first.text.toString()
            val family = last.text.toString()
            val education = view.findViewById<EditText>(ViewIds.profile_education).text.toString()
            viewModel.repository.updateProfile(
                    email,
                    gender,
                    name,
                    family,
                    education,
                    EditProfileResultAction(viewModel))
            // One observer serves every save, for as long as this screen: a second one would fire at
            // once with the last answer.
            if (viewModel.editResultLiveData.hasObservers()) return@onClick
            // The owner is the fragment itself, not viewLifecycleOwner, so this observer stays
            // registered across view recreation, which the hasObservers check relies on.
            viewModel.editResultLiveData.observe(
                    this, Observer<EditProfileModel> {
                ViewHelper.showMessage(this, "تغییرات اعمال شد")
                // Reuses the back button's handler to leave the screen once a save succeeds.
                requireView().findViewById<ImageView>(ViewIds.edit_profile_back).performClick()
            })
        }

        ViewHelper.onClick(view.findViewById(ViewIds.edit_profile_back)) {
            // Pops the newest entry of the parent's child back stack.
            parentFragment!!.childFragmentManager.popBackStack()
        }

        ViewHelper.onClick(view.findViewById(ViewIds.profile_bookmark)) {
            // Replace forms one back-stack entry, so Back restores this screen.
            parentFragment!!.childFragmentManager.beginTransaction()
                    .replace(containerId, BookmarkFragment())
                    .addToBackStack(null)
                    .commit()
        }

        ViewHelper.onClick(view.findViewById(ViewIds.profile_coupon)) {
            parentFragment!!.childFragmentManager.beginTransaction()
                    .replace(containerId, BoughtCouponFragment())
                    .addToBackStack(null)
                    .commit()
        }
    }
}
