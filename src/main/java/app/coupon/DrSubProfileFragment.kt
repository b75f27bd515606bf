/*
 * Shows a doctor's editable profile form, fills it from a profile handed in through showProfile,
 * builds an expertise group spinner and a per-group checkbox grid through notifyExpertise, and on
 * save submits every field through the parent fragment's view model repository. Both entry methods
 * poll every 100 ms until the views they need exist. notifyExpertise also waits until showProfile
 * has stored a profile. The three properties profile, expertiseInfos and expertiseSelection carry
 * state between these steps. expertiseSelection is written when a group is picked and read when
 * saving. All view lookups go through a small id cache that is emptied when the view is destroyed.
 */
package app.coupon

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewHelper
import com.google.gson.Gson
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.AllExpertiseModel
import com.lannoren.medicobook.model.BaseAdapterModel
import com.lannoren.medicobook.model.BaseModel
import com.lannoren.medicobook.model.DoctorDetailProfileModel
import app.hospital.detail.ModelSpinnerAdapter
import app.util.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DrSubProfileFragment : Fragment() {

    /**
     * Maps view ids to views found in the current layout. It is created on first use and cleared
     * in onDestroyView, so views from a destroyed hierarchy are not returned after the fragment's
     * view is recreated.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * A lookup that found nothing is stored as null, and the null check makes the next call search
     * again. A missing view therefore stays retryable rather than being cached as absent.
     */
    private fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var cached = viewCache!![id]
        if (cached == null) {
            // When the fragment has no view yet or any more, this returns null and caches nothing.
            // showProfile and notifyExpertise poll on exactly this null.
            val root = view ?: return null
            cached = root.findViewById<View>(id)
            viewCache!![id] = cached
        }
        return cached
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_dr_sub_profile, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The spinner position doubles as the gender value. Save sends the position as a string,
        // and showProfile parses the stored gender back into a position, so the order of these two
        // items is the encoding.
        val items = listOf("مرد", "زن")
        (findCachedView(R.id.gender_spn) as AppCompatSpinner).adapter = ArrayAdapter(
            context!!,
            android.R.layout.simple_spinner_dropdown_item, items
        )

        (parentFragment as EditDoctorProfileFragment).viewModel.updateData.observe(
            viewLifecycleOwner,
            Observer<BaseModel> { result ->
                if (result.result == "success") {
                    // Any result other than "success" gives no feedback here.
                    ViewHelper.showMessage(this, "ثبت شد")
                }
            })

        // The casts on parentFragment assume this fragment is hosted inside
        // EditDoctorProfileFragment and throw otherwise.
        val saveButton = findCachedView(R.id.dr_sub_save) as Button
        ViewHelper.onClick(saveButton) {
            // Name, family, phone and description must be non-empty, and at least one expertise of
            // the currently shown group must be checked. The other fields are optional. Before any
            // group is picked, expertiseSelection is empty, so containsValue(true) fails and save
            // is refused.
            if ((findCachedView(R.id.name_edt) as EditText).text.isNotEmpty() &&
                (findCachedView(R.id.family_edt) as EditText).text.isNotEmpty() &&
                (findCachedView(R.id.phone_edt) as EditText).text.isNotEmpty() &&
                (findCachedView(R.id.desc_edt) as EditText).text.isNotEmpty() &&
                expertiseSelection.containsValue(true)
            ) {


                val viewModel = (parentFragment as EditDoctorProfileFragment).viewModel

                // Gender goes out as the spinner position, for example "1" for the second item.
                // Expertises go out as a comma list of checked ids, and a missing image URL
                // becomes an empty string.
                viewModel.repository.submitProfileDetails(
                    (findCachedView(R.id.name_edt) as EditText).text.toString(),
                    (findCachedView(R.id.family_edt) as EditText).text.toString(),
                    (findCachedView(R.id.phone_edt) as EditText).text.toString(),
                    (findCachedView(R.id.gender_spn) as AppCompatSpinner).selectedItemPosition.toString(),
                    (findCachedView(R.id.nezam_edt) as EditText).text.toString(),
                    (findCachedView(R.id.email_edt) as EditText).text.toString(),
                    (findCachedView(R.id.desc_edt) as EditText).text.toString(),
                    "" + checkedIdsToCsv(expertiseSelection),
                    (findCachedView(R.id.telegram_edt) as EditText).text.toString(),
                    (findCachedView(R.id.insta_edt) as EditText).text.toString(),
                    (findCachedView(R.id.whatsapp_edt) as EditText).text.toString(),
                    (findCachedView(R.id.web_edt) as EditText).text.toString(),
                    AppState.imageUrl ?: "",
                    UpdateDataObserver(viewModel)
                )
            } else {
                ViewHelper.showMessage(this@DrSubProfileFragment, "همه فیلدهای ستاره دار را پر کنید")
            }
        }
    }

    /**
     * Walks the keys in the map's own order, which is insertion order for the map built in
     * onItemSelected. For example {5=true, 7=false, 9=true} builds "5,9," and then "5,9". An empty
     * map, or one with no true entries, gives "". The result is never null despite the nullable
     * return type.
     */
    fun checkedIdsToCsv(selection: MutableMap<Long, Boolean>): String? {
        val csv = StringBuilder()
        for (id in selection.keys) {
            if (selection[id] ?: false) {
                csv.append(id).append(",")
            }
        }
        // Drops the trailing comma left by the last appended id.
        if (csv.isNotEmpty()) {
            csv.deleteCharAt(csv.length - 1)
        }
        return csv.toString()
    }

    /**
     * Polls every 100 ms until both the spinner and the profile exist. It keeps rescheduling for
     * as long as either is missing, until this fragment is destroyed. Waiting for profile also
     * guarantees that expertiseInfos was initialized, because showProfile assigns it before
     * profile.
     */
    fun notifyExpertise(expertise: AllExpertiseModel) {
        // The group spinner's presence stands in for the layout being ready, and the profile's
        // presence for showProfile having run.
        if (findCachedView(R.id.dr_ex_spn) != null && profile != null) {
            GlobalScope.launch(Dispatchers.Default) {
                val groups = ArrayList<BaseAdapterModel>()
                for (i in expertise.doctorExpertiseGroup.indices) {
                    groups.add(
                        BaseAdapterModel(
                            expertise.doctorExpertiseGroup[i].expertiseGroupId.toLong(),
                            expertise.doctorExpertiseGroup[i].name
                        )
                    )
                }
                withContext(Dispatchers.Main) {
                    val groupSpinner: Spinner? = findCachedView(R.id.dr_ex_spn) as Spinner?
                    if (groupSpinner != null) {
                        // context!! throws if the fragment has been detached by the time this
                        // main-thread block runs.
                        groupSpinner.adapter = ModelSpinnerAdapter(context!!, groups)
                        // The loop does not break, so if several groups share the selected id the
                        // last one wins. If none matches, the spinner keeps its default row.
                        profile?.expertiseGSelected?.let { selected ->
                            for (i in groups.indices) {
                                if (groups[i].id == selected.toLong()) {
                                    groupSpinner.setSelection(i)
                                }
                            }
                        }
                        groupSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                adapterView: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                                GlobalScope.launch(Dispatchers.Default) {
                                    val expertises = ArrayList<BaseAdapterModel>()
                                    for (i in expertise.doctorExpertise.indices) {
                                        // Keeps only expertises whose group id equals the picked row id
                                        // reported by the spinner.
                                        if (expertise.doctorExpertise[i].expertiseGroupId.toLong() == id) {
                                            expertises.add(
                                                BaseAdapterModel(
                                                    expertise.doctorExpertise[i].expertiseId.toLong(),
                                                    expertise.doctorExpertise[i].name
                                                )
                                            )
                                        }
                                    }
                                    // Replaced on every group change, so checks from a previously
                                    // shown group are discarded. Each entry starts checked only if
                                    // the profile already lists that expertise. It is filled here
                                    // and handed over on the main thread, which reads it on save.
                                    val selection = LinkedHashMap<Long, Boolean>()
                                    // Example: the picked group holds expertises 3 and 8 and the
                                    // profile lists 8, which gives {3=false, 8=true}. Reading
                                    // expertiseInfos here is safe only because profile was
                                    // non-null when this load started.
                                    for (ex in expertises) {
                                        selection[ex.id] = false
                                        for (e in expertiseInfos.indices) {
                                            if (ex.id == expertiseInfos[e].expertiseId.toLong()) {
                                                selection[ex.id] = true
                                            }
                                        }
                                    }
                                    withContext(Dispatchers.Main) {
                                        // Assigned on the main thread, which is also where the
                                        // save click reads it, so save always sees the selection
                                        // of the latest finished group load.
                                        expertiseSelection = selection
                                        // The view may have gone in the meantime.
                                        val expertiseGrid = findCachedView(R.id.dr_exp_rv) as RecyclerView? ?: return@withContext
                                        // Two-column grid. The adapter receives the same map
                                        // instance that save reads.
                                        expertiseGrid.layoutManager =
                                            GridLayoutManager(context!!, 2)
                                        expertiseGrid.adapter =
                                            CheckBoxAdapter(
                                                expertiseSelection,
                                                expertises
                                            )
                                    }
                                }
                            }

                            // Nothing is done here, so the last selection map stays in place.
                            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
                        }
                    } else if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                        // The spinner vanished between scheduling and running, so the whole load
                        // is retried, until this fragment is destroyed.
                        Handler().postDelayed({
                            notifyExpertise(expertise)
                        }, 100)
                    }
                }
            }
        } else if (lifecycle.currentState != Lifecycle.State.DESTROYED)
            // Retries with the same expertise object while the spinner or the profile is missing.
            // Retries stop only once the lifecycle reaches DESTROYED.
            Handler().postDelayed({
                notifyExpertise(expertise)
            }, 100)
    }


    /**
     * Set last in showProfile. Its becoming non-null is what releases notifyExpertise.
     */
    var profile: DoctorDetailProfileModel.Profile? = null
    /**
     * Holds the checked state of the group currently shown. It stays empty until a group is
     * picked.
     */
    var expertiseSelection: MutableMap<Long, Boolean> = mutableMapOf()
    /**
     * Reading this before showProfile assigns it throws, which is why notifyExpertise waits for
     * profile.
     */
    lateinit var expertiseInfos: ArrayList<DoctorDetailProfileModel.Profile.ExpertiseInfo>

    /**
     * Retries every 100 ms until the layout is inflated, or this fragment is destroyed. A null
     * profile is ignored only once the view exists.
     */
    fun showProfile(newProfile: DoctorDetailProfileModel.Profile?) {
        // The name field's presence is used as the sign that the layout is inflated.
        if (findCachedView(R.id.name_edt) != null) {

            if (newProfile == null) {
                return
            }

            (findCachedView(R.id.name_edt) as EditText).setText(newProfile.firstname)
            (findCachedView(R.id.family_edt) as EditText).setText(newProfile.lastname)
            (findCachedView(R.id.phone_edt) as EditText).setText(newProfile.telephone)
            (findCachedView(R.id.gender_spn) as AppCompatSpinner).setSelection(Integer.parseInt(newProfile.gender))
            (findCachedView(R.id.nezam_edt) as EditText).setText(newProfile.nezam)
            (findCachedView(R.id.email_edt) as EditText).setText(newProfile.email)
            (findCachedView(R.id.desc_edt) as EditText).setText(newProfile.description)
            (findCachedView(R.id.telegram_edt) as EditText).setText(newProfile.telegram)
            (findCachedView(R.id.insta_edt) as EditText).setText(newProfile.instagram)
            (findCachedView(R.id.whatsapp_edt)!! as EditText).setText(newProfile.whatsapp)
            (findCachedView(R.id.web_edt)!! as EditText).setText(newProfile.website)

            // A missing expertise list becomes empty, so no expertise starts checked.
            expertiseInfos = newProfile.expertiseInfo ?: ArrayList()

            Log.d("fdsfsdf", Gson().toJson(newProfile))

            // Assigned after expertiseInfos, so anything that sees a non-null profile can rely on
            // expertiseInfos being set.
            profile = newProfile

        } else if (lifecycle.currentState != Lifecycle.State.DESTROYED)
            // The retry carries the same argument, including null, which is then dropped once the
            // view exists.
            Handler().postDelayed({
                showProfile(newProfile)
            }, 100)
    }
}
