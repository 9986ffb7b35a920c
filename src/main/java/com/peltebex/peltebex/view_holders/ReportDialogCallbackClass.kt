package com.peltebex.peltebex.view_holders

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.google.android.material.card.MaterialCardView
import com.google.gson.JsonObject
import com.peltebex.peltebex.model.PostResponse
import com.peltebex.peltebex.model.kotlin.Post
import com.peltebex.peltebex.ui.widget.ZawgyiEditText
import com.peltebex.peltebex.util.Utils
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

/**
 * The reply handler of one report sent from the compare screen's report dialog. Either way the
 * dialog is made usable again. A report the server accepts clears the draft and closes the dialog;
 * a refused one shows the server's message and keeps the dialog open with the text for another try.
 */
class ReportDialogCallbackClass(
    private val alertDialog: AlertDialog,
    private val progressBar: ProgressBar,
    private val layoutBackground: FrameLayout,
    private val editText: ZawgyiEditText,
    private val buttonSubmit: MaterialCardView,
    private val buttonCancel: MaterialCardView,
    private val reportText: String,
    private val context: Context,
    private val post: Post
) {
    val callback: Callback<PostResponse> = object : Callback<PostResponse> {
        override fun success(postResponse: PostResponse?, response: Response?) {
            restoreDialog()
            if (postResponse == null) return
            if (postResponse.success != null && postResponse.success == 1) {
                Utils.showToast(context, Utils.toDisplayText(postResponse.successmsg))
                // Cleared first, so the dismiss listener keeps no draft of a sent report.
                editText.setText(null)
                alertDialog.dismiss()
            } else {
                Utils.showToast(context, Utils.toDisplayText(postResponse.errormsg))
            }
        }

        override fun failure(error: RetrofitError) {
            restoreDialog()
            val userInput = JsonObject()
            userInput.addProperty("post_id", post.postId)
            userInput.addProperty("description", reportText)
            Utils.handleRetrofitError(context, error, "Compare Item (ItemCompareViewHolder) : Report", userInput)
        }
    }

    private fun restoreDialog() {
        progressBar.visibility = View.GONE
        layoutBackground.setBackgroundColor(Color.WHITE)
        editText.setBackgroundColor(Color.WHITE)
        editText.isEnabled = true
        buttonSubmit.isEnabled = true
        buttonCancel.isEnabled = true
    }
}
