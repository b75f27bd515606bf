/*
 * Short aliases for the view click helper and the fragment message helper.
 */
package app.extensions

import android.view.View
import androidx.fragment.app.Fragment
import app.core.onClick
import app.util.ViewHelper

fun View.click(action: (View) -> Unit) = onClick(action)

fun Fragment.msg(text: String) = ViewHelper.showMessage(this, text)
