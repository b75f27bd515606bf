/*
 * Turns the fetched coupon groups into spinner items and installs them on the services-group
 * spinner on the main thread. When the fragment holds a coupon being edited, it also selects that
 * coupon's group.
 */
package app.coupon2

import androidx.appcompat.widget.AppCompatSpinner
import app.core.ViewIds
import app.hospital.detail.ModelSpinnerAdapter
import com.lannoren.medicobook.model.BaseAdapterModel
import com.lannoren.medicobook.model.CouponGroupModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CouponGroupsLoader(
    private val owner: CouponMapFragment.GroupsObserver,
    private val sourceList: List<CouponGroupModel.Group>,
) {
    suspend operator fun invoke() {
        val groupList = ArrayList<BaseAdapterModel>().also { list ->
            for (i in sourceList.indices)
                list.add(BaseAdapterModel(sourceList[i].coponGroupId.toLong(), sourceList[i].name))
        }

        // The list is built in the caller's context, and only the view work switches to Main.
        withContext(Dispatchers.Main) {
            owner.fragment.requireView().findViewById<AppCompatSpinner>(ViewIds.spn_services_group).also { spinner ->

                spinner.adapter =
                    ModelSpinnerAdapter(owner.fragment.context!!, groupList)

                owner.fragment.couponDetail?.let { couponDetail ->
                    for (i in groupList.indices) {
                        // The loop does not stop at a match, so with duplicate ids the last one
                        // wins. For example, ids 3, 7, 9 with group 7 select index 1.
                        if (groupList[i].id == couponDetail.data.coponGroupId.toLong()) {
                            spinner.setSelection(i)
                        }
                    }
                }
            }
        }
    }
}
