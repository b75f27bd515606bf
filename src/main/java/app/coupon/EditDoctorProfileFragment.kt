/*
 * Runs the doctor-profile editing screen. DetailViewModel loads the profile, and the result is
 * fanned out to three tab fragments for coupons, work plan and profile. Expertise is then fetched
 * for the profile tab. While started, the fragment listens on EventBus for coupon delete requests
 * and confirms them before asking the view model to remove the coupon. A picked photo is
 * compressed to a local JPEG off the main thread and uploaded as a multipart part. viewModel is
 * created in onViewCreated, so every path that uses it runs after that or waits for it.
 */
package app.coupon

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.ViewIds
import app.doctor.detail.MapContainerFragment
import app.ui.tabs.FragmentTabAdapter
import app.util.AppState
import app.util.ProgressRequestBody
import com.lannoren.medicobook.R
import com.lannoren.medicobook.view.CustomTabLayout
import com.lannoren.medicobook.view.CustomViewPager
import com.squareup.picasso.Picasso
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the progress listener for the photo upload body built in onActivityResult.
 */
class EditDoctorProfileFragment : Fragment(), ProgressRequestBody.ProgressListener {

    /**
     * Assigned in onViewCreated; onHiddenChanged checks isInitialized because it can run before
     * that.
     */
    lateinit var viewModel: DetailViewModel

    /**
     * Assigned by the background job before uploadImage is called, so the imageLiveData observer
     * finds it set when a success result arrives.
     */
    lateinit var photoFile: File
    /**
     * Matches the code passed to startActivityForResult, so onActivityResult can tell the picker's
     * result apart.
     */
    val pickImageRequestCode = 76
    /**
     * The tab fragments are built once with this fragment and kept, so observers push data into
     * the same instances the pager shows; each carries a title argument.
     */
    val couponFragment: AddCouponFragment = AddCouponFragment().apply {
        arguments = Bundle().apply {
            putString("title", "بن تخفیف")
        }
    }

    val planFragment: AddWorkPlanFragment = AddWorkPlanFragment().apply {
        arguments = Bundle().apply {
            putString("title", "برنامه کاری")
        }
    }

    val profileFragment: DrSubProfileFragment = DrSubProfileFragment().apply {
        arguments = Bundle().apply {
            putString("title", "پروفایل")
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onStart() {
        super.onStart()
        // Registered only while started, so delete events posted while the screen is stopped do
        // not reach this fragment.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)

    }

    /**
     * Carries the id of a coupon to delete. The delete runs only after the user confirms in
     * onDeleteCouponEvent.
     */
    data class DeleteCouponEvent(val couponId: String)

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_doctor_profile, container, false)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteCouponEvent(event: DeleteCouponEvent) {
        // Attached with this fragment as owner on each event; once removeData changes, the profile
        // is reloaded so the coupon list reflects the delete.
        viewModel.removeData.observe(this, Observer {
            viewModel.fetchDoctorProfile()
        })

        AlertDialog.Builder(context!!)
                .setMessage("آیا از حذف کوپن مورد نظر اطمینان دارید؟")
                .setPositiveButton("بله", DialogInterface.OnClickListener { dialog, which ->
                    dialog.cancel()
                    // Removal runs only from the positive button; the negative button has no
                    // listener and just closes the dialog.
                    viewModel.removeCoupon(event.couponId)
                })
                .setNegativeButton("نه", null)
                .create()
                .show()
    }

    /**
     * The container ClickHandler adds screens into: mapContainer when the parent is a
     * MapContainerFragment, otherwise stepContainer, also when there is no parent.
     */
    val containerId: Int
        get() {
            val parent = parentFragment
            return if (parent != null) {
                if (parent is MapContainerFragment) R.id.mapContainer else R.id.stepContainer
            } else {
                R.id.stepContainer
            }
        }


    /**
     * Reloads the profile each time the fragment is shown again, for example when the back stack
     * is popped after ClickHandler hid it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            // The retry repeats every 100 ms until viewModel is set, with no limit on attempts.
            if (this::viewModel.isInitialized) {
                viewModel.fetchDoctorProfile()
            } else {
                // the view model is not ready yet, try again shortly
                Handler().postDelayed({ onHiddenChanged(false) }, 100)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Must be set before the observers below and before onHiddenChanged can use it.
        viewModel = ViewModelProvider(this).get(DetailViewModel::class.java)

        super.onViewCreated(view, savedInstanceState)

        // While loading, the layout is hidden and the spinner shown. When loading ends, the views
        // are not changed here; ShowLayoutRunnable is posted with this fragment after 200 ms.
        viewModel.loadingData.observe(viewLifecycleOwner, Observer {
            if (it) {
                requireView().findViewById<ConstraintLayout>(ViewIds.layout).visibility = View.INVISIBLE
                requireView().findViewById<ProgressBar>(ViewIds.pb).visibility = View.VISIBLE
            } else {
                Handler().postDelayed(ShowLayoutRunnable(this), 200)
            }
        })

        requireView().findViewById<ImageView>(ViewIds.edit_profile_back).setOnClickListener(ClickHandler(0, this))


        val tabs = listOf(couponFragment, planFragment, profileFragment)
        // The pager uses the child fragment manager, so the tab fragments are owned by this
        // fragment.
        requireView().findViewById<CustomViewPager>(ViewIds.dr_vp).adapter = FragmentTabAdapter(childFragmentManager, tabs)

        // A limit of 3 with three tabs keeps every tab page loaded at once.
        requireView().findViewById<CustomViewPager>(ViewIds.dr_vp).offscreenPageLimit = 3
        // Index 2 is profileFragment in tabs, so the screen opens on the profile tab.
        requireView().findViewById<CustomViewPager>(ViewIds.dr_vp).currentItem = 2
        requireView().findViewById<CustomTabLayout>(ViewIds.dr_tabLayout).setupWithViewPager(requireView().findViewById<CustomViewPager>(ViewIds.dr_vp))

        viewModel.doctorProfileData.observe(viewLifecycleOwner, Observer {
            // An error result leaves the screen as it was. For any other result, null coupon and
            // plan lists are replaced with empty lists before being passed on. Expertise is
            // fetched only after a profile arrives.
            if (it.result != "error") {
                if (it.list.thumb != null) {
                    // The thumb URL is also kept in AppState.imageUrl besides being shown here.
                    AppState.imageUrl = it.list.thumb

                    Picasso.get().load(it.list.thumb).into(requireView().findViewById<ImageView>(ViewIds.edt_dr_img), null)
                }
                profileFragment.showProfile(it.list)
                if (it.list.coupon == null) it.list.coupon = arrayListOf()
                couponFragment.showCoupons(it.list.coupon!!)
                if (it.list.plans == null) it.list.plans = arrayListOf()
                planFragment.showPlans(it.list.plans!!)
                viewModel.fetchExpertise()
            }
        })

        viewModel.expertiseData.observe(viewLifecycleOwner, Observer {
            // Expertise goes only to the profile tab.
            profileFragment.notifyExpertise(it)
        })

        viewModel.imageLiveData.observe(viewLifecycleOwner, Observer {
            // With ?., a null result counts as not successful. On success the image is shown from
            // the local photoFile, not downloaded again.
            if (it?.result == "success") {
                Picasso.get().load(photoFile).into(requireView().findViewById<ImageView>(ViewIds.edt_dr_img), null)
            }
        })

        requireView().findViewById<Button>(ViewIds.button).setOnClickListener(ClickHandler(1, this))


        // Shows a full-width dialog first; only its button9 starts the image picker, and the
        // dialog is dismissed once the picker is launched.
        requireView().findViewById<ImageButton>(ViewIds.change_img).setOnClickListener {
            val dialog = Dialog(requireContext())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.upload_warning)
            val lp = dialog.window!!.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT

            dialog.window!!.attributes = lp
            dialog.findViewById<Button>(R.id.button9).setOnClickListener {
                val photoPickerIntent = Intent(Intent.ACTION_PICK)
                photoPickerIntent.type = "image/*"
                startActivityForResult(photoPickerIntent, pickImageRequestCode)
                dialog.dismiss()
            }

            dialog.show()

        }

        requireView().findViewById<ImageView>(ViewIds.profile_analyse).setOnClickListener(ClickHandler(2, this))

        // The first load; later ones come from onHiddenChanged when the screen is shown again.
        viewModel.fetchDoctorProfile()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled picks and other request codes are ignored.
        if (requestCode == this.pickImageRequestCode && resultCode == Activity.RESULT_OK) {

            val selectedImage: Uri? = data!!.data

            // Decoding, compressing and writing the image all run off the main thread, with the
            // context taken now, as the screen may be left before they end.
            val context = requireContext()
            GlobalScope.launch {
                val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, selectedImage)
                val stream = ByteArrayOutputStream()
                // The bitmap is written as JPEG at quality 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)

                val path = context.filesDir.toString()
                // The name is a random number from 0 to 1000, for example 417.jpg. If that file
                // already exists, createNewFile leaves it and the stream below overwrites it.
                photoFile = File(path + "/" + (0..1000).random() + ".jpg")
                photoFile.createNewFile()
                FileOutputStream(photoFile).use { fos ->
                    fos.write(stream.toByteArray())
                }

                // The body reports progress to this fragment. The part is sent under the form
                // field file with the file's own name.
                val fileBody = ProgressRequestBody(photoFile, this@EditDoctorProfileFragment)
                val filePart = MultipartBody.Part.createFormData("file", photoFile.name, fileBody)
                // The upload result comes back through imageLiveData, observed in onViewCreated.
                viewModel.uploadImage("profile", filePart)

            }

        }
    }

    /**
     * Progress updates arrive here but are not shown.
     */
    override fun onUploadProgress(progress: Int) {
    }
}
