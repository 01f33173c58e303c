/*
 * Handles the reply to a location update by recentring the map on CommonUtils.currentLocation. The
 * camera animates for a success whose body is already an EmptyClass, or whose body decodes to one.
 * Before decoding, a literal "OK" body is treated as an empty JSON object. Replies that fail to
 * decode, and error replies, are wrapped as error results and leave the map unchanged. Because the
 * success path reads activity.mMap and CommonUtils.currentLocation, both must be set before a
 * successful reply arrives.
 */
package com.renrenex.taxi.driver.activities.main

import android.util.Log
import com.google.android.gms.maps.CameraUpdateFactory
import com.renrenex.taxi.common.networking.http.interfaces.HTTPStatusCode
import com.renrenex.taxi.common.networking.socket.interfaces.EmptyClass
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class OnLocationChangedHandler(private val activity: MainActivity) : (RemoteResponse<Any, HTTPStatusCode>) -> Unit {
    override fun invoke(it: RemoteResponse<Any, HTTPStatusCode>) {
        if (it is RemoteResponse.Success) {
            if (it.body is EmptyClass) {
                when (val response: RemoteResponse<*, Any> =
                    RemoteResponse.createSuccess(it.body as EmptyClass)) {
                    is RemoteResponse.Success ->{
                       // The current zoom is kept when it is above 5, and otherwise 16 is used.
                       // For example, zoom 12 stays 12, while a far-out zoom of 3 jumps to 16, so
                       // recentring does not leave the map showing a whole continent.
                       activity.mMap!!.animateCamera(
                           CameraUpdateFactory.newLatLngZoom(
                               CommonUtils.currentLocation!!,
                               if (activity.mMap!!.cameraPosition.zoom > 5) activity.mMap!!.cameraPosition.zoom else 16f
                           )
                       )
                    }
                    is RemoteResponse.Error -> {
                    }
                }
            } else {

                // Exceptions from parsing, from Moshi decoding and from the camera call below all
                // end in the catch block.
                try {
                    // A plain "OK" body is decoded as an empty object
                    val json =
                        if (it.body.toString() == "OK") "{}" else JSONObject(it.body.toString())

                    // json is either the string "{}" or a JSONObject, and toString gives Moshi
                    // JSON text in both cases.
                    val emptyResult = com.renrenex.taxi.common.utils.Adapters.moshi.adapter(
                        EmptyClass::class.java
                    ).fromJson(json.toString())!!

                    when (val response: RemoteResponse<*, Any> =
                        RemoteResponse.createSuccess(emptyResult)) {
                        is RemoteResponse.Success ->{
                            // The same zoom rule applies here: a zoom above 5 is kept, and
                            // anything else becomes 16.
                            activity.mMap!!.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    CommonUtils.currentLocation!!,
                                    if (activity.mMap!!.cameraPosition.zoom > 5) activity.mMap!!.cameraPosition.zoom else 16f
                                )
                            )
                        }
                        is RemoteResponse.Error -> {
                        }
                    }

                } catch (ex: Exception) {
                    Log.e("Failed to decode", ex.message!!)
                    // A decode failure is turned into a FailedToDecode error on the main thread,
                    // and the camera is not moved.
                    GlobalScope.launch(Dispatchers.Main) {
                        val remoteResponse: RemoteResponse<*, HTTPStatusCode> =
                            RemoteResponse.createError(HTTPStatusCode.FailedToDecode)
                        when (remoteResponse) {
                            is RemoteResponse.Success -> {
                                activity.mMap!!.animateCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        CommonUtils.currentLocation!!,
                                        if (activity.mMap!!.cameraPosition.zoom > 5) activity.mMap!!.cameraPosition.zoom else 16f
                                    )
                                )
                            }
                            is RemoteResponse.Error -> {
                            }
                        }

                    }
                }
            }
        } else if (it is RemoteResponse.Error) {
            // An error reply keeps its status code but does not move the camera.
            when (val response: RemoteResponse<*, Any> = RemoteResponse.createError(it.error)) {
                is RemoteResponse.Success -> {
                    activity.mMap!!.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            CommonUtils.currentLocation!!,
                            if (activity.mMap!!.cameraPosition.zoom > 5) activity.mMap!!.cameraPosition.zoom else 16f
                        )
                    )
                }
                is RemoteResponse.Error -> {
                }
            }
        }
    }
}
