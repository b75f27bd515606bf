/*
 * Adapts a Kotlin lambda to View.OnClickListener and passes the clicked view through unchanged.
 */
package app.core

import android.view.View

class ButtonClickListener(val callback: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        callback(view)
    }
}
