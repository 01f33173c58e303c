/*
 * Shows a chat screen for the current trip. It loads the message history through the socket
 * dispatcher and sends typed messages through the same dispatcher. onCreate reads the "app" extra
 * to choose the local user, driver or rider, and builds a ChatKit adapter keyed by that user's id.
 * It then wires the input box to dispatch SendMessage and dispatches GetMessages to fill the list.
 * Each reply is decoded with Moshi, wrapped in a RemoteResponse and handled on the main thread,
 * where messages get the current trip from TravelRepository before they are shown. onResume adds
 * pushed messages, and each successful send also calls sendNotification, which posts an FCM push
 * to the other party's topic through Volley.
 */
package com.renrenex.taxi.common.activities.chat

import android.os.Bundle
import android.util.Log
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.bumptech.glide.Glide
import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.components.BaseActivity
import com.renrenex.taxi.common.models.ChatMessage
import com.renrenex.taxi.common.networking.socket.GetMessages
import com.renrenex.taxi.common.networking.socket.SendMessage
import com.renrenex.taxi.common.networking.socket.interfaces.ErrorStatus
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteError
import com.renrenex.taxi.common.networking.socket.interfaces.RemoteResponse
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import com.renrenex.taxi.common.utils.Adapters
import com.renrenex.taxi.common.utils.TravelRepository
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesList
import com.stfalcon.chatkit.messages.MessagesListAdapter
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ChatActivity : BaseActivity() {

    /**
     * The two views are looked up in onCreate after setContentView, so reading them any earlier
     * throws because they are lateinit.
     */
    private lateinit var messagesList: MessagesList
    private lateinit var messageInput: MessageInput
    /**
     * Created in onCreate and then shared by the send callback, the history callback and the
     * onResume listener; onResume runs after onCreate, so the adapter is always set by then.
     */
    lateinit var adapter: MessagesListAdapter<ChatMessage>
    /**
     * Only the exact text "driver" selects driver behaviour; any other value, including the
     * "rider" default, takes the rider path in every branch below.
     */
    var appType: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        initializeToolbar(getString(R.string.chat_activity_title))
        // Glide is bound to this activity, so image loads are tied to its lifecycle; imageView!!
        // throws if ChatKit passes a null view.
        val imageLoader = ImageLoader { imageView, url, payload ->
            Glide.with(this)
                .load(url)
                .into(imageView!!)
        }
        // extras!! throws if the activity was started with no extras at all, while a missing "app"
        // key falls back to "rider".
        appType = intent.extras!!.getString("app") ?: "rider"
        // ChatKit compares each message's sender id with this id to draw it as outgoing, so the
        // driver uses numericId as text and the rider uses id.
        val userId = if (appType == "driver") preferences.driver!!.numericId.toString() else preferences.rider!!.id
        adapter = MessagesListAdapter(userId, imageLoader)
        messagesList = findViewById(R.id.messages_list)
        messageInput = findViewById(R.id.message_input)
        messagesList.setAdapter(adapter)
        // Runs once for each submitted text and sends it through the socket; the bubble is only
        // added after the server replies, not when the text is typed.
        messageInput.setInputListener {
            // SendMessage supplies the event name and params that the dispatcher emits.
            val sendRequest = SendMessage(it.toString())
            // The callback may run off the main thread, so the branches below switch to
            // Dispatchers.Main before they touch the adapter or show alerts.
            SocketNetworkDispatcher.instance.dispatch(sendRequest.event, sendRequest.params) { result ->
                when (result) {
                    is RemoteResponse.Success<*, *> -> {
                        // The reply body is handled in three ways: an already decoded ChatMessage,
                        // a raw JSONObject that still needs decoding, or any other type, which is
                        // treated as an encoding failure.
                        if (result.body is ChatMessage) {
                            GlobalScope.launch(Dispatchers.Main) {
                                // createSuccess rewraps the untyped body so that the Success
                                // branch can use it as a ChatMessage.
                                when(val response = RemoteResponse.createSuccess(result.body)) {
                                    is RemoteResponse.Success -> {
                                        // Attaches the current trip to the message, because the
                                        // notification recipient on the next line is read from it.
                                        response.body.request =  TravelRepository.get(this@ChatActivity,
                                            if (appType == "driver") TravelRepository.AppType.DRIVER else TravelRepository.AppType.RIDER
                                        )
                                        // The driver app notifies the rider's numericId and the
                                        // rider app notifies the driver's. request!! throws if no
                                        // trip is stored, and a missing rider or driver turns into
                                        // the text "null" through the safe call followed by
                                        // toString.
                                        sendNotification(response.body.content, if(appType == "driver") response.body.request!!.rider?.numericId.toString() else  response.body.request!!.driver?.numericId.toString())
                                        // Adds the message as the newest one and scrolls to it.
                                        adapter.addToStart(response.body, true)
                                    }
                                    is RemoteResponse.Error<*, *> -> {
                                        (response.error as RemoteError).showAlert(this@ChatActivity)
                                    }
                                }
                            }
                        } else if (result.body is JSONObject) {
                            // Both error decoding and message decoding run inside this try, so any
                            // exception ends in a FailedEncoding alert.
                            try  {
                                // Parses the body's text again into a new JSONObject before its
                                // keys are inspected.
                                val json = JSONObject(result.body.toString())
                                // An object that has both "message" and "status" keys is read as a
                                // server error, for example {"status":…, "message":…}; any other
                                // object is decoded as a ChatMessage.
                                if (json.has("message") && json.has("status")) {
                                    val err =
                                        Adapters.moshi.adapter(RemoteError::class.java)
                                            .fromJson(json.toString())
                                    GlobalScope.launch(Dispatchers.Main) {
                                        // Builds an Error response from the decoded RemoteError,
                                        // so the Error branch shows the server's alert to the
                                        // user.
                                        when(val response: RemoteResponse<ChatMessage, RemoteError> = RemoteResponse.createError(err!!)) {
                                            is RemoteResponse.Success -> {
                                                response.body.request =  TravelRepository.get(this@ChatActivity,
                                                    if (appType == "driver") TravelRepository.AppType.DRIVER else TravelRepository.AppType.RIDER
                                                )
                                                sendNotification(response.body.content, if(appType == "driver") response.body.request!!.rider?.numericId.toString() else  response.body.request!!.driver?.numericId.toString())
                                                adapter.addToStart(response.body, true)
                                            }
                                            is RemoteResponse.Error -> {
                                                response.error.showAlert(this@ChatActivity)
                                            }
                                        }
                                    }

                                } else {
                                    // Moshi maps the JSON fields onto ChatMessage; the result is
                                    // then wrapped as a Success and handled like a directly
                                    // returned message.
                                    val msg =
                                        Adapters.moshi.adapter(ChatMessage::class.java)
                                            .fromJson(json.toString())
                                    GlobalScope.launch(Dispatchers.Main) {
                                        when(val response = RemoteResponse.createSuccess(msg!!)) {
                                            is RemoteResponse.Success -> {
                                                response.body.request =  TravelRepository.get(this@ChatActivity,
                                                    if (appType == "driver") TravelRepository.AppType.DRIVER else TravelRepository.AppType.RIDER
                                                )
                                                sendNotification(response.body.content, if(appType == "driver") response.body.request!!.rider?.numericId.toString() else  response.body.request!!.driver?.numericId.toString())
                                                adapter.addToStart(response.body, true)
                                            }
                                            is RemoteResponse.Error<*, *> -> {
                                                (response.error as RemoteError).showAlert(this@ChatActivity)
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // Logs under the tag "Failed to decode object" before the user
                                // sees a FailedEncoding alert.
                                Log.e("Failed to decode object", e.message!!)
                                GlobalScope.launch(Dispatchers.Main) {
                                    when(val response: RemoteResponse<ChatMessage, RemoteError> = RemoteResponse.createError(RemoteError(status = ErrorStatus.FailedEncoding))) {
                                        is RemoteResponse.Success -> {
                                            response.body.request =  TravelRepository.get(this@ChatActivity,
                                                if (appType == "driver") TravelRepository.AppType.DRIVER else TravelRepository.AppType.RIDER
                                            )
                                            sendNotification(response.body.content, if(appType == "driver") response.body.request!!.rider?.numericId.toString() else  response.body.request!!.driver?.numericId.toString())
                                            adapter.addToStart(response.body, true)
                                        }
                                        is RemoteResponse.Error -> {
                                            response.error.showAlert(this@ChatActivity)
                                        }
                                    }
                                }
                            }
                        } else {
                            // Any body that is neither a ChatMessage nor a JSONObject is reported
                            // to the user as FailedEncoding.
                            GlobalScope.launch(Dispatchers.Main) {
                                when(val response: RemoteResponse<ChatMessage, RemoteError> = RemoteResponse.createError(RemoteError(status = ErrorStatus.FailedEncoding))) {
                                    is RemoteResponse.Success -> {
                                        response.body.request =  TravelRepository.get(this@ChatActivity,
                                            if (appType == "driver") TravelRepository.AppType.DRIVER else TravelRepository.AppType.RIDER
                                        )
                                        sendNotification(response.body.content, if(appType == "driver") response.body.request!!.rider?.numericId.toString() else  response.body.request!!.driver?.numericId.toString())
                                        adapter.addToStart(response.body, true)
                                    }
                                    is RemoteResponse.Error -> {
                                        response.error.showAlert(this@ChatActivity)
                                    }
                                }
                            }
                        }
                    }
                    is RemoteResponse.Error<*, *> -> {
                        // Any dispatcher error is shown with the Networking status, whatever the
                        // original error was, and this alert is not switched to the main thread.
                        when(val response: RemoteResponse<ChatMessage, RemoteError> = RemoteResponse.createError(RemoteError(status = ErrorStatus.Networking))) {
                            is RemoteResponse.Success -> {
                                response.body.request =  TravelRepository.get(this@ChatActivity,
                                    if (appType == "driver") TravelRepository.AppType.DRIVER else TravelRepository.AppType.RIDER
                                )
                                sendNotification(response.body.content, if(appType == "driver") response.body.request!!.rider?.numericId.toString() else  response.body.request!!.driver?.numericId.toString())
                                adapter.addToStart(response.body, true)
                            }
                            is RemoteResponse.Error -> {
                                response.error.showAlert(this@ChatActivity)
                            }
                        }
                    }
                }
            }
            true
        }
        // Fetches the chat history once for each onCreate.
        val request = GetMessages()
        SocketNetworkDispatcher.instance.dispatch(request.event, request.params) { result ->
            when (result) {
                is RemoteResponse.Success<*, *> -> {
                    // Only a JSONArray is accepted as history; any other body type is reported as
                    // FailedEncoding.
                    if (result.body is JSONArray) {
                        try {
                            // Builds the MutableList<ChatMessage> type at runtime, because Moshi
                            // cannot see the element type through generic erasure.
                            val type: ParameterizedType = Types.newParameterizedType(
                                MutableList::class.java,
                                ChatMessage::class.java
                            )
                            val jsonAdapter: JsonAdapter<MutableList<ChatMessage>> = Adapters.moshi.adapter(type)
                            val messages = jsonAdapter.fromJson(result.body.toString())
                            GlobalScope.launch(Dispatchers.Main) {
                                when (val response = RemoteResponse.createSuccess(messages!!)) {
                                    is RemoteResponse.Success -> {
                                        // Clears the list first so that it shows exactly the
                                        // fetched history and nothing that was added before it
                                        // arrived.
                                        adapter.clear()
                                        // Looks up the trip once and shares it across every
                                        // message in the history.
                                        val request = TravelRepository.get(
                                            this@ChatActivity,
                                            if (appType == "driver") TravelRepository.AppType.DRIVER else TravelRepository.AppType.RIDER
                                        )
                                        response.body.forEach { message -> message.request = request }
                                        // With reverse set to true, ChatKit reverses the list
                                        // before appending it, so a history sent oldest-first ends
                                        // with its newest message at the start, next to those
                                        // added with addToStart.
                                        adapter.addToEnd(
                                            response.body,
                                            true
                                        )
                                    }
                                    is RemoteResponse.Error<*, *> -> {

                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Logs under the tag "Failed to decode array"; e.message!! requires
                            // the exception to carry a message.
                            Log.e("Failed to decode array", e.message!!)
                            GlobalScope.launch(Dispatchers.Main) {
                                when (val response: RemoteResponse<MutableList<ChatMessage>, RemoteError> =
                                    RemoteResponse.createError(RemoteError(status = ErrorStatus.FailedEncoding))) {
                                    is RemoteResponse.Success -> {
                                        adapter.clear()
                                        val request = TravelRepository.get(
                                            this@ChatActivity,
                                            if (appType == "driver") TravelRepository.AppType.DRIVER else TravelRepository.AppType.RIDER
                                        )
                                        response.body.forEach { message -> message.request = request }
                                        adapter.addToEnd(
                                            response.body,
                                            true
                                        )
                                    }
                                    is RemoteResponse.Error<*, *> -> {

                                    }
                                }
                            }
                        }
                    } else {
                        GlobalScope.launch(Dispatchers.Main) {
                            when (val response: RemoteResponse<MutableList<ChatMessage>, RemoteError> =
                                RemoteResponse.createError(RemoteError(status = ErrorStatus.FailedEncoding))) {
                                is RemoteResponse.Success -> {
                                    adapter.clear()
                                    val request = TravelRepository.get(
                                        this@ChatActivity,
                                        if (appType == "driver") TravelRepository.AppType.DRIVER else TravelRepository.AppType.RIDER
                                    )
                                    response.body.forEach { message -> message.request = request }
                                    adapter.addToEnd(response.body, true)
                                }
                                is RemoteResponse.Error<*, *> -> {

                                }
                            }
                        }
                    }
                }
                is RemoteResponse.Error<*, *> -> {
                    // A dispatcher error while fetching history is wrapped with the Networking
                    // status.
                    when(val response: RemoteResponse<MutableList<ChatMessage>, RemoteError> = RemoteResponse.createError(RemoteError(status = ErrorStatus.Networking))) {
                        is RemoteResponse.Success -> {
                            adapter.clear()
                            val request = TravelRepository.get(
                                this@ChatActivity,
                                if (appType == "driver") TravelRepository.AppType.DRIVER else TravelRepository.AppType.RIDER
                            )
                            response.body.forEach { message -> message.request =  request }
                            adapter.addToEnd(response.body, true)
                        }
                        is RemoteResponse.Error<*, *> -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the live-message listener each time the screen comes to the front, after onCreate
     * has built the adapter.
     */
    override fun onResume() {
        super.onResume()
        // Receives messages pushed by the server and shows them in the same way as sent ones, but
        // sends no notification.
        SocketNetworkDispatcher.instance.setOnNewMessage {
            GlobalScope.launch(Dispatchers.Main) {
                // Each pushed message gets its own TravelRepository lookup on the main thread
                // before it is added as the newest message.
                it.request = TravelRepository.get(this@ChatActivity,
                    if (appType == "driver") TravelRepository.AppType.DRIVER else TravelRepository.AppType.RIDER)
                adapter.addToStart(it, true)
            }
        }
    }

    // Sends an FCM push notification to the topic of the other party
    internal fun sendNotification(description: String, id : String){
        // Logs the message text and the target id at error level each time a notification is sent.
        Log.e("Desccription",description)
        Log.e("Id",id)
        val json = JSONObject()
        try{
            // The recipient id becomes the FCM topic, so id "42" gives "/topics/42" and a missing
            // party gives "/topics/null".
            json.put("to", "/topics/$id")
            val notification = JSONObject()
            // The title comes from the new_message string resource and the body is the chat
            // message text.
            notification.put("title",  getString(R.string.new_message))
            notification.put("body", description)
            json.put("notification", notification)
            // Posts the JSON payload with Volley; both the success and the error callbacks only
            // log under the tag "MUR", so a failed push is not shown to the user.
            val jor = object: JsonObjectRequest(Request.Method.POST, "https://fcm.googleapis.com/fcm/send",json, Response.Listener {
                Log.d("MUR","onResponse: ")
            }, Response.ErrorListener {
                Log.d("MUR", "onError: "+it.networkResponse)
            }){
                // FCM expects these two headers: the JSON content type and the authorization key.
                override fun getHeaders(): MutableMap<String, String> {
                    val params = HashMap<String, String>()
                    params["content-type"] = "application/json"
                    params["authorization"] = "key=YOUR_FCM_SERVER_KEY"
                    return params
                }
            }
            // Volley runs the request in the background and delivers the logging callbacks on the
            // main thread.
            requestQueue.add(jor)
        }
        catch (e: JSONException){
            e.printStackTrace()
        }
    }
}
