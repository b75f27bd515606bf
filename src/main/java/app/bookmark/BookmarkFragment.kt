package app.bookmark

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.extensions.click
import app.ui.tabs.FragmentTabAdapter
import com.lannoren.medicobook.R
import kotlinx.android.synthetic.main.fragment_book_mark.*

class BookmarkFragment : Fragment() {


    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_book_mark, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(this).get(BookmarkViewModel::class.java)


        textView13.typeface =
            Typeface.createFromAsset(context!!.assets, "font/SANS_BOLD.ttf")
        viewModel.apply {
            // Responses go to BookmarkEventHandler, which fills bookmarks; this observer then
            // redraws the tabs.
            repository.getBookmarks(BookmarkEventHandler(this))
            bookmarks.observe(viewLifecycleOwner, Observer {
                // Each emission rebuilds both tabs with a new adapter, with hospitals at position
                // 0 and doctors at position 1.
                // The pager finds its pages by tag and would show those of an earlier load (kept
                // while a detail was open), so the old adapter lets go of them and they are dropped.
                bookmarkVp.adapter = null
                childFragmentManager.beginTransaction().apply {
                    for (i in 0..1) childFragmentManager.findFragmentByTag("android:switcher:${bookmarkVp.id}:$i")?.let { remove(it) }
                }.commitNow()
                val fragments = arrayListOf(
                    BookmarkSubFragment.newInstance("مراکز پزشکی و داروخانه ها", it.listHospital),
                    BookmarkSubFragment.newInstance(
                        "متخصصین حوزه‌های پزشکی، پیراپزشکی و کادر درمان", it.listDoctor
                    )
                )
                bookmarkVp.adapter = FragmentTabAdapter(childFragmentManager, fragments)
                bookMarkTabLayout.setupWithViewPager(bookmarkVp)
                // Opens on the doctors tab, at index 1.
                bookmarkVp.currentItem = 1
            })
        }

        bookmark_back.click {
            // Pops the parent's child back stack, so this fragment must be hosted as a child of
            // another fragment.
            parentFragment!!.childFragmentManager.popBackStack()
        }
    }

}
