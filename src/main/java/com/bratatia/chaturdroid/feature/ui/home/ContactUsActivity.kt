/*
 * Shows a contact screen whose two text views get tap handlers: one opens an email chooser
 * addressed to the support mailbox, the other opens WhatsApp with a prefilled message. Both
 * handlers read the current user id through the HomeViewModel's authenticator and build the
 * message body with AmountFormatter.buildShareText. The view model is created in onCreate before
 * the handlers are attached, and both handlers depend on it.
 */
package com.bratatia.chaturdroid.feature.ui.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import dagger.android.AndroidInjection

class ContactUsActivity : AppCompatActivity() {

    /**
     * Read when the view model is created in onCreate, so it must be assigned by then; reading it
     * unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var homeViewModelFactory: HomeViewModelFactory
    lateinit var homeViewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the factory is read below, so any injected members are set before use.
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_contact_us)
        homeViewModel = ViewModelProviders.of(this, homeViewModelFactory)
            .get(HomeViewModel::class.java)

        val contact = findViewById<TextView>(R.id.textContact)
        // Pairs the support address text with a listener that calls sendEmail.
        UiUtils.makeLinks(contact,
            Pair<String, View.OnClickListener>("support@mail.example", object : View.OnClickListener{
                override fun onClick(v: View?) {
                    sendEmail()
                }
            })
        )

        val whatsAppNumber = findViewById<TextView>(R.id.whatsApp)
        UiUtils.makeLinks(whatsAppNumber,
            Pair<String, View.OnClickListener>("whatsapp", object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // With no current user id the tap does nothing.
                    homeViewModel.authenticator.getCurrentUserId()?.let { senderUid ->
                        val shareText = AmountFormatter.buildShareText(this@ContactUsActivity, senderUid)
                        sendToWhatsApp(shareText)
                    }
                }
            })
        )

    }

    fun sendEmail() {

        try {
            val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null))
            // Default subject, replaced when a user id exists; an id of abc gives "User
            // Contact-[abc]" and also adds the share text as the body.
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "User Contact")
            homeViewModel.authenticator.getCurrentUserId()?.let { senderUid ->
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "User Contact-[${senderUid}]")
                val shareText = AmountFormatter.buildShareText(this, senderUid)
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            }

            startActivity(Intent.createChooser(sendIntent, "Send email..."))

        } catch (e: ActivityNotFoundException) {

            // Reached only when startActivity finds no activity for the chooser.
            UiUtils.showSnackbar(
                this,
                "You don't have any email client please contact us on support@mail.example"
            )
        }
    }

    private fun sendToWhatsApp(textToShare: String) {

        val targetedShareIntents = ArrayList<Intent>()
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        val resInfo: List<ResolveInfo> = packageManager.queryIntentActivities(shareIntent, 0)
        for (info in resInfo) {
            val packageName = info.activityInfo.packageName
            if (packageName.contains("com.whatsapp")) {
                val uri = Uri.parse("whatsapp://send?phone=910000000000&text=$textToShare&source=&data=")
                val share = Intent(Intent.ACTION_VIEW, uri)
                share.setPackage("com.whatsapp")
                targetedShareIntents.add(share)
            }
        }
        // No matching package means nothing to launch.
        if (targetedShareIntents.isEmpty()) {
            Toast.makeText(this, "No apps to share !", Toast.LENGTH_SHORT).show()
        }else{
            // The first intent becomes the chooser's target and any others are offered as initial
            // intents; with one match that array is empty.
            val chooserIntent =
                Intent.createChooser(targetedShareIntents.removeAt(0), "Share via")
            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                targetedShareIntents.toTypedArray<Parcelable>()
            )
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this@ContactUsActivity.startActivity(chooserIntent)
        }

    }
}
