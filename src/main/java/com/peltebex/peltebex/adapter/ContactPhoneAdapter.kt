/*
 * Shows a list of phone-number strings in a RecyclerView, one view_row_phone row per string.
 * setContacts swaps in a whole new list and redraws every row, and each row's holder receives the
 * string at its position.
 */
package com.peltebex.peltebex.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peltebex.peltebex.R
import com.peltebex.peltebex.view_holders.ContactPhoneViewHolder

class ContactPhoneAdapter : RecyclerView.Adapter<ContactPhoneViewHolder>() {
    private var phoneNumbers: List<String> = mutableListOf()

    /**
     * Stores the caller's list reference, not a copy, and notifies a full data change, so every
     * visible row is rebound.
     */
    fun setContacts(contactList: List<String>) {
        phoneNumbers = contactList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactPhoneViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_row_phone, parent, false)
        return ContactPhoneViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContactPhoneViewHolder, position: Int) {
        holder.bindPhone(phoneNumbers[position])
    }

    override fun getItemCount(): Int {
        return phoneNumbers.size
    }
}
