/*
 * Shows fixed application, version, website and email values, plus a phone number from string
 * resources. It turns each contact row into a system intent. All setup happens once in onCreate,
 * after the view binding is inflated.
 */
package com.renrenex.taxi.common.activities.contactUs

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.components.BaseActivity
import com.renrenex.taxi.common.databinding.ActivityContactUsBinding

class ContactUsActivity : BaseActivity() {
    private lateinit var binding: ActivityContactUsBinding
    private val APPLICATION_NAME = "Example Rides"
    private val APP_VERSION = "2.6"
    private val WEBSITE_URL = "https://www.company.example"
    private val EMAIL = "info@company.example"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated and set as content before any view is touched, since
        // reading the lateinit property before assignment throws.
        binding = ActivityContactUsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.applicationName.text = APPLICATION_NAME
        binding.version.text = APP_VERSION

        binding.websiteUrl.text = WEBSITE_URL
        binding.email.text = EMAIL
        binding.phoneNumber.text = resources.getString(R.string.phone_number)

        binding.websiteLayout.setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(WEBSITE_URL))
            startActivity(browserIntent)
        }
        binding.emailLayout.setOnClickListener {
            // SENDTO with a mailto URI limits handlers to email apps, and the chooser lets the
            // user pick one each time.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", EMAIL, null))
            startActivity(Intent.createChooser(intent, null))

        }
        binding.phoneLayout.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in, so placing the call
            // needs no call permission.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + resources.getString(R.string.phone_number))
            startActivity(intent)
        }
    }
}
