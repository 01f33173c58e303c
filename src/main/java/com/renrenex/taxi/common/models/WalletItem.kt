/*
 * Holds a wallet entry whose JSON adapter Moshi generates from the annotation.
 */
package com.renrenex.taxi.common.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletItem(val id:Int, val amount:Double = 0.0, var currency:String? = null)
