/*
 * Two-way data binding converters between gender strings and a Boolean; any string but "male" is
 * false.
 */
package com.renrenex.taxi.common.utils

import androidx.databinding.InverseMethod

object Converters {
    fun genderIsMale(gender: String) = gender == "male"

    @InverseMethod("genderIsMale")
    fun genderFromIsMale(isMale: Boolean) = if (isMale) "male" else "female"
}
