package app.util

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.core.onClick

/** The click, message and font helpers the screens share. */
object ViewHelper {
    fun onClick(view: View, action: (View) -> Unit) = view.onClick(action)

    fun showMessage(fragment: Fragment, text: String) =
        Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()

    /** The bold face the titles use. */
    fun applyStyle(textView: TextView) {
        textView.typeface = Typeface.createFromAsset(textView.context.assets, "font/SANS_BOLD.ttf")
    }

    fun showDialog(dialogBuilder: AlertDialog.Builder) = dialogBuilder.show()
}
