/*
 * Shows one coupon's detail screen, given the coupon id in its arguments. When the view is created
 * it gets a CouponViewModel, registers an observer on detailLiveData and only then starts the
 * repository fetch with a ResultHandler built on that view model. When a model arrives, the
 * observer sets the title, shows or hides the image slider, and builds a two-tab pager of a
 * comments fragment and a CouponDetailInfoFragment that receives the whole model. The progress bar
 * is hidden and the detail layout shown only then. The viewModel field is also read by the info
 * child through parentFragment.
 */
package app.coupon3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.ViewIds
import app.doctor.detail.CommentFragment
import app.doctor.detail.CommentType
import app.ui.tabs.FragmentTabAdapter
import app.util.ViewHelper
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.CouponDetailModel
import com.lannoren.medicobook.view.CustomTabLayout
import com.lannoren.medicobook.view.CustomViewPager
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimations
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView

class CouponDetailFragment : Fragment() {

    /**
     * Assigned at the start of onViewCreated; CouponDetailInfoFragment reads it through its
     * parent, and the info tab is created only inside the observer, after this assignment.
     */
    lateinit var viewModel: CouponViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_coupon_detail, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passing this scopes the view model to this fragment, so the child tab gets the same
        // instance by reading this field.
        viewModel = ViewModelProvider(this).get(CouponViewModel::class.java)
        ViewHelper.onClick(requireView().findViewById<ImageView>(ViewIds.back)) {
            // Pops the back stack of the parent fragment's child manager; the !! throws if this
            // fragment has no parent fragment.
            parentFragment!!.childFragmentManager.popBackStack()
        }
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed; each emission
        // rebuilds the slider adapter and the whole tab pager.
        viewModel.detailLiveData.observe(viewLifecycleOwner, Observer<CouponDetailModel> {

            requireView().findViewById<TextView>(ViewIds.textView54).apply {
                text = it.list.coponTitle
                ViewHelper.applyStyle(this)
            }

            // Only a non-empty image list shows the slider; an empty one sets GONE so the slider
            // takes no space in the layout.
            if (it.list.images.isNotEmpty()) {
                requireView().findViewById<SliderView>(ViewIds.coupon_detail_img).apply {
                    sliderAdapter = ImageAdapter(context!!, it.list.images)
                }
                requireView().findViewById<SliderView>(ViewIds.coupon_detail_img).setIndicatorAnimation(
                    IndicatorAnimations.WORM
                )
                requireView().findViewById<SliderView>(ViewIds.coupon_detail_img).setSliderTransformAnimation(
                    SliderAnimations.SIMPLETRANSFORMATION
                )
                requireView().findViewById<SliderView>(ViewIds.coupon_detail_img).visibility = View.VISIBLE
            } else {
                requireView().findViewById<SliderView>(ViewIds.coupon_detail_img).visibility = View.GONE
            }

            // Tab order matters: comments sit at index 0 and info at index 1, which is
            // selected below as the opening tab.
            val children = arrayOf(
                CommentFragment.newInstance(
                    "نظرات کاربران",
                    it.list.coponId,
                    it.list.comments,
                    it.list.countComment.toInt(),
                    it.list.rate,
                    CommentType.COUPON
                ),
                CouponDetailInfoFragment().apply {
                    // The info tab reads the model back from this "detail" key as a parcelable, so
                    // the key must stay the same in both files.
                    arguments = Bundle().apply {
                        putString("title", "اطلاعات")
                        putParcelable("detail", it)
                    }
                }

            ).asList()
            requireView().findViewById<CustomViewPager>(ViewIds.coupon_detail_viewPager).adapter =
                FragmentTabAdapter(childFragmentManager, children)
            requireView().findViewById<CustomViewPager>(ViewIds.coupon_detail_viewPager).currentItem = 1
            requireView().findViewById<CustomTabLayout>(ViewIds.coupon_detail_tableLayout).setupWithViewPager(
                requireView().findViewById<CustomViewPager>(
                    ViewIds.coupon_detail_viewPager
                )
            )



            // The spinner is hidden and the content shown only after a model has been delivered to
            // this observer.
            requireView().findViewById<ProgressBar>(ViewIds.pb).visibility = View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.detail_layout).visibility = View.VISIBLE
        })
        // Reads the id stored by newInstance; the double !! throws if the fragment was created
        // without those arguments or without the "coupon_id" key.
        viewModel.repository.getCouponDetail(arguments!!.getString("coupon_id")!!, ResultHandler(viewModel))
    }

    companion object {
        /**
         * Stores the id under "coupon_id", the key onViewCreated reads when it starts the fetch.
         */
        @JvmStatic
        fun newInstance(couponId: String) = CouponDetailFragment().apply {
            arguments = Bundle().apply {
                putString("coupon_id", couponId)
            }
        }
    }
}
