/*
 * Shows the outcome of a finished quiz from the scores, category, opponent and optional challenge
 * carried by the launching intent, and restyles the layout for a win, loss or draw. The user's own
 * name and photo arrive later through the user details LiveData of HomeViewModel. The opponent's
 * details are read first from the intent and may be overwritten from the challenge. Sharing needs
 * both storage permissions: once granted, the screen hides its controls, shows branding, captures
 * the root layout to a JPEG and passes a text and file URI to AmountFormatter.shareImage. Denials
 * lead to a rationale dialog or a settings dialog, and coming back from settings checks the
 * permissions again.
 */
package com.bratatia.chaturdroid.feature.ui.quizresults

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.AppResources
import com.bratatia.chaturdroid.feature.repository.ContactRepository
import com.bratatia.chaturdroid.feature.model.Challenge
import com.bratatia.chaturdroid.feature.model.Player
import com.bratatia.chaturdroid.feature.model.UserDetails
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeActivity
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModel
import com.bratatia.chaturdroid.feature.ui.home.HomeViewModelFactory
import com.bratatia.chaturdroid.feature.ui2.AmountFormatter
import com.bratatia.chaturdroid.feature.ui2.UiUtils
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.activity_quiz_result.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

class QuizResultActivity : BaseActivity() {
    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory
    lateinit var homeViewModel: HomeViewModel
    /**
     * Stays null for a draw or when either score is missing, and the when in onCreate sends null
     * to the draw branch.
     */
    private var won: Boolean? = null
    private var opponent: Player? = null
    private var challenge: Challenge? = null
    /**
     * Holds a copy of constraintLayout3's constraints, taken in onCreate, so the frame ratios can
     * be edited and applied back in one step.
     */
    private val constraintSet = ConstraintSet()

    @Inject
    lateinit var contactsRepository: ContactRepository

    /**
     * These values live in the companion object, so they are shared by every instance and kept for
     * the life of the process; a later launch without a score extra leaves the earlier score in
     * place.
     */
    companion object {
        private var selfPoints: Long? = null
        private var opponentPoints: Long? = null
        private var category: String? = null
        /**
         * Checks elsewhere read index 0 as the write permission and index 1 as the read
         * permission, so this order matters.
         */
        private val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        /**
         * The two codes tell a runtime permission result apart from a return from the app settings
         * screen.
         */
        private var permissionRequestCode = 500
        private var settingsRequestCode = 501
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        setContentView(AppResources.layout.activity_quiz_result)

        homeViewModel = ViewModelProviders.of(this, homeViewModelFactory).get(HomeViewModel::class.java)
        // Must run after setContentView, because constraintLayout3 only exists once the layout is
        // inflated.
        constraintSet.clone(constraintLayout3)

        category = intent.getStringExtra("key_category")
        opponent = intent.getSerializableExtra("key_opponent") as? Player
        challenge = intent.getParcelableExtra<Challenge>("key_challenge")

        // The default of 0 is never used, because the extra is read only when present, so an
        // absent score keeps its previous value.
        if (intent.hasExtra("key_self_points"))
            selfPoints = intent.getLongExtra("key_self_points", 0)
        if (intent.hasExtra("key_opponent_points"))
            opponentPoints = intent.getLongExtra("key_opponent_points", 0)

        // Clearing the task and starting a new one makes HomeActivity the only screen left, opened
        // on fragment 0, and finish closes this result screen.
        button_new_quiz.setOnClickListener{
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("arg_display_fragment", 0)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }

        observeHomeViewModel()

        // First fill from the intent's Player; showOpponentFromChallenge runs later and can
        // replace the name and photo.
        textViewOpponent.text = opponent?.displayName ?: opponent?.nickname
        Glide.with(this)
                .load(opponent?.photoUrl)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(AppResourceIds.DrawableRes.ic_def_user_red)
                        .error(AppResourceIds.DrawableRes.ic_def_user_red))
                .into(img_opponent)

        selfPoints?.let {
            tv_self_points.text = getString(AppResourceIds.StringRes.points, it)
        }

        opponentPoints?.let {
            tv_opponent_points.text = getString(AppResourceIds.StringRes.points, it)
        }

        // For example 120 against 80 gives won = true, 80 against 120 gives false, and 80 against
        // 80 leaves won null, which shows the draw texts.
        if (selfPoints != null && opponentPoints != null) {
            if (selfPoints != opponentPoints) {
                won = selfPoints!! > opponentPoints!!
            }
        }
        showOpponentFromChallenge()

        // A win makes the self frame 156:124 and the opponent frame 1:1, and a loss swaps them; a
        // draw keeps the cloned constraints and the layout's own frame drawables.
        when {
            won == true -> {
                view_blast.visibility = View.VISIBLE
                tv_result.text = getString(AppResourceIds.StringRes.you_win)
                tv_result_description.text = getString(AppResourceIds.StringRes.winning_quote)
                constraintSet.setDimensionRatio(img_self_frame.id, "w,156:124")
                constraintSet.setDimensionRatio(img_opponent_frame.id, "w,1:1")
                constraintSet.applyTo(constraintLayout3)
                img_self_frame.setImageDrawable(AppCompatResources.getDrawable(this, AppResourceIds.DrawableRes.ic_winner_frame))
                img_opponent_frame.setImageDrawable(AppCompatResources.getDrawable(this, AppResourceIds.DrawableRes.ic_circle_frame_opponent))
            }
            won == false -> {
                button_share_result.visibility = View.GONE
                view_blast.visibility = View.GONE
                tv_result.text = getString(AppResourceIds.StringRes.you_loose)
                tv_result_description.text = getString(AppResourceIds.StringRes.looser_quote)
                constraintSet.setDimensionRatio(img_self_frame.id, "w,1:1")
                constraintSet.setDimensionRatio(img_opponent_frame.id, "w,156:124")
                constraintSet.applyTo(constraintLayout3)
                img_self_frame.setImageDrawable(AppCompatResources.getDrawable(this, AppResourceIds.DrawableRes.ic_circle_frame_self))
                img_opponent_frame.setImageDrawable(AppCompatResources.getDrawable(this, AppResourceIds.DrawableRes.ic_opponent_frame))
                groupShareResult.visibility = View.GONE
            }
            else -> {
                groupShareResult.visibility = View.GONE
                button_share_result.visibility = View.GONE
                tv_result.text = getString(AppResourceIds.StringRes.ch_draw)
                tv_result_description.text = getString(AppResourceIds.StringRes.draw_quote)
            }
        }

        // The safe call means no listener is set if the view is absent from the layout.
        button_share_result?.setOnClickListener {
            checkPermissionsAndShare()
        }

        UiUtils.loopAnimation(imageView10.drawable,imageView10)

        // Each cycle rotates through 0, 20, 0, -20 and 0 degrees in 1000 ms, 200 repeats,
        // alternating direction; shake2 below uses the same values with the default restart mode.
        val shake1 = ObjectAnimator.ofFloat(imageView11, "rotation", 0f, 20f, 0f, -20f, 0f)
        shake1.repeatCount = 200
        shake1.duration = 1000
        shake1.repeatMode = ValueAnimator.REVERSE
        shake1.start()

        val shake2 = ObjectAnimator.ofFloat(imageView12, "rotation", 0f, 20f, 0f, -20f, 0f)
        shake2.repeatCount = 200
        shake2.duration = 1000
        shake2.start()
    }

    /**
     * Uses the challenge's opponent when there is one, preferring displayName, then nickname, and
     * only when both are null and a phone number exists, a name from the contacts repository.
     */
    private fun showOpponentFromChallenge() {
        challenge?.let {
            it.findOpponent()?.let {
                Glide.with(this)
                        .load(it.photoUrl)
                        .apply(RequestOptions.circleCropTransform()
                                .placeholder(AppResourceIds.DrawableRes.ic_def_user_red)
                                .error(AppResourceIds.DrawableRes.ic_def_user_red))
                        .into(img_opponent)

                val name = it.displayName ?: it.nickname
                if (name != null) {
                    textViewOpponent.text = name
                }
                if (name == null && it.phoneNumber != null) {
                    doAsync {
                        // Contact lookup runs in the background, the view is updated on the UI thread
                        val contactName = contactsRepository.findContactName(it.phoneNumber!!)
                        uiThread {
                            textViewOpponent.text = contactName
                        }
                    }
                }
            }
        }
    }

    /**
     * If the challenged player's id differs from the current user's id, the challenged player is
     * the opponent, otherwise the challenger is. If the current user is A and the challenged id is
     * B, B is returned; if the challenged id is A, the challenger is returned.
     */
    private fun Challenge.findOpponent(): Player? {
        val id = homeViewModel.authenticator.getCurrentUserId()
        return if (challenged?.id != id) this.challenged else this.challenger
    }

    /**
     * Passes homeViewModel to BaseActivity's observeViewModel, then refreshes the user's name and
     * photo on every emission while this activity is active.
     */
    private fun observeHomeViewModel() {
        observeViewModel(homeViewModel)
        homeViewModel.userDetailsLiveData.observe(this, { userDetails ->
            textViewSelf.text = userDetails?.displayName ?: userDetails?.nickname
            Glide.with(this).load(userDetails?.photoUrl)
                    .apply(RequestOptions.circleCropTransform()
                            .placeholder(AppResourceIds.DrawableRes.ic_def_user)
                            .error(AppResourceIds.DrawableRes.ic_def_user))
                    .into(img_self)
        })
    }

    /**
     * Both permissions must already be granted to share at once; otherwise both are requested
     * together and the answer arrives in onRequestPermissionsResult.
     */
    private fun checkPermissionsAndShare() {
        if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
            showShareView()
        } else {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode)
        }
    }

    /**
     * The hide and show steps must come before saveScreenshot so the captured image shows the
     * branding and not the controls; saveScreenshot makes most of these views visible again after
     * the capture.
     */
    private fun showShareView() {
        groupTakeNewQuiz.visibility = View.GONE
        groupShareResult.visibility = View.GONE
        button_share_result.visibility = View.GONE
        imageView6.visibility = View.GONE
        button_new_quiz.visibility = View.GONE
        imageView7.visibility = View.GONE

        appName.visibility = View.VISIBLE
        appTagLine.visibility = View.VISIBLE
        logoImage.visibility = View.VISIBLE

        val uri = saveScreenshot()
        val opponent = textViewOpponent.text
        // Builds a Play Store link from this app's package name for the share text.
        val url = "https://play.google.com/store/apps/details?id=" + application.packageName
        val text = getString(AppResourceIds.StringRes.share_score, opponent, category, selfPoints, opponentPoints, url)
        AmountFormatter.shareImage(this, text, uri)
    }

    /**
     * On return from the settings screen, sharing starts only if both permissions are now granted;
     * otherwise nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == settingsRequestCode) {
            if (ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED
               && ActivityCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
                showShareView()
            }
        }
    }

    /**
     * Each granted result sets allGranted to true, but the first non-granted one shows a dialog,
     * sets it to false and stops the loop. Results [granted, denied] give true, then a dialog and
     * false. An empty result array leaves false and shows nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            var allGranted = false
            for (r in grantResults) {
                if (r == PackageManager.PERMISSION_GRANTED) {
                    allGranted = true
                } else {
                    for (i in permissions.indices) {
                        val p = permissions[i]
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            // After a denial, a false answer here means the system will not ask
                            // again, so only the settings screen can grant the permission.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                                //permission is denied (and never ask again is  checked)
                                showSettingsDialog()
                            } else {
                                //permission is denied (this is the first time, when "never ask again" is not checked)
                                if (QuizResultActivity.permissions[0] == p || QuizResultActivity.permissions[1] == p)
                                    // The parameter named permissions hides the companion array,
                                    // so the qualified name is needed to compare against this
                                    // activity's own permissions.
                                    showPermissionRationaleDialog()
                            }
                            // One dialog covers every denied permission.
                            break
                        }
                    }
                    // Forces the share to be skipped even if earlier results in the array were
                    // granted.
                    allGranted = false
                    break
                }
            }

            if (allGranted) {
                showShareView()
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside; the user must either give up or request
     * both permissions again.
     */
    private fun showPermissionRationaleDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Permission denied")
        builder.setMessage("We need this permission to store this image and share on whatsapp")
        builder.setPositiveButton("I'M SURE", OkClickListener)
        // Inside this lambda, permissions refers to the companion array, so both permissions are
        // requested again with the same code.
        builder.setNegativeButton("RE-TRY", { _, _ ->
            ActivityCompat.requestPermissions(this@QuizResultActivity, permissions, permissionRequestCode)
        })
        builder.setCancelable(false)
        builder.show()
    }


    //Positive button listener
    private object OkClickListener : DialogInterface.OnClickListener {
        /**
         * A stateless object, so the same instance serves every rationale dialog.
         */
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.cancel()
        }
    }

    /**
     * Opens this app's details page in system settings, and the return arrives in onActivityResult
     * with settingsRequestCode.
     */
    private fun showSettingsDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Need This Permission")
        builder.setMessage("We need this permission to store this image and share on whatsapp. Earlier you had clicked \"Don't ask again\" so you will have to grant permission manually from settings->permission and check all permissions ")
        builder.setPositiveButton("Grant", { dialog, _ ->
            dialog.cancel()

            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package scheme URI with this app's package name selects which app's details page
            // opens.
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivityForResult(intent, settingsRequestCode)
        })
        builder.setNegativeButton("Cancel", CancelClickListener)
        builder.show()
    }

    /**cancel button listener*/
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.cancel()
        }
    }


    /**
     * Captures the resultRoot layout into a millisecond-timestamped JPEG under Chatur/Images on
     * external storage. Any failure while capturing or writing is only printed, and a URI for
     * imageFile is still returned.
     */
    private fun saveScreenshot(): Uri {
        val path = Environment.getExternalStorageDirectory().toString() + "/Chatur/Images"
        val directory = File(path)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val imageFile = File(directory, "${System.currentTimeMillis()}.jpg")

        val relativeLayout = findViewById<RelativeLayout>(AppResources.ViewIds.resultRoot)
        try {
            // The drawing cache must be on before it is read, and the bitmap is copied because
            // destroyDrawingCache releases the cached one.
            relativeLayout.isDrawingCacheEnabled = true
            val bitmap = Bitmap.createBitmap(relativeLayout.drawingCache)
            relativeLayout.isDrawingCacheEnabled = false
            relativeLayout.destroyDrawingCache()
            // Removes a file of the same name before writing.
            if (imageFile.exists()) {
                imageFile.delete()
            }
            val outputStream = FileOutputStream(imageFile)
            // Quality 100 is the highest JPEG setting the compress call accepts.
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()

        } catch (e: Throwable) {
            // Several errors may come out of bitmap creation or file handling
            e.printStackTrace()
        }
        // Runs after the try block, whether or not capture succeeded, so these controls come back
        // on screen and the branding is hidden again.
        button_new_quiz.visibility = View.VISIBLE
        imageView7.visibility = View.VISIBLE
        groupShareResult.visibility = View.VISIBLE
        groupTakeNewQuiz.visibility = View.VISIBLE
        appName.visibility = View.GONE
        appTagLine.visibility = View.GONE
        logoImage.visibility = View.GONE
        // The authority must match a FileProvider configured for this path, since getUriForFile
        // throws when none is.
        return FileProvider.getUriForFile(this, "com.bratatia.chaturdroid.fileProvider", imageFile)
    }

}
