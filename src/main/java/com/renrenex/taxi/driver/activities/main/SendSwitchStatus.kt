/*
 * Sends the driver's on/off choice from the connection switch to the server and then makes the
 * screen agree with the reply. The state goes out as a socket event. The socket callback sorts the
 * result into one of four cases: an EmptyClass body, a JSONObject body, any other body type, or a
 * transport error. Each case builds a RemoteResponse inside GlobalScope.launch(Dispatchers.Main),
 * re-enables the switch, and then acts on the response. An Error response flips the switch back. A
 * Success response with the switch on posts the current location over HTTP and ends in
 * requestRefresh. The location-post block appears six times, once per branch, so any change to it
 * must be copied to every one.
 */
package com.renrenex.taxi.driver.activities.main

import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.renrenex.taxi.common.networking.http.interfaces.HTTPNetworkDispatcher
import com.renrenex.taxi.common.networking.http.interfaces.HTTPStatusCode
import com.renrenex.taxi.common.networking.socket.interfaces.EmptyClass
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import com.renrenex.taxi.common.networking.socket.interfaces.SocketRequest
import com.renrenex.taxi.common.utils.Adapters
import com.renrenex.taxi.common.utils.CommonUtils
import com.renrenex.taxi.driver.networking.http.LocationUpdate
import com.renrenex.taxi.driver.networking.socket.UpdateStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Sends the connection switch state; on success while online the current location is pushed too,
// on failure the switch is flipped back.
internal fun MainActivity.sendSwitchStatus() {
    // The request is built from isChecked at the moment of the call. The callback reads isChecked
    // again later, so if the switch moves in between, the later checks and the revert act on its
    // newer value.
    val request : SocketRequest = UpdateStatus(binding.switchConnection.isChecked)
    // The thread that delivers this result is up to SocketNetworkDispatcher. That is why each
    // branch below does its view work inside GlobalScope.launch(Dispatchers.Main), keeping every
    // binding access on the main thread.
    SocketNetworkDispatcher.getInstance().dispatch(request.event,request.params) { result ->
        when (result) {
            is RemoteResponse.Success -> {
                // The success body is split by runtime type. An EmptyClass is already decoded, a
                // JSONObject still has to be read, and any other type is handled as an encoding
                // failure.
                when (val body = result.body) {
                    is EmptyClass -> {
                        // Everything after this point in the branch reads or writes the switch and
                        // the map, so it runs on the main thread.
                        GlobalScope.launch(Dispatchers.Main) {
                            // Wraps the body, which is already decoded, as a success. The when
                            // below chooses its branch from this value.
                            val response = RemoteResponse.createSuccess(body)
                            // The switch is enabled before the response is examined, so it ends up
                            // enabled whether the state is kept or reverted.
                            binding.switchConnection.isEnabled = true
                            when (response) {
                                is RemoteResponse.Success -> {
                                    // The location is posted only when the switch is on at this
                                    // moment. Going offline sends nothing further and does not
                                    // call requestRefresh either.
                                    if(binding.switchConnection.isChecked) {
                                        // Prefers CommonUtils.currentLocation and falls back to
                                        // the map's own location. This throws if preferences.token
                                        // is null. With no location yet, only the refresh follows.
                                        val request = LocationUpdate(preferences.token!!, CommonUtils.currentLocation ?: mMap?.myLocation?.let { LatLng(it.latitude, it.longitude) } ?: return@launch requestRefresh(),false)
                                        // The HTTP callback calls requestRefresh directly on
                                        // whatever thread HTTPNetworkDispatcher uses. The
                                        // decode-failure path below is the exception: it posts the
                                        // refresh to Dispatchers.Main.
                                        HTTPNetworkDispatcher.getInstance().dispatch(request.path,request.params) { result ->
                                            when (result) {
                                                is RemoteResponse.Success -> {
                                                    // This mirrors the socket result. An EmptyClass body
                                                    // counts as done, and any other body is decoded from
                                                    // its string form.
                                                    when (val body = result.body) {
                                                        is EmptyClass -> {
                                                            val response = RemoteResponse.createSuccess(body)
                                                            // this@sendSwitchStatus names the MainActivity
                                                            // receiver explicitly, because the call sits inside
                                                            // several nested lambdas.
                                                            this@sendSwitchStatus.requestRefresh()
                                                        }
                                                        else -> {
                                                            try{
                                                                // A plain "OK" body becomes "{}", which decodes to
                                                                // an EmptyClass. Any other body must be JSON object
                                                                // text, which is parsed and written back out. Text
                                                                // such as "done" makes JSONObject throw, and the
                                                                // catch handles it.
                                                                val jsonString: String = if(result.body.toString()=="OK") "{}" else JSONObject(result.body.toString()).toString()
                                                                // The !! turns a null result from Moshi into an
                                                                // exception, which the same catch handles.
                                                                val data = Adapters.moshi.adapter(EmptyClass::class.java).fromJson(jsonString)!!
                                                                RemoteResponse.createSuccess(data)
                                                                // This refresh runs only after the decode succeeds.
                                                                // A failed decode reaches its refresh through the
                                                                // catch instead.
                                                                this@sendSwitchStatus.requestRefresh()
                                                            }
                                                            catch (e:Exception){
                                                                Log.e("Failed to decode", e.message!!)
                                                                // Unlike the success path above, the refresh after a
                                                                // decode failure is posted to the main thread.
                                                                GlobalScope.launch(Dispatchers.Main) {
                                                                    val response = RemoteResponse.createError(HTTPStatusCode.FailedToDecode)
                                                                    this@sendSwitchStatus.requestRefresh()
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                is RemoteResponse.Error -> {
                                                    // A failed location post is not reported to the user
                                                    // and does not touch the switch. The switch stays on
                                                    // and only the refresh follows.
                                                    RemoteResponse.createError(result.error)
                                                    this@sendSwitchStatus.requestRefresh()
                                                }
                                            }
                                        }
                                    }
                                }
                                is RemoteResponse.Error -> run {
                                    // Flips the switch back to where it was before the request.
                                    // For example, a driver who turned it on sees it return to
                                    // off. This assumes isChecked has not changed since the
                                    // request was sent.
                                    binding.switchConnection.isChecked =!binding.switchConnection.isChecked
                                }
                            }
                        }
                    }
                    is JSONObject -> {
                        // The body's string form is parsed again here. If that parse or either
                        // Moshi decode below throws, the catch at the end handles it and reports
                        // FailedEncoding.
                        try {
                            val jsonObject = JSONObject(result.body.toString());
                            // Only an object with both "message" and "status" keys is read as a
                            // server error. An object with only one of them, such as
                            // {"message":"x"}, falls through to the else branch and is decoded as
                            // a success.
                            if(jsonObject.has("message") && jsonObject.has("status")) {
                                // This decode runs on the callback thread, before the launch, so a
                                // malformed error body is still inside the surrounding try.
                                val data =
                                    Adapters.moshi.adapter(RemoteError::class.java)
                                        .fromJson(jsonObject.toString())
                                // The same main-thread sequence as the EmptyClass branch, except
                                // that it starts from an error response built from the decoded
                                // body.
                                GlobalScope.launch(Dispatchers.Main) {
                                    // Wraps the decoded RemoteError. The when below then takes the
                                    // branch that matches the type of the response.
                                    val response = RemoteResponse.createError(data!!)
                                    // The switch is enabled before branching, as in each of the
                                    // other launches in this callback.
                                    binding.switchConnection.isEnabled = true
                                    when (response) {
                                        is RemoteResponse.Success -> {
                                            if(binding.switchConnection.isChecked) {
                                                val request = LocationUpdate(preferences.token!!, CommonUtils.currentLocation ?: mMap?.myLocation?.let { LatLng(it.latitude, it.longitude) } ?: return@launch requestRefresh(),false)
                                                // This location post matches the one in the
                                                // EmptyClass branch. Its success, decode-failure and
                                                // HTTP-error paths each call requestRefresh.
                                                HTTPNetworkDispatcher.getInstance().dispatch(request.path,request.params) { result ->
                                                    when (result) {
                                                        is RemoteResponse.Success -> {
                                                            when (val body = result.body) {
                                                                is EmptyClass -> {
                                                                    val response = RemoteResponse.createSuccess(body)
                                                                    this@sendSwitchStatus.requestRefresh()
                                                                }
                                                                else -> {
                                                                    try{
                                                                        // This is the same "OK"-to-"{}" mapping as in the
                                                                        // first copy. Any other non-JSON text throws and
                                                                        // goes to the catch.
                                                                        val jsonString: String = if(result.body.toString()=="OK") "{}" else JSONObject(result.body.toString()).toString()
                                                                        val data = Adapters.moshi.adapter(EmptyClass::class.java).fromJson(jsonString)!!
                                                                        RemoteResponse.createSuccess(data)
                                                                        this@sendSwitchStatus.requestRefresh()
                                                                    }
                                                                    catch (e:Exception){
                                                                        Log.e("Failed to decode", e.message!!)
                                                                        // Decode failures refresh on the main thread, as in
                                                                        // the first copy.
                                                                        GlobalScope.launch(Dispatchers.Main) {
                                                                            val response = RemoteResponse.createError(HTTPStatusCode.FailedToDecode)
                                                                            this@sendSwitchStatus.requestRefresh()
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        is RemoteResponse.Error -> {
                                                            // An HTTP error here only refreshes and leaves the
                                                            // switch on.
                                                            RemoteResponse.createError(result.error)
                                                            this@sendSwitchStatus.requestRefresh()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        is RemoteResponse.Error -> run {
                                            // On an error response the switch is reverted on the
                                            // main thread, after it has been re-enabled.
                                            binding.switchConnection.isChecked =!binding.switchConnection.isChecked
                                        }
                                    }
                                }
                            }
                            else{
                                // Any object missing either error key is decoded as EmptyClass,
                                // for example {}. A failure in this decode is still caught by the
                                // surrounding try.
                                val data =
                                    Adapters.moshi.adapter(EmptyClass::class.java)
                                        .fromJson(jsonObject.toString())
                                // The success path: on the main thread the switch is re-enabled
                                // and, if it is on, the location is posted.
                                GlobalScope.launch(Dispatchers.Main) {
                                    val response = RemoteResponse.createSuccess(data!!)
                                    binding.switchConnection.isEnabled = true
                                    when (response) {
                                        is RemoteResponse.Success -> {
                                            // If the switch is off at this point, the status
                                            // change alone ends the sequence and no refresh
                                            // follows.
                                            if(binding.switchConnection.isChecked) {
                                                val request = LocationUpdate(preferences.token!!, CommonUtils.currentLocation ?: mMap?.myLocation?.let { LatLng(it.latitude, it.longitude) } ?: return@launch requestRefresh(),false)
                                                // This is the third copy of the location post, with
                                                // the same refresh on every outcome.
                                                HTTPNetworkDispatcher.getInstance().dispatch(request.path,request.params) { result ->
                                                    when (result) {
                                                        is RemoteResponse.Success -> {
                                                            when (val body = result.body) {
                                                                is EmptyClass -> {
                                                                    val response = RemoteResponse.createSuccess(body)
                                                                    this@sendSwitchStatus.requestRefresh()
                                                                }
                                                                else -> {
                                                                    try{
                                                                        // The test is an exact string match. A body of "ok",
                                                                        // or " OK" with a leading space, goes to JSONObject,
                                                                        // fails because it is not object text, and is
                                                                        // handled by the catch.
                                                                        val jsonString: String = if(result.body.toString()=="OK") "{}" else JSONObject(result.body.toString()).toString()
                                                                        val data = Adapters.moshi.adapter(EmptyClass::class.java).fromJson(jsonString)!!
                                                                        RemoteResponse.createSuccess(data)
                                                                        this@sendSwitchStatus.requestRefresh()
                                                                    }
                                                                    catch (e:Exception){
                                                                        Log.e("Failed to decode", e.message!!)
                                                                        // As in the other copies, a decode failure posts its
                                                                        // refresh to the main thread.
                                                                        GlobalScope.launch(Dispatchers.Main) {
                                                                            val response = RemoteResponse.createError(HTTPStatusCode.FailedToDecode)
                                                                            this@sendSwitchStatus.requestRefresh()
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        is RemoteResponse.Error -> {
                                                            // A failed HTTP post leaves the switch on and
                                                            // triggers only the refresh.
                                                            RemoteResponse.createError(result.error)
                                                            this@sendSwitchStatus.requestRefresh()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        is RemoteResponse.Error -> run {
                                            binding.switchConnection.isChecked =!binding.switchConnection.isChecked
                                        }
                                    }
                                }
                            }

                        } catch (e: Exception) {
                            Log.e("Failed to decode object", e.message!!)
                            // Any JSON parse or Moshi decode failure in the try above ends up here
                            // and is turned into a FailedEncoding error.
                            GlobalScope.launch(Dispatchers.Main) {
                                // The wrapped FailedEncoding error decides which branch the when
                                // below takes. An Error response flips the switch back.
                                val response =
                                    RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))
                                binding.switchConnection.isEnabled = true
                                when (response) {
                                    is RemoteResponse.Success -> {
                                        if(binding.switchConnection.isChecked) {
                                            // This is the same location lookup as in the other
                                            // branches. With no location available, only the
                                            // refresh runs.
                                            val request = LocationUpdate(preferences.token!!, CommonUtils.currentLocation ?: mMap?.myLocation?.let { LatLng(it.latitude, it.longitude) } ?: return@launch requestRefresh(),false)
                                            // The fourth copy of the location post. Its outcomes
                                            // are handled just like the first copy's.
                                            HTTPNetworkDispatcher.getInstance().dispatch(request.path,request.params) { result ->
                                                when (result) {
                                                    is RemoteResponse.Success -> {
                                                        when (val body = result.body) {
                                                            is EmptyClass -> {
                                                                val response = RemoteResponse.createSuccess(body)
                                                                this@sendSwitchStatus.requestRefresh()
                                                            }
                                                            else -> {
                                                                try{
                                                                    // Only an exact "OK" skips JSON parsing. Every other
                                                                    // body has to be a JSON object.
                                                                    val jsonString: String = if(result.body.toString()=="OK") "{}" else JSONObject(result.body.toString()).toString()
                                                                    val data = Adapters.moshi.adapter(EmptyClass::class.java).fromJson(jsonString)!!
                                                                    RemoteResponse.createSuccess(data)
                                                                    this@sendSwitchStatus.requestRefresh()
                                                                }
                                                                catch (e:Exception){
                                                                    Log.e("Failed to decode", e.message!!)
                                                                    GlobalScope.launch(Dispatchers.Main) {
                                                                        val response = RemoteResponse.createError(HTTPStatusCode.FailedToDecode)
                                                                        this@sendSwitchStatus.requestRefresh()
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    is RemoteResponse.Error -> {
                                                        RemoteResponse.createError(result.error)
                                                        // The HTTP error is passed to createError, and then
                                                        // the screen is refreshed with the switch left as it
                                                        // is.
                                                        this@sendSwitchStatus.requestRefresh()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    is RemoteResponse.Error -> run {
                                        // The switch is reverted when the socket body could not be
                                        // parsed, just as for an explicit server error.
                                        binding.switchConnection.isChecked =!binding.switchConnection.isChecked
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // A body of any runtime type other than EmptyClass or JSONObject is not
                        // parsed at all. It goes straight to a FailedEncoding error.
                        GlobalScope.launch(Dispatchers.Main) {
                            val response =
                                RemoteResponse.createError(RemoteError(ErrorStatus.FailedEncoding))
                            // The switch is enabled here as well, so an unexpected body type does
                            // not leave it disabled.
                            binding.switchConnection.isEnabled = true
                            when (response) {
                                is RemoteResponse.Success -> {
                                    if(binding.switchConnection.isChecked) {
                                        // The location lookup here follows the same fallback order
                                        // as in the other branches.
                                        val request = LocationUpdate(preferences.token!!, CommonUtils.currentLocation ?: mMap?.myLocation?.let { LatLng(it.latitude, it.longitude) } ?: return@launch requestRefresh(),false)
                                        // The fifth copy of the location post. Every outcome leads
                                        // to requestRefresh.
                                        HTTPNetworkDispatcher.getInstance().dispatch(request.path,request.params) { result ->
                                            when (result) {
                                                is RemoteResponse.Success -> {
                                                    when (val body = result.body) {
                                                        is EmptyClass -> {
                                                            val response = RemoteResponse.createSuccess(body)
                                                            this@sendSwitchStatus.requestRefresh()
                                                        }
                                                        else -> {
                                                            try{
                                                                // An exact "OK" becomes "{}", and any other text
                                                                // must parse as a JSON object.
                                                                val jsonString: String = if(result.body.toString()=="OK") "{}" else JSONObject(result.body.toString()).toString()
                                                                val data = Adapters.moshi.adapter(EmptyClass::class.java).fromJson(jsonString)!!
                                                                RemoteResponse.createSuccess(data)
                                                                this@sendSwitchStatus.requestRefresh()
                                                            }
                                                            catch (e:Exception){
                                                                Log.e("Failed to decode", e.message!!)
                                                                GlobalScope.launch(Dispatchers.Main) {
                                                                    val response = RemoteResponse.createError(HTTPStatusCode.FailedToDecode)
                                                                    this@sendSwitchStatus.requestRefresh()
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                is RemoteResponse.Error -> {
                                                    RemoteResponse.createError(result.error)
                                                    // The HTTP error only triggers a refresh and leaves
                                                    // the switch unchanged.
                                                    this@sendSwitchStatus.requestRefresh()
                                                }
                                            }
                                        }
                                    }
                                }
                                is RemoteResponse.Error -> run {
                                    // Reverts the switch when the body had an unexpected type, so
                                    // it shows its state from before the request again.
                                    binding.switchConnection.isChecked =!binding.switchConnection.isChecked

                                }
                            }

                        }
                    }
                }

            }
            is RemoteResponse.Error -> GlobalScope.launch(Dispatchers.Main) {
                // A transport error is mapped to a Networking error. As in the other branches, the
                // switch is re-enabled and reverted on Dispatchers.Main.
                val response = RemoteResponse.createError(RemoteError(ErrorStatus.Networking))
                binding.switchConnection.isEnabled = true
                // The response decides the branch here just as in the success cases, so the code
                // paths stay parallel.
                when (response) {
                    is RemoteResponse.Success -> {
                        if(binding.switchConnection.isChecked) {
                            val request = LocationUpdate(preferences.token!!, CommonUtils.currentLocation ?: mMap?.myLocation?.let { LatLng(it.latitude, it.longitude) } ?: return@launch requestRefresh(),false)
                            // The sixth copy of the location post. It is handled the same way as
                            // the others.
                            HTTPNetworkDispatcher.getInstance().dispatch(request.path,request.params) { result ->
                                when (result) {
                                    is RemoteResponse.Success -> {
                                        when (val body = result.body) {
                                            is EmptyClass -> {
                                                val response = RemoteResponse.createSuccess(body)
                                                this@sendSwitchStatus.requestRefresh()
                                            }
                                            else -> {
                                                try{
                                                    // The "OK" shortcut and the JSONObject parse work
                                                    // exactly as in the first copy.
                                                    val jsonString: String = if(result.body.toString()=="OK") "{}" else JSONObject(result.body.toString()).toString()
                                                    val data = Adapters.moshi.adapter(EmptyClass::class.java).fromJson(jsonString)!!
                                                    RemoteResponse.createSuccess(data)
                                                    this@sendSwitchStatus.requestRefresh()
                                                }
                                                catch (e:Exception){
                                                    Log.e("Failed to decode", e.message!!)
                                                    GlobalScope.launch(Dispatchers.Main) {
                                                        val response = RemoteResponse.createError(HTTPStatusCode.FailedToDecode)
                                                        this@sendSwitchStatus.requestRefresh()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    is RemoteResponse.Error -> {
                                        // An HTTP failure here refreshes the screen and leaves the
                                        // switch as it is.
                                        RemoteResponse.createError(result.error)
                                        this@sendSwitchStatus.requestRefresh()
                                    }
                                }
                            }
                        }
                    }
                    is RemoteResponse.Error -> run {
                        // After a transport failure the switch is flipped back, so it shows the
                        // state it had before this request.
                        binding.switchConnection.isChecked =!binding.switchConnection.isChecked

                    }
                }
            }
        }
    }
}
