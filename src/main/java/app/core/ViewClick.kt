package app.core

import android.view.View

/** Runs [action] with the clicked view. */
fun View.onClick(action: (View) -> Unit) = setOnClickListener(ButtonClickListener { action(it!!) })
