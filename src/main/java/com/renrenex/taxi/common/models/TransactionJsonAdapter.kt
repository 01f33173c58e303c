/*
 * Converts Transaction objects to and from JSON objects using Moshi. Per-type adapters are built
 * once from the given Moshi instance, and fields of the same type share one adapter. fromJson puts
 * each known key into a nullable local, skips unknown keys, and builds the Transaction only after
 * the object closes, so a required field that never appeared is reported at that point. toJson
 * writes all seven fields in a fixed order, including null ones.
 */
package com.renrenex.taxi.common.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TransactionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Transaction>() {
  /**
   * selectName returns an index into this list, so the order here must match the when branches in
   * fromJson; for example, the key "id" yields 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency",
      "documentNumber", "transactionTime", "details", "id", "transactionType")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  /**
   * This adapter is shared by documentNumber and details, the only fields allowed to be null or
   * absent.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "documentNumber")

  /**
   * This adapter also reads and writes id, so both long fields share it.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "transactionTime")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Transaction").append(')') }

  override fun fromJson(reader: JsonReader): Transaction {
    var amount: Double? = null
    var currency: String? = null
    var documentNumber: String? = null
    var transactionTime: Long? = null
    var details: String? = null
    var id: Long? = null
    var transactionType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key is repeated in the input, the later value overwrites the earlier one; an explicit
      // JSON null for a required field throws at once through unexpectedNull.
      when (reader.selectName(options)) {
        -1 -> { 
          // Unknown name, skip it
          reader.skipName()
          reader.skipValue()
        }
        0 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        1 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        2 -> documentNumber = nullableStringAdapter.fromJson(reader)
        3 -> transactionTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "transactionTime", "transactionTime", reader)
        4 -> details = nullableStringAdapter.fromJson(reader)
        5 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        6 -> transactionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "transactionType", "transactionType", reader)
        else -> {
        }
      }
    }
    reader.endObject()
    // Any required field still null here was absent from the object and raises missingProperty;
    // documentNumber and details simply stay null.
    return Transaction(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        documentNumber = documentNumber,
        transactionTime = transactionTime ?: throw Util.missingProperty("transactionTime",
            "transactionTime", reader),
        details = details,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        transactionType = transactionType ?: throw Util.missingProperty("transactionType",
            "transactionType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Transaction?) {
    // To write a null Transaction, wrap this adapter with nullSafe, which handles null before this
    // method is reached.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    doubleAdapter.toJson(writer, value.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.name("documentNumber")
    nullableStringAdapter.toJson(writer, value.documentNumber)
    writer.name("transactionTime")
    longAdapter.toJson(writer, value.transactionTime)
    writer.name("details")
    nullableStringAdapter.toJson(writer, value.details)
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("transactionType")
    stringAdapter.toJson(writer, value.transactionType)
    writer.endObject()
  }
}
