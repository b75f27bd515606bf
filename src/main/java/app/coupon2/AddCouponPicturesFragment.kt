/*
 * Lets the user pick coupon pictures from the gallery, saves each one as a JPEG in app storage,
 * and uploads it through the coupon editor view model while a dialog shows upload progress. A
 * successful result adds the returned URL to imageUrls and maps it to a local file in fileByUrl,
 * and the image adapter reads both. In edit mode, existing coupon images fill the same structures
 * first. The view model comes from the parent CouponAddFragment, so this fragment must be hosted
 * by one.
 */
package app.coupon2

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.extensions.click
import app.extensions.msg
import app.util.ProgressRequestBody
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.CouponDetailForEditModel
import kotlinx.android.synthetic.main.fragment_add_coupon_pictures.*
import okhttp3.MultipartBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class AddCouponPicturesFragment : Fragment(), ProgressRequestBody.ProgressListener {
    lateinit var viewModel: CouponEditorViewModel
    lateinit var progressDialog: ProgressDialog


    var imageUrls = mutableListOf<String>()
    private val fileByUrl = hashMapOf<String, File>()
    /**
     * The adapter holds the same list instances as these fields. Because removeDuplicates refills
     * imageUrls in place and returns it, the later reassignments keep that shared list.
     */
    private val adapter = CouponImageAdapter(fileByUrl, imageUrls)
    private val files = mutableListOf<File>()


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_coupon_pictures, container, false)
    }

    // Removes duplicate entries in place, keeping the first occurrence order.
    fun <T> removeDuplicates(list: MutableList<T>): MutableList<T> {
        val set = LinkedHashSet<T>()
        set.addAll(list)
        list.clear()
        list.addAll(set)
        return list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code 77 matches the gallery intent started by add_dr_coupon.
        if (requestCode == 77 && resultCode == Activity.RESULT_OK) {
            progressDialog.show()
            val uri = data!!.data

            val ctx = context!!
            val bitmap = MediaStore.Images.Media.getBitmap(ctx.contentResolver, uri)
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            // The file is named with the current time in milliseconds, so picks made in different
            // milliseconds get separate files.
            val imageFile = File("${ctx.filesDir}/${System.currentTimeMillis()}.jpg")
            imageFile.createNewFile()
            FileOutputStream(imageFile).use { it.write(stream.toByteArray()) }
            // ProgressRequestBody reports back to onUploadProgress, which updates the dialog text
            // with the percent.
            val body = ProgressRequestBody(imageFile, this)
            val part = MultipartBody.Part.createFormData("file", imageFile.name, body)
            viewModel.uploadImage("copon", part)
            files.add(imageFile)
        }
    }

    override fun onUploadProgress(progress: Int) {
        progressDialog.setMessage("در حال آپلود عکس %$progress")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = (parentFragment as CouponAddFragment).viewModel
        progressDialog = ProgressDialog(context!!)

        arguments?.run {
            getParcelable<CouponDetailForEditModel>("model")?.data?.coponImages?.forEach {
                imageUrls.add(it.image)
                val file = File(it.thumb)
                files.add(file)
                // The mapping uses the file just appended, so each image URL is paired with its
                // own thumb path.
                fileByUrl[it.image] = files[files.size - 1]
            }
            imageUrls = removeDuplicates(imageUrls)
            adapter.notifyDataSetChanged()
        }

        coupon_img_rv.adapter = adapter

        viewModel.imageLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null && it.result == "success") {
                imageUrls.add(it.url)
                // The returned URL is paired with the last file in files, which onActivityResult
                // added for this upload.
                fileByUrl[it.url] = files[files.size - 1]
                progressDialog.cancel()
            } else {
                progressDialog.cancel()
                msg("مشکل در آپلود عکس")
            }
            // Duplicate URLs are dropped in both outcomes before the adapter redraws.
            imageUrls = removeDuplicates(imageUrls)
            adapter.notifyDataSetChanged()
        })

        add_dr_coupon.click {
            val gallery = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )

            startActivityForResult(gallery, 77)
        }
    }

}
