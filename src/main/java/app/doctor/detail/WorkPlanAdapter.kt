/*
 * Binds each plan to a row that lists its name, hours, phones, address, insurance and visit price.
 * In edit mode the row shows the remove and edit controls and hides the direction button;
 * otherwise it does the reverse. A direction click hands the plan to a PlanDetailLambda with code
 * 0, an edit click uses code 1, and a remove click goes to the removeWorkPlan callback supplied by
 * the owner.
 */
package app.doctor.detail

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.PlanModel
import kotlinx.android.synthetic.main.work_plan_row.view.*
import app.extensions.click
import unnamed.PlanDetailLambda
import java.util.ArrayList

class WorkPlanAdapter(
    val fragment: Fragment,
    val plans: ArrayList<PlanModel>,
    val editMode: Boolean,
    val containerId: Int,
    val removeWorkPlan: (workPlan: PlanModel) -> Unit
) : RecyclerView.Adapter<WorkPlanAdapter.ViewHolder>() {
    /**
     * Holds no fields; the row's views are reached through synthetic properties on itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val workPlan = plans[position]
        with(holder.itemView) {
            if (editMode) {
                work_plan_remove.visibility = View.VISIBLE
                coupon_edit.visibility = View.VISIBLE
                direction.visibility = View.INVISIBLE
            } else {
                work_plan_remove.visibility = View.INVISIBLE
                coupon_edit.visibility = View.INVISIBLE
                direction.visibility = View.VISIBLE

                // Direction gets a listener only outside edit mode; in edit mode the button is
                // invisible.
                direction.click(PlanDetailLambda(0, this@WorkPlanAdapter, workPlan))
            }

            setOptionalVisibility(workPlan.name, plan_name,  imageView23)

            setOptionalVisibility(workPlan.times, plan_time, imageView22)
            // Visibility here follows telephone alone, even when telephone2 is added to the shown
            // text below.
            setOptionalVisibility(workPlan.telephone, plan_phone, imageView21)
            setOptionalVisibility(workPlan.address, plan_address, imageView20)
            setOptionalVisibility(
                workPlan.insuranceNames, plan_insurance,  imageView19
            )
            setOptionalVisibility(workPlan.vizit, visit_price_plan, imageView13)

            var workPlanPhone = workPlan.telephone
            // The second number is appended only when it is neither empty nor the text "null":
            // "111" and "222" show as "111", then the separator, then "222".
            if (workPlan.telephone2 != "null" && workPlan.telephone2.isNotEmpty()) {
                workPlanPhone += "، " + workPlan.telephone2
            }

            plan_name.text = workPlan.name
            plan_time.text = workPlan.times
            plan_phone.text = workPlanPhone
            plan_address.text = workPlan.address
            plan_insurance.text = workPlan.insuranceNames

            imageView23.setColorFilter(Color.parseColor("#000000"))

            visit_price_plan.text = workPlan.vizit_text
            // The editor goes into containerId through the grandparent fragment's manager, with a
            // back stack entry.
            coupon_edit.click {
                PlanDetailLambda(1, this@WorkPlanAdapter, workPlan).invoke(it)
            }
            work_plan_remove.click {
                // Removal is left to the owner's callback; the adapter itself never changes plans.
                removeWorkPlan(workPlan)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.work_plan_row, parent, false)
        )
    }

    override fun getItemCount(): Int = plans.size


    // check model value
    private fun setOptionalVisibility(value: String?, textView: TextView, iconView: ImageView) {
        // Hides both views for an empty string or "0", so a vizit of "0" removes the price row;
        // null and any other value leave them visible.
        if (value != null && value.length == 0 || value == "0") {
            textView.visibility = View.GONE
            iconView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            iconView.visibility = View.VISIBLE
        }
    }
}
