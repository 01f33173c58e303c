/*
 * A service offered for a ride, known by id and title.
 */
package com.renrenex.taxi.common.models

data class Service(
    var id: Long = 0,
    var title: String? = null
)
