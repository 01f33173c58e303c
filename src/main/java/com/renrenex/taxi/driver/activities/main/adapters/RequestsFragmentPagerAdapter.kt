/*
 * Each available request becomes one swipeable RequestCardFragment. The Request is turned into
 * JSON in the fragment's arguments and read back in onCreateView, so the pager can rebuild a card
 * from its saved arguments alone. Accept shows the loading dialog and sends AcceptOrder over the
 * socket. OnAcceptResponseHandler on MainActivity handles the reply.
 */
package com.renrenex.taxi.driver.activities.main.adapters

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.renrenex.taxi.common.models.Request
import com.renrenex.taxi.common.utils.Adapters
import com.renrenex.taxi.common.utils.CommonUtils
import com.renrenex.taxi.common.utils.DistanceFormatter
import com.renrenex.taxi.common.utils.LoadingDialog
import com.renrenex.taxi.common.networking.socket.interfaces.SocketNetworkDispatcher
import com.renrenex.taxi.driver.activities.main.MainActivity
import com.renrenex.taxi.driver.activities.main.OnAcceptResponseHandler
import com.renrenex.taxi.driver.databinding.FragmentRequestBinding
import com.renrenex.taxi.driver.networking.socket.AcceptOrder
import java.text.NumberFormat
import java.util.Currency

/**
 * One request card per available request.
 */
class RequestsFragmentPagerAdapter(fragmentManager: FragmentManager, private val requests: List<*>) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = requests.size

    override fun getItem(position: Int) = RequestCardFragment().apply {
        // Every element must be a Request, or the cast throws.
        arguments = Bundle().apply { putString("request", adapter.toJson(requests[position] as Request)) }
    }

    class RequestCardFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            // The "request" argument set in getItem must be present and decodable, or the
            // assertions throw.
            val request = adapter.fromJson(requireArguments().getString("request")!!)!!
            val binding = FragmentRequestBinding.inflate(inflater, container, false)
            binding.request = request
            binding.textView10.text = request.service?.title
            val pickup = request.points.firstOrNull()
            val location = CommonUtils.currentLocation
            // The driver distance is filled only when the request has a first point and a location
            // fix exists. Otherwise those views keep their layout values.
            if (pickup != null && location != null) {
                val distance = FloatArray(1)
                // distanceBetween writes metres into distance[0], and the value is cut to a whole
                // number. For example, 1234.8 m becomes 1234.
                Location.distanceBetween(location.latitude, location.longitude, pickup.latitude, pickup.longitude, distance)
                binding.distanceDriver = distance[0].toInt()
                binding.textDriverUserDistance.text = DistanceFormatter.format(distance[0].toInt())
            }
            binding.textUserDestinationDistance.text = DistanceFormatter.format(request.distanceBest ?: 0)
            val format = NumberFormat.getCurrencyInstance()
            // Currency.getInstance throws if the request's currency is not a valid ISO 4217 code.
            format.currency = Currency.getInstance(request.currency)
            // Missing amounts count as zero. For example, costBest 20.0 with providerShare 5.0
            // shows 15.0 in the local currency format.
            binding.textCost.text = format.format((request.costBest ?: 0.0) - (request.providerShare ?: 0.0))
            binding.buttonAccept.setOnClickListener {
                LoadingDialog.display(requireActivity())
                val accept = AcceptOrder(request.id)
                // The fragment must be hosted by MainActivity, or the cast throws.
                SocketNetworkDispatcher.instance.dispatch(accept.event, accept.params, OnAcceptResponseHandler(requireActivity() as MainActivity))
            }
            // Decline only hides this card's view. The request stays in the adapter and in
            // getCount.
            binding.buttonDecline.setOnClickListener { binding.root.visibility = View.GONE }
            return binding.root
        }
    }

    companion object {
        private val adapter = Adapters.moshi.adapter(Request::class.java)
    }
}
