package com.peltebex.peltebex.view_holders

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.peltebex.peltebex.R
import com.peltebex.peltebex.ui.widget.ZawgyiTextView

/**
 * A phone number row of the contact dialog. Tapping it opens the dialer with the number filled in.
 */
class ContactPhoneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvPhoneNumber: ZawgyiTextView = itemView.findViewById(R.id.tv_phone_number)

    fun bindPhone(phone: String) {
        tvPhoneNumber.text = phone
        itemView.setOnClickListener {
            itemView.context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
    }
}
