/*
 * Turns a list of transactions into RecyclerView rows. onCreateViewHolder inflates one
 * item_transaction view per row, and ViewHolder looks up its four text views once.
 * onBindViewHolder then fills those views from the transaction at the given position whenever a
 * row is shown or recycled. getItemCount sets how many positions the RecyclerView asks for.
 */
package com.renrenex.taxi.common.activities.transactions.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrenex.taxi.common.R
import com.renrenex.taxi.common.models.Transaction
import java.text.DateFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Date

/**
 * One row per transaction: the amount in its currency, the type, the time and the details.
 */
class TransactionsRecyclerViewAdapter(private val transactions: List<Transaction>) :
    RecyclerView.Adapter<TransactionsRecyclerViewAdapter.ViewHolder>() {

    /**
     * The views are looked up once here, so that binding a recycled row does not search the view
     * tree again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val amountText: TextView = view.findViewById(R.id.amount_text)
        val typeText: TextView = view.findViewById(R.id.type_text)
        val timeText: TextView = view.findViewById(R.id.time_text)
        val detailsText: TextView = view.findViewById(R.id.details_text)
    }

    /**
     * The parent is passed so the row's layout params apply. attachToRoot is false because the
     * RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_transaction, parent, false))

    override fun getItemCount() = transactions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val transaction = transactions[position]
        // A new formatter is built on each bind because every transaction may use a different
        // currency. Currency.getInstance throws IllegalArgumentException for a code that is not an
        // ISO 4217 currency.
        val format = NumberFormat.getCurrencyInstance()
        format.currency = Currency.getInstance(transaction.currency)
        // Setting the currency also sets its usual fraction digits, so a EUR amount is shown with
        // two decimals. Symbol placement follows the device's default locale.
        holder.amountText.text = format.format(transaction.amount)
        holder.typeText.text = transaction.transactionType
        // transactionTime is in epoch milliseconds.
        holder.timeText.text = DateFormat.getDateTimeInstance().format(Date(transaction.transactionTime))
        holder.detailsText.text = transaction.details
    }
}
