/*
 * Inflates a container layout and, once its view exists, places the MapFragment it holds into the
 * mapContainer slot through the child fragment manager.
 */
package app.doctor.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lannoren.medicobook.R
import androidx.fragment.app.FragmentTransaction

class MapContainerFragment : Fragment() {

    val mapFragment = MapFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_container_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // replace removes any fragment the container already holds before adding the map, and
        // commit schedules the change rather than running it at once.
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.mapContainer, mapFragment)
        transaction.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
