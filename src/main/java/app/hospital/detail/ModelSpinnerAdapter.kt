package app.hospital.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.BaseAdapterModel
import kotlinx.android.synthetic.main.spinner_layout.view.*

/**
 * Shows each model's name; a row's id is the model's id, which the screens read back as the
 * spinner's selectedItemId.
 */
class ModelSpinnerAdapter(val context: Context, val models: List<BaseAdapterModel>) : BaseAdapter() {

    override fun getItem(position: Int): Any = models[position]

    override fun getItemId(position: Int): Long = models[position].id

    override fun getCount(): Int = models.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.spinner_layout, parent, false)
        view.text.text = models[position].name
        return view
    }
}
