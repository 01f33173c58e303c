// Stand-in for the phone sign-in service whose ID token the app hands to the backend's login: a
// sign-in service can't be had here. The token comes from the setting `taxi.signin.token`.
package com.renrenex.taxi.stubs.signin

object SignIn {
    /** The signed-in user's ID token, null when nobody is signed in. */
    val idToken: String?
        get() = System.getProperty("taxi.signin.token")
}
