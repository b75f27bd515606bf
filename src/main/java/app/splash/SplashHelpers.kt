package app.splash

import android.view.View
import androidx.fragment.app.Fragment
import app.core.onClick
import app.util.ViewHelper

fun setClickListener(view: View, action: (View) -> Unit) = view.onClick(action)

fun showMessage(fragment: Fragment, text: String) = ViewHelper.showMessage(fragment, text)
