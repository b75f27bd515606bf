/*
 * Fills a statistics screen with visit counts and coupon, bookmark and comment totals. It gets a
 * DetailViewModel scoped to this fragment and observes its analyzeData for the life of the view.
 * It then asks the repository to fetch, passing an AnalyzeDataObserver built on the same model.
 * Each value that arrives fills the text fields, shows the content layout and hides the progress
 * bar. The back icon pops the parent fragment's child back stack.
 */
package app.coupon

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
import app.core.onClick
import com.lannoren.medicobook.R

class AnalyzeFragment : Fragment() {


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_analyze, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Scoping to this fragment makes the model observed below the same instance handed to
        // AnalyzeDataObserver at the fetch.
        val model = ViewModelProvider(this).get(DetailViewModel::class.java)
        // Tied to viewLifecycleOwner, so updates stop reaching views once this view is destroyed.
        model.analyzeData.observe(viewLifecycleOwner, Observer {
            view.findViewById<TextView>(ViewIds.day_visit).text = it.data.visit.today
            view.findViewById<TextView>(ViewIds.month_visit).text = it.data.visit.month
            view.findViewById<TextView>(ViewIds.an_visit).text = it.data.visit.total
            view.findViewById<TextView>(ViewIds.an_coupon).text = it.data.totalCopon
            view.findViewById<TextView>(ViewIds.an_bookmark).text = it.data.totalBookmark
            view.findViewById<TextView>(ViewIds.an_comment).text = it.data.totalComment
            // Content and progress visibility change only inside the observer, so they switch only
            // when data has arrived.
            view.findViewById<ConstraintLayout>(ViewIds.layout).visibility=View.VISIBLE
            view.findViewById<ProgressBar>(ViewIds.pb).visibility=View.INVISIBLE

        })
        model.repository.fetchAnalyze(AnalyzeDataObserver(model))
        view.findViewById<ImageView>(ViewIds.analyze_back).onClick {
            // This assumes the fragment sits in its parent's childFragmentManager.
            parentFragment!!.childFragmentManager.popBackStack()
        }
    }

}
