/*
 * Hosts one profile-editing step in its stepContainer frame, choosing EditDoctorProfileFragment
 * when the stored token starts with "dr" and EditProfileFragment otherwise.
 */
package stepcontainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.coupon.EditDoctorProfileFragment
import app.profile.edit.EditProfileFragment
import app.util.UserPref
import com.lannoren.medicobook.R

class StepContainerFragment : Fragment() {
    /**
     * The choice is made once, when this fragment is constructed, so a later token change does not
     * swap the step.
     */
    @JvmField val stepFragment =
        if (UserPref.getInstance().token.startsWith("dr"))
            EditDoctorProfileFragment()
        else
            EditProfileFragment()


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_step_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.beginTransaction()
            .replace(R.id.stepContainer, stepFragment)
            .commit()

    }

    /**
     * Hidden and shown changes of this container are passed directly to the step so it can react
     * to them.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        stepFragment.onHiddenChanged(hidden)
    }
}
