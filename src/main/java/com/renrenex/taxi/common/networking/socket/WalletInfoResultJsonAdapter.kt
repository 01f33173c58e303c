/*
 * Converts a WalletInfoResult to and from a JSON object with the two keys "gateways" and "wallet",
 * handing each list to a Moshi adapter for its element type that is built once in the constructor.
 * fromJson reads the object's keys, matches them by index against a prebuilt name table, and skips
 * unknown keys. It builds the result only after the object closes, and it throws if either key was
 * absent or null. toJson writes both keys in a fixed order and rejects a null value.
 */
package com.renrenex.taxi.common.networking.socket

import com.renrenex.taxi.common.models.PaymentGateway
import com.renrenex.taxi.common.models.WalletItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WalletInfoResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletInfoResult>() {
    /**
     * The indices 0 and 1 here are the branches in fromJson, so reordering these names means
     * reordering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gateways", "wallet")

    private val listOfPaymentGatewayAdapter: JsonAdapter<List<PaymentGateway>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PaymentGateway::class.java),
            emptySet(), "gateways")

    private val listOfWalletItemAdapter: JsonAdapter<List<WalletItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WalletItem::class.java),
            emptySet(), "wallet")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("WalletInfoResult").append(')')
    }

    override fun fromJson(reader: JsonReader): WalletInfoResult {
        var gateways: List<PaymentGateway>? = null
        var wallet: List<WalletItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws at once instead of leaving the local unset, and
                    // a repeated key overwrites the earlier value.
                    gateways = listOfPaymentGatewayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gateways",
                        "gateways", reader)
                }
                1 -> {
                    wallet = listOfWalletItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wallet", "wallet",
                        reader)
                }
                -1 -> {
                    // Both the name and its value must be skipped, so extra fields from the server
                    // are ignored and do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here, after endObject, with a missing-property error.
        return WalletInfoResult(
            gateways = gateways ?: throw Util.missingProperty("gateways", "gateways", reader),
            wallet = wallet ?: throw Util.missingProperty("wallet", "wallet", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WalletInfoResult?) {
        // This adapter itself never writes JSON null; callers needing that must use the nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gateways")
        listOfPaymentGatewayAdapter.toJson(writer, value.gateways)
        writer.name("wallet")
        listOfWalletItemAdapter.toJson(writer, value.wallet)
        writer.endObject()
    }
}
