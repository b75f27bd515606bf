/*
 * Shows one hospital's details. On view creation it requests the record for the id passed through
 * newInstance, then fills the screen when detailLiveData delivers it. The reply sets the bookmark
 * button, title, image, a three-page tab pager and contact actions, each hidden when its field is
 * empty. Bookmark taps go through BookmarkClickListener to the repository, and a true
 * bookmarkResult flips the local flag and the button. The content layout appears, and the progress
 * bar goes away, only once a detail has arrived.
 */
package app.hospital.detail

import android.content.Intent
import android.content.Intent.ACTION_DIAL
import android.content.Intent.ACTION_VIEW
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.ViewIds
import app.ui.tabs.FragmentTabAdapter
import app.doctor.detail.CommentFragment
import app.doctor.detail.CommentType
import app.doctor.detail.HospitalFragment
import app.util.RoundedCornersTransform
import app.core.onClick
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.HospitalDetailModel
import com.lannoren.medicobook.view.CustomTabLayout
import com.lannoren.medicobook.view.WrapContentHeightViewPager
import com.squareup.picasso.Picasso

class HospitalDetailFragment : Fragment() {
    /**
     * The local bookmark state. Each detail delivery sets it, and each successful toggle reply
     * flips it.
     */
    var bookmarked = false

    companion object {
        /**
         * Stores the id in arguments under "id". onViewCreated reads it with !!, so the fragment
         * must be built through this method.
         */
        @JvmStatic
        fun newInstance(id: String): HospitalDetailFragment {
            val frag = HospitalDetailFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            frag.arguments = bundle
            return frag
        }

        /**
         * Sets the button label and end icon from the flag. It calls requireView, so it throws if
         * the fragment has no view.
         */
        fun updateBookmarkButton(frag: HospitalDetailFragment, bookmark: Boolean) {
            if (bookmark) {
                frag.requireView().findViewById<Button>(ViewIds.detail_bookmark).text = "نشان شده"
                frag.requireView().findViewById<Button>(ViewIds.detail_bookmark).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bookmark_black_18dp, 0)
            } else {
                frag.requireView().findViewById<Button>(ViewIds.detail_bookmark).text = "نشان کردن"
                frag.requireView().findViewById<Button>(ViewIds.detail_bookmark).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bookmark_border_black_18dp, 0)
            }
            frag.requireView().findViewById<Button>(ViewIds.detail_bookmark).setPadding(0, 0, 22, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hospital_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        //ViewModelProvider instance
        val viewModel = ViewModelProvider(this)[HospitalDetailViewModel::class.java]
        // Throws if the arguments or the id are missing.
        val id = this.arguments!!.getString("id")!!
        // The request is made on every view creation. Its reply is not returned here but lands in
        // detailLiveData through DetailResultHandler.
        viewModel.repository.getHospitalDetail(id, DetailResultHandler(viewModel))
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed, and a new
        // view gets the held value again.
        viewModel.detailLiveData.observe(viewLifecycleOwner, Observer<HospitalDetailModel> { model ->
            bookmarked = model.data.isBookmark
            updateBookmarkButton(this, bookmarked)
            requireView().findViewById<TextView>(ViewIds.detail_title).text = model.data.name
            Picasso.get().load(model.data.image).transform(RoundedCornersTransform(10, 10)).noFade().into(requireView().findViewById<ImageView>(ViewIds.detail_img), null)
            // Keeps all three tab pages alive, so switching tabs does not rebuild them.
            requireView().findViewById<WrapContentHeightViewPager>(ViewIds.detail_viewPager).offscreenPageLimit = 3
            val frags = listOf<Fragment>(
                CouponListFragment.newInstance("بن تخفیف", model.coupon),
                CommentFragment.newInstance("نظرات کاربران", model.data.hospitalId, model.comments, model.data.countComment, model.data.rate.toString(), CommentType.HOSPITAL),
                HospitalFragment.getInstance("خدمات", model.sections)
            )
            // The pages are children of this fragment and are held by its childFragmentManager.
            requireView().findViewById<WrapContentHeightViewPager>(ViewIds.detail_viewPager).adapter = FragmentTabAdapter(childFragmentManager, frags)
            // Indexes run 0 to 2, so this opens on the HospitalFragment page built from
            // model.sections.
            requireView().findViewById<WrapContentHeightViewPager>(ViewIds.detail_viewPager).currentItem = 2
            requireView().findViewById<CustomTabLayout>(ViewIds.detail_tabLayout).setupWithViewPager(requireView().findViewById<WrapContentHeightViewPager>(ViewIds.detail_viewPager))

            // An empty telephone hides the call button. Otherwise a tap opens the dialer with the
            // number filled in, without placing the call.
            if (model.data.telephone.isEmpty()) {
                requireView().findViewById<ImageButton>(ViewIds.detail_call).visibility = GONE
            } else {
                requireView().findViewById<ImageButton>(ViewIds.detail_call).onClick {
                    val intent = Intent(ACTION_DIAL, "tel:${model.data.telephone}".toUri())
                    startActivity(intent)
                }
            }
            // An empty field hides both its text and its icon. The address, description and
            // night-open rows below follow the same pattern.
            if (model.data.email.isEmpty()) {
                requireView().findViewById<TextView>(ViewIds.textView55).visibility = GONE
                requireView().findViewById<ImageView>(ViewIds.imageView80).visibility = GONE
            } else {
                requireView().findViewById<TextView>(ViewIds.textView55).text = model.data.email
            }
            if (model.data.address.isNotEmpty()) {
                requireView().findViewById<TextView>(ViewIds.textView10).text = model.data.address
            } else {
                requireView().findViewById<TextView>(ViewIds.textView10).visibility = GONE
                requireView().findViewById<ImageView>(ViewIds.imageView79).visibility = GONE
            }
            if (model.data.telephones.isNotEmpty()) {
                requireView().findViewById<TextView>(ViewIds.phone).text = model.data.telephones
            } else {
                requireView().findViewById<TextView>(ViewIds.phone).visibility = GONE
            }
            if (model.data.instagram.isNotEmpty()) {
                requireView().findViewById<ImageView>(ViewIds.instagram).onClick {
                    val intent = Intent(ACTION_VIEW, Uri.parse(model.data.instagram))
                    startActivity(intent)
                }
            } else {
                requireView().findViewById<ImageView>(ViewIds.instagram).visibility = GONE
            }
            if (model.data.telegram.isNotEmpty()) {
                requireView().findViewById<ImageView>(ViewIds.telegrm).onClick {
                    startActivity(Intent(ACTION_VIEW, "tg://resolve?domain=${model.data.telegram}".toUri()))
                }
            } else {
                requireView().findViewById<ImageView>(ViewIds.telegrm).visibility = GONE
            }
            // A null or empty website hides the web icon.
            if (model.data.website != null && model.data.website!!.isNotEmpty()) {
                requireView().findViewById<ImageView>(ViewIds.web).onClick {
                    val uri = if("http" in model.data.website!!) model.data.website!!.toUri() else "http://${model.data.website}".toUri()
                    startActivity(Intent(ACTION_VIEW, uri))
                }
            } else {
                requireView().findViewById<ImageView>(ViewIds.web).visibility = GONE
            }
            if (model.data.whatsapp.isNotEmpty()) {
                requireView().findViewById<ImageView>(ViewIds.whatsapp).onClick {
                    startActivity(Intent(ACTION_VIEW, Uri.parse("whatsapp://send?abid=${model.data.whatsapp}&text=")))
                }
            } else {
                requireView().findViewById<ImageView>(ViewIds.whatsapp).visibility = GONE
            }
            if (model.data.description.isNotEmpty()) {
                requireView().findViewById<TextView>(ViewIds.desc).text = model.data.description
            } else {
                requireView().findViewById<TextView>(ViewIds.desc).visibility = GONE
                requireView().findViewById<ImageView>(ViewIds.imageView81).visibility = GONE
                requireView().findViewById<ImageView>(ViewIds.imageView98).visibility = GONE
            }
            // Only the exact string "false" hides the night row; any other value leaves it shown.
            if (model.data.nightOpen == "false") {
                requireView().findViewById<TextView>(ViewIds.night).visibility = GONE
                requireView().findViewById<ImageView>(ViewIds.imageView84).visibility = GONE
                requireView().findViewById<ImageView>(ViewIds.imageView99).visibility = GONE
            }
            // If either coordinate is empty, the directions button is hidden. Otherwise a tap
            // starts Google Maps navigation to lat,long.
            if (model.data.lat.isEmpty() || model.data.long.isEmpty()) {
                requireView().findViewById<ImageButton>(ViewIds.detail_directions).visibility = GONE
            } else {
                requireView().findViewById<ImageButton>(ViewIds.detail_directions).onClick {
                    val intent = Intent(ACTION_VIEW, Uri.parse("google.navigation:q=${model.data.lat},${model.data.long}"))
                    startActivity(intent)
                }
            }
            // This runs only after a detail arrives, so the spinner stays up and the content stays
            // hidden until the request succeeds.
            requireView().findViewById<ProgressBar>(ViewIds.pb).visibility = INVISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.detail_layout).visibility = VISIBLE
        })

        // A false reply leaves the state alone. A true one flips the local flag rather than
        // reading the state from the server.
        viewModel.bookmarkResult.observe(viewLifecycleOwner, Observer<Boolean> { result ->
            if (result) {
                bookmarked = !bookmarked
                updateBookmarkButton(this, bookmarked)
            }
        })

        // Registered at once, before the detail arrives, with the same id as the request.
        requireView().findViewById<Button>(ViewIds.detail_bookmark).onClick(BookmarkClickListener(viewModel, id))
        // leave this screen through the parent fragment's back stack
        requireView().findViewById<ImageView>(ViewIds.detail_back).onClick {
            // Throws if the fragment has no parent. Popping an empty back stack does nothing.
            parentFragment!!.childFragmentManager.popBackStack()
        }
    }
}
