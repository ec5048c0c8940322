/*
 * Shows a finished contest's name, a time ten minutes after its validTill, and the user's score
 * once the view model loads it after a delay. The contest arrives as the parcelable extra
 * arg_contest, and without it the screen closes at once. Going back opens the contest's
 * taken-detail screen with the same extras, then closes this one.
 */
package com.bratatia.chaturdroid.feature.ui.contests

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bratatia.chaturdroid.core.R as CoreR
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.model.ContestModel
import com.bratatia.chaturdroid.feature.model.ContestScore
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.contests.details.ContestTakenDetailActivity

import dagger.android.AndroidInjection

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_contest_result.*

class ContestResultActivity : BaseActivity() {

    @Inject
    lateinit var contestsVMFactory: ContestsViewModelFactory
    lateinit var contestsViewModel: ContestsViewModel

    // hh gives the hour on a 12-hour clock, paired with the aa marker. Locale.getDefault decides
    // the AM/PM text.
    private val hourFormat = SimpleDateFormat("hh", Locale.getDefault())
    private val minuteFormat = SimpleDateFormat("mm", Locale.getDefault())
    private val amPmFormat = SimpleDateFormat("aa", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        setContentView(R.layout.activity_contest_result)
        contestsViewModel = ViewModelProviders.of(this, contestsVMFactory).get(ContestsViewModel::class.java)
        observeViewModel(contestsViewModel)

        if (!intent.hasExtra("arg_contest")) {
            finish()
            return
        }
        val contest: ContestModel = intent.getParcelableExtra("arg_contest")
        contestName.text = contest.name
        val validTillDate = Calendar.getInstance()
        validTillDate.time = contest.validTill
        // Example: a validTill of 9:55 PM becomes 10:05 PM, shown as 10, 05 and PM.
        validTillDate.add(Calendar.MINUTE, 10)
        contestTimeHr.text = hourFormat.format(validTillDate.time)
        contestTimeMi.text = minuteFormat.format(validTillDate.time)
        contestTimeAM.text = amPmFormat.format(validTillDate.time)

        buttonBack?.setOnClickListener { onBackPressed() }

        contestsViewModel.contestScore.observe(this, Observer<ContestScore> {
            // A null ContestScore still updates the text, passing null as the format argument
            // instead of skipping the update.
            contestScoreView.text = getString(CoreR.string.your_score_is, it?.totalPoints)
        })
        // No score request is made when the contest has no id.
        contest.id?.let { contestId ->
            contestsViewModel.loadContestScoreDelayed(contestId)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The detail screen receives all of this intent's extras, including arg_contest. finish is
        // called explicitly after launching it.
        startActivity(Intent(this, ContestTakenDetailActivity::class.java).apply {
            putExtras(this@ContestResultActivity.intent)
        })
        finish()
    }
}
