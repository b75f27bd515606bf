/*
 * Fills the info tab of the coupon detail screen from the CouponDetailModel passed in its "detail"
 * argument, and runs the buy flow. Prices go to a circular seek bar and to text views. The
 * description, time, condition and address sections are each hidden when their text is empty, and
 * a navigation icon is shown only when both coordinates are present. The buy button opens a
 * condition dialog whose confirm button is wired to BuyCouponAction with a CouponDialogState built
 * from this fragment, the parent's view model and the model. It must sit inside a
 * CouponDetailFragment, because it casts its parent to that type to get the view model.
 */
package app.coupon3

import android.app.Dialog
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.util.AppState
import app.util.NavigationHelper
import app.util.ViewHelper
import com.mapbox.mapboxsdk.geometry.LatLng
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.CouponDetailModel
import com.lannoren.medicobook.ui.main.MainActivity
import com.lannoren.medicobook.view.CircleSeekBar
import com.squareup.picasso.Picasso
import app.core.ViewIds

class CouponDetailInfoFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_coupon_detail_sub, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the parent is any other fragment type; the parent's lateinit
        // viewModel is already set, because the parent creates this tab only after assigning it.
        val viewModel = (parentFragment as CouponDetailFragment).viewModel
        // The model is required: a missing argument throws here before any view is filled.
        val model = arguments!!.getParcelable<CouponDetailModel>("detail")!!

        // Progress is reset to 0 before the new max is applied, so a stale progress from an
        // earlier binding is not kept.
        requireView().findViewById<CircleSeekBar>(ViewIds.circular).apply { progress = 0 }
        requireView().findViewById<CircleSeekBar>(ViewIds.circular).apply {
            // Commas and outer spaces are stripped before parsing, e.g. " 150,000 " becomes
            // "150000" and then 150000; any other separator or a decimal point makes toInt throw
            // NumberFormatException.
            max = model.list.price.trim()
                .replace(",", "").toInt()
        }
        requireView().findViewById<CircleSeekBar>(ViewIds.circular).invalidate()
        requireView().findViewById<TextView>(ViewIds.textView47).apply {
            text = model.list.price
            // The or keeps any paint flags already set and adds the strike-through, so the
            // original price shows crossed out next to the new price.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        requireView().findViewById<TextView>(ViewIds.textView48).apply {
            // The bold font is loaded from the assets folder by path, each time this view is
            // bound.
            typeface =
                Typeface.createFromAsset(context!!.assets, "font/SANS_BOLD.ttf")
        }
        requireView().findViewById<TextView>(ViewIds.textView48).apply { text = model.list.newPrice }

        // When the coupon cannot be bought, the button is made INVISIBLE: it keeps its place in
        // the layout, and its click handler below is still attached.
        if (!model.list.canBuy)
            requireView().findViewById<Button>(ViewIds.buy_coupon).apply { visibility = View.INVISIBLE }
        requireView().findViewById<CircleSeekBar>(ViewIds.circular).apply {
            // The new price is parsed the same way as the max, so the bar shows the new price
            // measured against the original price; a malformed new price throws here as well.
            setProgressDisplayAndInvalidate(
                model.list.newPrice.trim()
                    .replace(",", "").toInt()

            )
        }

        requireView().findViewById<CircleSeekBar>(ViewIds.circular).apply {
            setSeekBarChangeListener(object :
                CircleSeekBar.OnSeekBarChangeListener {
                // Every progress change, including programmatic ones, shows the raw number as a
                // message.
                override fun onProgressChanged(seekBar: CircleSeekBar, progress: Int, fromUser: Boolean) {
                    ViewHelper.showMessage(this@CouponDetailInfoFragment, progress.toString())
                }
                override fun onStartTrackingTouch(seekBar: CircleSeekBar) {}
                override fun onStopTrackingTouch(seekBar: CircleSeekBar) {}
            })
        }
        //region set image color
        requireView().findViewById<ImageView>(ViewIds.imageView54)
            .setColorFilter(ContextCompat.getColor(context!!, R.color.colorBlue))
        requireView().findViewById<ImageView>(ViewIds.imageView55)
            .setColorFilter(ContextCompat.getColor(context!!, R.color.colorBlue))
        requireView().findViewById<ImageView>(ViewIds.imageView56)
            .setColorFilter(ContextCompat.getColor(context!!, R.color.colorBlue))
        requireView().findViewById<ImageView>(ViewIds.imageView57)
            .setColorFilter(ContextCompat.getColor(context!!, R.color.colorBlue))
        //endregion

        requireView().findViewById<TextView>(ViewIds.detail_title).apply { text = model.list.coponTitle }
        requireView().findViewById<TextView>(ViewIds.detail_author).apply { text = model.list.name }
        requireView().findViewById<TextView>(ViewIds.detail_rate).apply { text = model.list.rate }
        requireView().findViewById<TextView>(ViewIds.days).apply { text = model.list.days }
        // The label wraps the count, so a count of 12 reads as the label followed by 12.
        requireView().findViewById<TextView>(ViewIds.detail_buy_count).apply { text = "تعداد خرید ${model.list.countUsed} نفر" }
        requireView().findViewById<TextView>(ViewIds.detail_desc).apply { text = model.list.description.trim() }
        requireView().findViewById<TextView>(ViewIds.detail_condition).apply { text = model.list.condition.trim() }
        requireView().findViewById<TextView>(ViewIds.detail_call).apply { text = model.list.address.trim() }
        requireView().findViewById<TextView>(ViewIds.detail_days).apply { text = model.list.daysTime.trim() }


        // The check uses the untrimmed length, so only a truly empty string hides the section; the
        // text, its heading and its icon are hidden together so that no empty heading is left.
        if (model.list.description.length == 0) {
            requireView().findViewById<TextView>(ViewIds.detail_desc).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.textView12).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.imageView54).visibility = View.GONE
        }
        if (model.list.daysTime.length == 0) {
            requireView().findViewById<TextView>(ViewIds.detail_days).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.textView18).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.imageView55).visibility = View.GONE
        }
        if (model.list.condition.length == 0) {
            requireView().findViewById<TextView>(ViewIds.detail_condition).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.textView14).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.imageView56).visibility = View.GONE
        }
        if (model.list.address.length == 0) {
            requireView().findViewById<TextView>(ViewIds.detail_call).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.textView16).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.imageView57).visibility = View.GONE
        }

        // navigation button only when the coupon has a location
        if (model.list.lat.isNotEmpty() && model.list.long.isNotEmpty()) {
            // Both coordinates are parsed only when the icon is clicked, so text that is not a
            // number throws then rather than here; the route runs from AppState.defaultLocation to
            // the coupon.
            requireView().findViewById<ImageView>(ViewIds.imageView65)
                .setColorFilter(ContextCompat.getColor(context!!, R.color.colorBlue))
            requireView().findViewById<ImageView>(ViewIds.imageView65).visibility = View.VISIBLE
            ViewHelper.onClick(requireView().findViewById<ImageView>(ViewIds.imageView65)) {

                NavigationHelper.openNavigation(
                    activity!!,
                    AppState.defaultLocation, LatLng(
                        model.list.lat.toDouble(),
                        model.list.long.toDouble()
                    )
                )
            }
        } else {
            requireView().findViewById<ImageView>(ViewIds.imageView65).visibility = View.GONE
        }
        // icon by coupon type
        if (model.list.type == "1") {
            // Only the exact string "1" selects the stethoscope icon; any other value, including
            // an empty one, gets the hospital icon.
            Picasso.get().load(R.drawable.stethoscope).into(requireView().findViewById<ImageView>(ViewIds.imageView58)
            )
        } else {
            Picasso.get().load(R.drawable.hospital).into(requireView().findViewById<ImageView>(ViewIds.imageView58)
            )
        }

        ViewHelper.onClick(requireView().findViewById<Button>(ViewIds.buy_coupon)) {
            // Buy flow: this dialog shows conditionToBuy. Confirming (button4) buys the coupon and
            // shows its code.
            val dialog = Dialog(
                context!!
            )
            // A window feature must be requested before setContentView, so this call has to stay
            // above the layout being set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.coupon_condition_dialog)
            // The attributes are changed and then assigned back, which is what applies the full
            // width and wrap-content height to the dialog window.
            val lp = dialog.window!!.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog.window!!.attributes = lp
            // The close icon cancels the condition dialog without starting a purchase.
            ViewHelper.onClick(dialog.findViewById<ImageView>(R.id.imageView112), CancelDialogAction(dialog))
            // The condition text comes from the top-level model, not from model.list like the
            // other fields.
            dialog.findViewById<TextView>(R.id.textView50).text = model.conditionToBuy
            ViewHelper.onClick(dialog.findViewById<Button>(R.id.button4)) {
                // region dialog custom
                val dialogBuilder = AlertDialog.Builder(requireContext())
                // Inflated with a null root, so the layout is attached only once the builder's
                // dialog is shown.
                val customLayout: View = layoutInflater.inflate(R.layout.coupon_completion_dialog, null)
                dialogBuilder.setView(customLayout)
                // The completion dialog that its own buttons close, once it is shown below.
                lateinit var completion: AlertDialog
                // Reads completion, which is assigned from ViewHelper.showDialog below; this
                // listener can only run once that dialog is on screen, after the assignment.
                customLayout.findViewById<Button>(R.id.button7).setOnClickListener {
                    // After closing, it switches MainActivity to tab 2 with its ticketFragment,
                    // then puts BoughtCouponFragment into the map fragment's container with a
                    // back-stack entry, the same steps as ShowBoughtCouponsAction.
                    completion.dismiss()
                    (requireActivity() as MainActivity).selectTab(
                        2,
                        (requireActivity() as MainActivity).ticketFragment,
                        R.drawable.home_selected
                    )
                    (requireActivity() as MainActivity).mapFragment.childFragmentManager.beginTransaction()
                        .replace(R.id.mapContainer, BoughtCouponFragment())
                        .addToBackStack(null)
                        .commit()

                }
                // This icon only closes the completion dialog, with no navigation.
                customLayout.findViewById<ImageView>(R.id.imageView115).setOnClickListener {
                    completion.dismiss()
                }

                // Cancelable, so the back key or an outside tap can also close the completion
                // dialog.
                dialogBuilder.setCancelable(true)
                // end region dialog custom
                dialog.cancel()
                // The condition dialog is cancelled first, so only the completion dialog stays on
                // screen.
                completion = ViewHelper.showDialog(dialogBuilder = dialogBuilder)


            }
            // Confirming buys the coupon: BuyCouponAction takes over button4 from the handler
            // above (a completion dialog that sent no request), sends buyCoupon and shows the code.
            ViewHelper.onClick(dialog.findViewById<Button>(R.id.button4), BuyCouponAction(CouponDialogState(this, viewModel, model, this), dialog))
            // Shown only after the close icon, the condition text and the confirm handlers are all
            // set up.
            dialog.show()

        }

    }
}
