/*
 * Lists four location access states: usable, disabled, permission not yet asked, or denied.
 */
package com.renrenex.taxi.driver.activities.main

enum class LocationState {
    OK,
    LocationDisabled,
    PermissionNotAsked,
    PermissionDenied
}
