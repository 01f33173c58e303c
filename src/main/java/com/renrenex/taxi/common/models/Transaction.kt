package com.renrenex.taxi.common.models

import com.squareup.moshi.JsonClass

/**
 * Read and written by TransactionJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class Transaction(
    val amount: Double,
    val currency: String,
    val documentNumber: String?,
    val transactionTime: Long,
    val details: String?,
    val id: Long,
    val transactionType: String
)
