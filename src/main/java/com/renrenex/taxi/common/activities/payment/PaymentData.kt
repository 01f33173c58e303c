/*
 * Builds a payment request as a JSONObject subclass: the device language is added on construction,
 * and the setters add further fields.
 */
package com.renrenex.taxi.common.activities.payment

import java.util.Locale

import org.json.JSONObject

class PaymentData : JSONObject() {

    init{
        val language = Locale.getDefault().language.toString()
        put("language",language)
    }



    /**
     * Null or empty values are skipped, so the key stays absent rather than empty; mode and card
     * type are always written.
     */
    fun setOrderId(orderId: String?){
        if(!orderId.isNullOrEmpty()) {
            put("orderId", orderId)
        }
    }

    fun setAmount(amount: String?){
        if(!amount.isNullOrEmpty()) {
            put("amount", amount)
        }
    }
    fun setEmail(email: String?){
        if(!email.isNullOrEmpty()) {
            put("email", email)
        }
    }

    fun setCurrency(currency: String?) {
        if(!currency.isNullOrEmpty()) {
            put("currency", currency)
        }
    }

    fun setMode(mode: String){
        put("mode",mode)
    }

    fun setCardType(cardType: String){
        put("cardType",cardType)
    }


}
