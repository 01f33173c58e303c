/*
 * Handles an HTTP reply by sorting it into success or error and decoding a success body into
 * EmptyClass. A body that is already an EmptyClass is wrapped directly. Any other body is turned
 * into a string, normalized through JSONObject and decoded with the shared Moshi adapter. An Error
 * reply has its HTTPStatusCode rewrapped.
 */
package com.renrenex.taxi.driver.activities.main

import android.util.Log
import com.renrenex.taxi.common.networking.http.interfaces.HTTPStatusCode
import com.renrenex.taxi.common.networking.socket.interfaces.EmptyClass
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.utils.Adapters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class LastKnownLocationHandler: (RemoteResponse<Any, HTTPStatusCode>) -> Unit
{
    override fun invoke(response: RemoteResponse<Any, HTTPStatusCode>)
    {
        if (response is RemoteResponse.Success)
        {
            if (response.body is EmptyClass)
                RemoteResponse.createSuccess(response.body as EmptyClass)
            else
            {
                // Any body other than the plain string OK must parse as a JSON object. A non-JSON
                // string makes JSONObject throw, and control reaches the catch below.
                try
                {
                    // A plain "OK" body is decoded as an empty object
                    val bodyString = if (response.body.toString() == "OK")  "{}" else JSONObject(
                        response.body.toString()
                    ).toString()
                    // Re-serialising through JSONObject hands Moshi an object string such as {}
                    // for an OK body.
                    val body = Adapters.moshi.adapter(EmptyClass::class.java).fromJson(bodyString)
                    RemoteResponse.createSuccess(body!!)
                }
                catch (e: Exception)
                {
                    Log.e("Failed to decode", e.message!!)
                    // The decode failure is reported from a coroutine on the main dispatcher, so
                    // invoke returns before that error response is built.
                    GlobalScope.launch(Dispatchers.Main)
                    {
                        RemoteResponse.createError(HTTPStatusCode.FailedToDecode)
                    }
                }
            }
        }
        else if (response is RemoteResponse.Error)
        {
            RemoteResponse.createError(response.error)
        }
    }
}
