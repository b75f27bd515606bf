/*
 * Adds one map symbol per doctor, hospital and drugstore, each with its own icon and its data
 * serialized by Gson, then clears isRequestPending.
 */
package app.doctor.detail

import com.google.gson.Gson
import com.lannoren.medicobook.model.DataOnMapModel

fun MapFragment.loadMapMarkers(doctorsList:ArrayList<DataOnMapModel.Places.Doctor>, hospitalsList:ArrayList<DataOnMapModel.Places.Hospital>, drugstoresList: ArrayList<DataOnMapModel.Places.DrugStore>) {


    for( doctor in doctorsList ) {
        // The type code (1 doctor, 2 hospital, 3 drugstore) is set before serializing so the
        // attached data carries it.
        doctor.type = 1
        val latLng = doctor.latLong
        addSymbol(latLng, this.doctorIconId, Gson().toJsonTree(doctor))
    }

    for( hospital in hospitalsList ) {
        hospital.type = 2
        val latLng = hospital.latLong
        addSymbol(latLng, this.hospitalIconId, Gson().toJsonTree(hospital))
    }

    for( drugstore in drugstoresList ) {
        drugstore.type = 3
        val latLng = drugstore.latLong
        addSymbol(latLng, this.drugstoreIconId, Gson().toJsonTree(drugstore))
    }

    isRequestPending = false
}
