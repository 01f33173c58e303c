/*
 * Opens the contact screen without a backend and checks the name, version, website, email and
 * phone it shows, then clicks each row and reads the intent it starts. Robolectric records started
 * activities instead of launching them. nextStartedActivity removes them in order, one per click.
 */
package com.renrenex.taxi.common.activities.contactUs

import android.content.Intent
import android.widget.TextView
import com.renrenex.taxi.common.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactUsActivityTest {
    @Test
    fun showsContactsAndOpensEach() {
        val activity = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("Example Rides", text(R.id.application_name))
        assertEquals("2.6", text(R.id.version))
        assertEquals("https://www.company.example", text(R.id.website_url))
        assertEquals("info@company.example", text(R.id.email))
        assertEquals("+1 555 0100", text(R.id.phone_number))

        activity.findViewById<android.view.View>(R.id.website_layout).performClick()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.company.example", browser.dataString)

        // The mail intent comes wrapped in a chooser, so the SENDTO intent is read from its
        // EXTRA_INTENT, and the address from the scheme-specific part of its mailto data.
        activity.findViewById<android.view.View>(R.id.email_layout).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("info@company.example", mail.data!!.schemeSpecificPart)

        // The phone row only opens the dialer with the number filled in; it places no call.
        activity.findViewById<android.view.View>(R.id.phone_layout).performClick()
        val dialer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dialer.action)
        assertEquals("tel:+1 555 0100", dialer.dataString)
    }
}
