package app.coupon

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.coupon2.CouponAddFragment
import app.coupon2.CouponEditorViewModel
import app.coupon3.CouponAdapter
import app.doctor.detail.MapContainerFragment
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.CouponModel
import com.lannoren.medicobook.ui.main.MainActivity

class AddCouponFragment : Fragment() {

    private lateinit var viewModel: CouponEditorViewModel
    private lateinit var couponForm: CouponAddFragment
    private lateinit var coupons: ArrayList<CouponModel>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_add_coupon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel =
            ViewModelProvider(this).get(CouponEditorViewModel::class.java)
        view.findViewById<ImageView>(R.id.add_dr_coupon).apply {
            setOnClickListener {
                couponForm = CouponAddFragment()
                // The form is added through the grandparent's child fragment manager, so this
                // fragment must sit two fragment levels deep; otherwise the !! calls throw.
                val transaction =
                    parentFragment!!.parentFragment!!.childFragmentManager.beginTransaction()
                // Under the map screen the form goes into the map container instead of the step container
                transaction.add(
                    if (parentFragment!!.parentFragment != null && parentFragment!!.parentFragment!! is MapContainerFragment)
                        R.id.mapContainer else R.id.stepContainer,
                    couponForm
                ).apply {
                    // Back-stacking the transaction lets Back remove the form and show the hidden
                    // parent again.
                    addToBackStack(null)
                    // The parent is hidden rather than removed, so its state survives while the
                    // form is shown.
                    hide(parentFragment!!)
                    commit()
                }
            }
        }

    }

    fun showCoupons(coupons: ArrayList<CouponModel>) {
        // If the view is not created yet, this retries every 100 ms until the list view exists,
        // or until this fragment is destroyed.
        if (view?.findViewById<RecyclerView>(R.id.coupon_rv) != null) {
            // The placeholder text shows only while the list is empty; the list is stored and
            // shown even when it is empty.
            requireView().findViewById<TextView>(R.id.textView40).visibility =
                if (coupons.size == 0) View.VISIBLE else View.GONE
            run {
                // The list is stored so a delete removes the item from the same list the adapter
                // shows.
                this.coupons = coupons
                requireView().findViewById<RecyclerView>(R.id.coupon_rv).apply {
                    adapter = CouponAdapter(
                        (activity as MainActivity?)!!,
                        this@AddCouponFragment.coupons,
                        true
                    ) { coupon ->
                        AlertDialog.Builder(activity)
                            .setMessage("آیا میخواهید این کوپن را حذف کنید؟")
                            .setPositiveButton("بله") { _, _ ->
                                var sent = false
                                viewModel.getDeleteLiveData()
                                    .observe(viewLifecycleOwner, object : Observer<Any> {
                                        // This runs on the next submit result, and then removes
                                        // itself. A later submit therefore cannot remove another
                                        // coupon. The result an earlier delete left is handed over
                                        // as soon as this is registered, and is skipped.
                                        override fun onChanged(t: Any?) {
                                            if (!sent) return
                                            this@AddCouponFragment.coupons.remove(coupon)
                                            showCoupons(this@AddCouponFragment.coupons)
                                            viewModel.getDeleteLiveData().removeObserver(this)
                                        }
                                    })
                                // Deletion starts only after the observer is attached.
                                sent = true
                                viewModel.deleteCoupon(coupon.coponId)
                            }.setNegativeButton("نه", null).create().show()
                    }
                }
            }
        } else if (lifecycle.currentState != Lifecycle.State.DESTROYED)
            Handler().postDelayed({ showCoupons(coupons) }, 100)
    }

}
