/*
 * Passes the name at the position captured at bind time to the adapter's callback.
 */
package app.drug

import android.view.View

class SuggestionClick(
    private val adapter: SuggestionAdapter,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.callback(adapter.list[position].name)
    }

}
