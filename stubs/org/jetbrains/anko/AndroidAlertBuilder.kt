/* Stand-in for Anko's alert builder (org.jetbrains.anko, not served), over the platform AlertDialog. */
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

class AndroidAlertBuilder(val ctx: Context) {
    private val builder = AlertDialog.Builder(ctx)

    /**
     * Reading throws UnsupportedOperationException here; Anko's real getter throws AnkoException
     * instead.
     */
    var messageResource: Int
        get() = throw UnsupportedOperationException()
        set(value) {
            builder.setMessage(value)
        }

    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog = builder.show()
}
