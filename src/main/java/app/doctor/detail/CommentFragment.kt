/*
 * Shows a list of comments with the overall rating and lets the user send a new comment with a
 * score of their own. newInstance packs every input into the arguments Bundle, and onViewCreated
 * reads them back by the same keys, so the two must stay in step. Sending goes through the view
 * model's repository, and CommentType picks the call. The reply comes back through modelLiveData,
 * whose observer clears the text box and shows a message.
 */
package app.doctor.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.extensions.click
import app.util.ViewHelper
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.Comment
import kotlinx.android.synthetic.main.fragment_comment.*
import java.util.ArrayList

class CommentFragment : Fragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_comment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val modelViewModel = ViewModelProviders.of(this).get(ModelViewModel::class.java)
        // Comments, type, id and rate are required: each !! throws if a key is missing, for
        // example when the fragment was made without newInstance.
        val comments = arguments!!.getParcelableArrayList<Comment>("comments")!!
        val commentCount = arguments!!.getInt("countComment")
        val type = arguments!!.getParcelable<CommentType>("type")!!
        val id = arguments!!.getString("id")!!
        comment_rv.adapter = CommentsAdapter(comments)
        countComment.text = "(تعداد $commentCount رای)"
        val rate = arguments!!.getString("rate")!!

        // The rate arrives with a slash as its decimal mark, so "4/5" becomes "4.5" and then 4.5f;
        // text that is still not a number makes toFloat throw.
        ratingBar.let { rating ->
            rating.rating = rate.replace("/", ".").toFloat()
        }
        // Returning true consumes every touch, so this bar only displays the average; the user's
        // own score is read from comment_rating.
        ratingBar.also { rating ->
            rating.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    return true
                }
            })
        }
        textView7.also { text ->
            text.text = rate
        }
        comment_add.click{
            // Hides the keyboard before sending; when nothing has focus a new View is used, so
            // windowToken can be read without a null check.
            val imm =
                activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            var focusedView = activity!!.currentFocus
            if (focusedView == null) {
                focusedView = View(activity)
            }
            imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
            val comment = comment_txt.text.toString()
            val commentRate = comment_rating.rating
            // Each branch sends the same text and score to a different repository call and passes
            // the reply to the handler for that type, built on the same view model.
            when (type) {
                CommentType.HOSPITAL -> modelViewModel.repository.sendHospitalComment(
                    id,
                    comment,
                    commentRate
                ) { HospitalCommentResultHandler(modelViewModel)(it) }
                CommentType.DOCTOR -> modelViewModel.repository.sendDoctorComment(
                    id,
                    comment,
                    commentRate
                ) { DoctorCommentResultHandler(modelViewModel)(it) }
                CommentType.COUPON -> modelViewModel.repository.sendCouponComment(
                    id,
                    comment,
                    commentRate
                ) { CouponCommentResultHandler(modelViewModel)(it) }
            }
        }
        // Each result clears the input and shows its descriptionStatus, which must not be null.
        // The observer goes with this view, so a view made again on return adds no second one.
        modelViewModel.modelLiveData.observe(viewLifecycleOwner, Observer { baseModel ->
            comment_txt.setText("")
            noticeDialog(baseModel.descriptionStatus!!)
        })
    }
    private fun noticeDialog(text: String) = ViewHelper.showMessage(this, text)

    companion object {
        // Every argument the fragment reads is stored here; the keys must match the ones read in
        // onViewCreated, for example "countComment" for the vote count.
        fun newInstance(
            title: String,
            id: String,
            comments: ArrayList<Comment>,
            countComment: Int,
            rate: String,
            commentType: CommentType
        ): CommentFragment {
            val args = Bundle()
            args.putString("title", title)
            args.putString("id", id)
            args.putParcelable("type", commentType)
            args.putParcelableArrayList("comments", comments)
            args.putInt("countComment", countComment)
            args.putString("rate", rate)
            val fragment = CommentFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
