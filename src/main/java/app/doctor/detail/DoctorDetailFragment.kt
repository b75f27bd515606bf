/*
 * Shows one doctor's profile screen. When the view is created, it asks the repository for the
 * detail of the id in its arguments, and DoctorDetailLoadHandler puts the reply into
 * DoctorDetailViewModel. The observer here then fills every view, builds the coupon, comment and
 * work plan tabs, wires the contact buttons, and swaps the progress bar for the content. Views are
 * reached through findCachedView, which keeps each lookup in viewCache until onDestroyView empties
 * it. Bookmark state lives in isBookmarked: each loaded detail sets it, and each successful toggle
 * reported through bookmarkLiveData flips it and redraws the button through updateBookmarkButton.
 */
package app.doctor.detail

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.core.ViewIds
import app.hospital.detail.CouponListFragment
import app.ui.tabs.FragmentTabAdapter
import app.core.onClick
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.DoctorDetailModel
import com.lannoren.medicobook.view.CustomTabLayout
import com.lannoren.medicobook.view.WrapContentHeightViewPager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.util.ViewHelper
import com.squareup.picasso.Picasso

/**
 * A fragment representing a single Doctor detail screen.
 */
class DoctorDetailFragment : Fragment() {

    companion object {
        /**
         * Stores the id under the "id" key that onViewCreated reads back. A fragment created any
         * other way lacks that key, and onViewCreated then throws on its !! checks.
         */
        @JvmStatic
        fun newInstance(id: String): DoctorDetailFragment {

            val args = Bundle()
            args.putString("id", id)

            val fragment = DoctorDetailFragment()
            fragment.arguments = args

            return fragment
        }

        /**
         * Redraws the bookmark button from the flag. One label goes with the filled bookmark icon
         * and the other with the outline icon, both in the right-hand drawable slot, which is the
         * third argument of setCompoundDrawablesWithIntrinsicBounds. The fragment's view must
         * exist, because a null lookup fails the Button cast.
         */
        @JvmStatic
        fun updateBookmarkButton(fragment: DoctorDetailFragment, isBookmarked: Boolean) {
            if (isBookmarked) {
                (fragment.findCachedView(ViewIds.detail_bookmark) as Button).text = "نشان شده"
                (fragment.findCachedView(ViewIds.detail_bookmark) as Button)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bookmark_black_18dp, 0)
            } else {
                (fragment.findCachedView(ViewIds.detail_bookmark) as Button).text = "نشان کردن"
                (fragment.findCachedView(ViewIds.detail_bookmark) as Button)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bookmark_border_black_18dp, 0)
            }
            (fragment.findCachedView(ViewIds.detail_bookmark) as Button).setPadding(0, 0, 22, 0)
        }
    }

    /**
     * Assigned in onViewCreated. The observers and click handlers registered there read it, so
     * none of them can run before it is set.
     */
    private lateinit var viewModel: DoctorDetailViewModel
    /**
     * Local copy of the bookmark state that the button label follows. It is overwritten by each
     * loaded detail and flipped on each successful toggle.
     */
    private var isBookmarked = false
    /**
     * Map from view id to the view found for it. findCachedView creates it on first use, and
     * onDestroyView empties it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The cached views belong to the hierarchy being destroyed. If they stayed, a recreated view
     * would be updated through the old, detached widgets.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying viewCache makes findCachedView look every view up again in root on its next call.
        viewCache?.clear()
    }

    // Looks a view up in the fragment's root view once and keeps it for later calls
    fun findCachedView(id: Int): View? {
        // viewCache starts out null, and the first call creates it, so the !! reads below never
        // see null.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            // With no root, this returns null and caches nothing. A null result from findViewById is
            // stored but reads back as missing, so it is looked up again next time.
            val root = this.view ?: return null
            // Searches the whole root hierarchy. For example, the first
            // findCachedView(ViewIds.detail_title) searches the tree, and later calls return the
            // stored entry.
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * attachToRoot is false because the fragment machinery adds the returned view to container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.doctor_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        ViewHelper.applyStyle(findCachedView(ViewIds.detail_title) as TextView)
        // model
        val viewModelProvider = ViewModelProvider(this)
        // ViewModelProvider(this) scopes the model to this fragment. Its LiveData values therefore
        // outlive a recreation of the view for as long as the fragment itself remains.
        viewModel = viewModelProvider.get(DoctorDetailViewModel::class.java)
        val id = arguments!!.getString("id")!!

        // observe
        viewModel.repository.fetchDoctorDetail(id, DoctorDetailLoadHandler(viewModel))

        // Observed with viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        // A new view registers a new observer, and LiveData hands it the last stored detail as
        // soon as it starts. Every lookup inside therefore has a live view.
        viewModel.doctorDetailLiveData.observe(viewLifecycleOwner, object : Observer<DoctorDetailModel> {
            override fun onChanged(detailModel: DoctorDetailModel) {
                // The server's isBookmark replaces the local state on every load, overriding any
                // earlier toggles.
                isBookmarked = detailModel.data.isBookmark
                updateBookmarkButton(this@DoctorDetailFragment, isBookmarked)
                (findCachedView(ViewIds.detail_title) as TextView).text = detailModel.data.name
                // Picasso loads the image asynchronously into detail_img, and the null argument
                // means no callback is run on success or failure.
                Picasso.get().load(detailModel.data.image).into(findCachedView(ViewIds.detail_img) as ImageView, null)
                (findCachedView(ViewIds.detail_viewPager) as WrapContentHeightViewPager).offscreenPageLimit = 3


                // The three tab fragments are created again on each detail change. With
                // offscreenPageLimit 3 and only three pages, all of them stay attached once
                // created.
                val couponFragment = CouponListFragment.newInstance("بن تخفیف", detailModel.coupon)
                val commentFragment = CommentFragment.newInstance("نظرات کاربران" ,detailModel.data.doctorId ,  detailModel.comments,
                    detailModel.data.countComment ,detailModel.data.rate , CommentType.DOCTOR)
                val plans = detailModel.plans
                val workPlan = WorkPlanFragment()
                // WorkPlanFragment gets its title under "title" and the plans as a parcelable list
                // under "plans".
                val args = Bundle()
                args.putString("title", "برنامه کاری")
                args.putParcelableArrayList("plans", plans)
                workPlan.arguments = args
                // The list order sets the tab positions: 0 is coupons, 1 is comments and 2 is the
                // work plan. So currentItem = 2 below opens the work plan tab first. The adapter
                // gets childFragmentManager, which makes the tabs child fragments of this one.
                val tabs = listOf<Fragment>(couponFragment, commentFragment, workPlan)

                (findCachedView(ViewIds.detail_viewPager) as WrapContentHeightViewPager).adapter = FragmentTabAdapter(childFragmentManager, tabs)
                (findCachedView(ViewIds.detail_viewPager) as WrapContentHeightViewPager).currentItem = 2
                (findCachedView(ViewIds.detail_tabLayout) as CustomTabLayout).setupWithViewPager(
                    findCachedView(ViewIds.detail_viewPager) as WrapContentHeightViewPager)


                // INVISIBLE hides the call button but keeps its place in the layout.
                if (detailModel.data.telephone.isEmpty())
                    (findCachedView(ViewIds.detail_call) as ImageButton).visibility = View.INVISIBLE


                (findCachedView(ViewIds.detail_call) as ImageButton).onClick {

                    // Picks one contact channel in a fixed order: telephone, telegram, whatsapp,
                    // website, instagram, then email. The first non-empty field wins and the rest
                    // are ignored. For example, an empty telephone with telegram set opens the
                    // telegram link even if email is also set. If every field is empty, the click
                    // does nothing.
                    when {
                        detailModel.data.telephone.isNotEmpty() -> {
                            // ACTION_DIAL opens the dialer with the number filled in, without
                            // placing the call.
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:${detailModel.data.telephone}")
                            it.context.startActivity(intent)
                        }
                        detailModel.data.telegram.isNotEmpty() -> {
                            it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/${detailModel.data.telegram}")))
                        }
                        detailModel.data.whatsapp.isNotEmpty() -> {
                            it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=${detailModel.data.whatsapp}")))
                        }
                        detailModel.data.website.isNotEmpty() -> {
                            // The website string is parsed as given, with no scheme added.
                            it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(detailModel.data.website)))
                        }
                        detailModel.data.instagram.isNotEmpty() -> {
                            val uri = Uri.parse("http://instagram.com/_u/${detailModel.data.instagram}")
                            val instagramIntent = Intent(Intent.ACTION_VIEW, uri)
                            // Binding the intent to one package makes startActivity throw when
                            // that app is absent. The catch then opens the plain profile URL with
                            // no package set.
                            instagramIntent.setPackage("com.instagram.android")

                            try {
                                it.context.startActivity(instagramIntent)
                            } catch (e: Exception) {
                                it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/${detailModel.data.instagram}")))
                            }
                        }
                        detailModel.data.email.isNotEmpty() -> {
                            val emailIntent = Intent(Intent.ACTION_SEND)
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(detailModel.data.email))
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "کاربر با موفقیت وارد شد")
                            emailIntent.putExtra(Intent.EXTRA_TEXT, "سلام! کاربر  با موفقیت وارد شد")
                            emailIntent.type = "text/html"
                            // Follows the same pattern as the instagram branch. The package-bound
                            // send is tried first, and the mailto view intent is the fallback when
                            // it throws.
                            emailIntent.setPackage("com.google.android.gm")
                            try {
                                it.context.startActivity(emailIntent)

                            } catch (e: Exception) {
                                it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + detailModel.data.email)))
                            }
                        }
                    }
                }

                (findCachedView(ViewIds.exp) as TextView).text = detailModel.data.expertise_info_g
                (findCachedView(ViewIds.detail_expertise) as TextView).text = detailModel.data.expertise

                // When an email is present, textView10 shows the address and opens a chooser on
                // click. When it is absent, both the text and its icon imageView76 leave the
                // layout through GONE.
                if (detailModel.data.email.isNotEmpty()) {
                    (findCachedView(ViewIds.textView10) as TextView).text = detailModel.data.email
                    (findCachedView(ViewIds.textView10) as TextView).onClick {
                        val mailIntent = Intent(Intent.ACTION_SEND)
                        mailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(detailModel.data.email))
                        mailIntent.putExtra(Intent.EXTRA_SUBJECT, "کاربر با موفقیت وارد شد")
                        mailIntent.putExtra(Intent.EXTRA_TEXT, "سلام! کاربر  با موفقیت وارد شد")
                        mailIntent.type = "text/html"
                        mailIntent.setPackage("com.google.android.gm")
                        // createChooser asks the user to pick a target instead of launching one
                        // directly.
                        it.context.startActivity(Intent.createChooser(mailIntent, "Select Source:"))
                    }
                } else {
                    (findCachedView(ViewIds.textView10) as TextView).visibility = View.GONE
                    (findCachedView(ViewIds.imageView76) as ImageView).visibility = View.GONE
                }



                if (detailModel.data.telephone.isNotEmpty()) {
                    val phone = findCachedView(ViewIds.detail_phone) as TextView
                    phone.text = detailModel.data.telephone
                    // A click on the number text performs a click on detail_call, so it runs the
                    // same ordered dispatch as the call button.
                    phone.onClick(CallButtonClickListener(this@DoctorDetailFragment))

                } else {
                    (findCachedView(ViewIds.detail_phone) as TextView).visibility = View.GONE
                }

                // Each contact icon below follows the same rule: a non-empty field attaches a
                // click handler, and an empty one sets the icon GONE.
                if (detailModel.data.instagram.isNotEmpty()) {
                    (findCachedView(ViewIds.instagram) as ImageView).onClick {
                        val uri = Uri.parse("http://instagram.com/_u/${detailModel.data.instagram}")
                        val instagramIntent = Intent(Intent.ACTION_VIEW, uri)
                        instagramIntent.setPackage("com.instagram.android")

                        try {
                            it.context.startActivity(instagramIntent)
                        } catch (e: Exception) {
                            it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/${detailModel.data.instagram}")))
                        }
                    }
                } else {
                    (findCachedView(ViewIds.instagram) as ImageView).visibility = View.GONE
                }
                if (detailModel.data.telegram.isNotEmpty()) {
                    (findCachedView(ViewIds.telegrm) as ImageView).onClick {
                        it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/${detailModel.data.telegram}")))
                    }
                } else {
                    (findCachedView(ViewIds.telegrm) as ImageView).visibility = View.GONE
                }

                if (detailModel.data.website.isNotEmpty()) {

                    (findCachedView(ViewIds.web) as ImageView).onClick {
                        it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(detailModel.data.website)))
                    }
                } else {
                    (findCachedView(ViewIds.web) as ImageView).visibility = View.GONE
                }
                if (detailModel.data.whatsapp.isNotEmpty()) {
                    (findCachedView(ViewIds.whatsapp) as ImageView).onClick {
                        val packageManager = it.context.packageManager
                        val searchIntent = Intent(Intent.ACTION_WEB_SEARCH)
                        searchIntent.data = Uri.parse("https://api.whatsapp.com/send?phone=${detailModel.data.whatsapp}")
                        // Asks the package manager whether any activity handles a web search for
                        // the send link. With none, the market search URI is started instead.
                        // Otherwise the link itself is opened with ACTION_VIEW.
                        val activities = packageManager.queryIntentActivities(searchIntent, PackageManager.MATCH_DEFAULT_ONLY)
                        if (activities.isEmpty()) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse("market://search?q=com.whatsapp")
                            it.context.startActivity(intent)
                        } else {
                            val url = "https://api.whatsapp.com/send?phone=${detailModel.data.whatsapp}"
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(url)
                            }
                            it.context.startActivity(intent)
                        }
                    }
                } else {
                    (findCachedView(ViewIds.whatsapp) as ImageView).visibility = View.GONE
                }

                // An empty description removes the text along with its two icons, imageView100 and
                // imageView78.
                if (detailModel.data.description.isNotEmpty()) {
                    (findCachedView(ViewIds.detail_desc) as TextView).text = detailModel.data.description
                } else {
                    (findCachedView(ViewIds.imageView100) as ImageView).visibility = View.GONE
                    (findCachedView(ViewIds.detail_desc) as TextView).visibility = View.GONE
                    (findCachedView(ViewIds.imageView78) as ImageView).visibility = View.GONE
                }

                // Email is not part of this check. For example, if the description and all five
                // fields are empty, the branch above sets imageView78 to GONE and this one sets it
                // to INVISIBLE, so it takes up space again.
                if (detailModel.data.telephone.isEmpty() &&
                    detailModel.data.website.isEmpty() &&
                    detailModel.data.telegram.isEmpty() &&
                    detailModel.data.instagram.isEmpty() && detailModel.data.whatsapp.isEmpty()) {

                    (findCachedView(ViewIds.imageView78) as ImageView).visibility = View.INVISIBLE
                }

                (findCachedView(ViewIds.pb) as ProgressBar).visibility = View.INVISIBLE
                (findCachedView(ViewIds.detail_layout) as ConstraintLayout).visibility = View.VISIBLE
            }
        })

        // Receives the outcome of the last toggle request from BookmarkResultHandler. True flips
        // isBookmarked and redraws the button, while false leaves it unchanged. For example, with
        // isBookmarked false, a tap followed by a success reply delivers true, and the button
        // switches to the bookmarked label and filled icon.
        viewModel.bookmarkLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(bookmarkSuccess: Boolean) {
                if (bookmarkSuccess) {
                    isBookmarked = !isBookmarked
                    updateBookmarkButton(this@DoctorDetailFragment, isBookmarked)
                }
            }
        })


        (findCachedView(ViewIds.detail_bookmark) as Button).onClick {
            // Sends the same id the detail was loaded with. The button changes only when
            // bookmarkLiveData later reports success, not on the tap itself.
            viewModel.repository.toggleBookmark(id, BookmarkResultHandler(viewModel))
        }

        (findCachedView(ViewIds.detail_back) as ImageView).onClick {
            // Pops the parent fragment's child back stack, so this fragment must be hosted as a
            // child fragment. With no parent, the !! throws.
            parentFragment!!.childFragmentManager.popBackStack()

        }

    }
}
