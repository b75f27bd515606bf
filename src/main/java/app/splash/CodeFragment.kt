/*
 * Takes the verification code the user typed and logs in with the mobile number stored in user
 * preferences, sharing the activity-scoped IntroViewModel with the phone screen. A button click
 * checks the code length, shows the progress bar and passes a TokenResultHandler to the
 * repository's login, and that handler later sets either errorMessage or finished. An errorMessage
 * hides the bar and shows a toast, while finished hides the keyboard, closes this activity and
 * opens MainActivity.
 */
package app.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.util.ViewHelper
import com.lannoren.medicobook.R
import com.lannoren.medicobook.ui.main.MainActivity

class CodeFragment : Fragment() {


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The view model is taken from the activity, so this is the same instance the phone screen
        // used, with any LiveData values it already holds.
        val viewModel = ViewModelProvider(requireActivity()).get(IntroViewModel::class.java)
        ViewHelper.onClick(view.findViewById<Button>(R.id.sendCodeBtn)) {
            view.findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE
            val editText = view.findViewById<EditText>(R.id.randCode)
            // Only the length is checked, so "123" or "12345" stops here with a toast and hides
            // the bar again, while any four characters go on to login.
            if (editText.text.length != 4) {
                Toast.makeText(
                    context,
                    "کد باید ۴ رقم باشد",
                    Toast.LENGTH_SHORT
                ).show()
                view.findViewById<ProgressBar>(R.id.pb).visibility = View.INVISIBLE
                return@onClick
            }

            val code = editText.text.toString()
            // The number comes from userPref rather than from this screen, so it must already be
            // stored there by the time the code is sent.
            val number = viewModel.repository.userPref.mobile
            viewModel.repository.login(number, code, TokenResultHandler(viewModel))
        }
        // A failed login is shown here, since the phone screen that observed errors is gone. An
        // error left from that screen is cleared first so it is not shown again.
        viewModel.errorMessage.value = null
        viewModel.errorMessage.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (it == null) return@Observer
            view.findViewById<ProgressBar>(R.id.pb).visibility = View.INVISIBLE
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        })
        // finished holds no value; TokenResultHandler sets it to null on success, and that
        // assignment still notifies this observer.
        viewModel.finished.observe(viewLifecycleOwner, androidx.lifecycle.Observer<Void> {
            requireActivity().also { activity ->
                activity.getSystemService(Context.INPUT_METHOD_SERVICE)
                    .also { inputManager: Any? ->
                        (inputManager as InputMethodManager).hideSoftInputFromWindow(
                            (activity.currentFocus ?: View(activity)).windowToken,
                            0
                        )
                    }
                // The login activity is finished before MainActivity starts, so it is not left
                // behind the main screen.
                activity.finish()
                startActivity(Intent(activity, MainActivity::class.java))
            }
        })
    }
}
