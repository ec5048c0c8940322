/*
 * Reads a category name from the launching intent's "Category" extra and shows that topic's name,
 * tag and icon. It offers two buttons that pass the same category on to the next screen. The
 * friend button starts ChallengeFriendActivity with an INVITED opponent type, and the random
 * button starts StartingQuizActivity with RANDOM. Both buttons finish this activity, so Back does
 * not return here.
 */
package com.bratatia.chaturdroid.feature.ui.topics

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.bratatia.chaturdroid.core.R as CoreR
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.model.enums.ChallengeType
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.challenge.ChallengeFriendActivity
import com.bratatia.chaturdroid.feature.ui.challenge.StartingQuizActivity
import com.bratatia.chaturdroid.feature.ui.topics.data.TopicsContent.Category

/**
 * Shows the selected topic and lets the user challenge either a friend
 * or a random opponent on it.
 */
class SelectOpponentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_opponent)

        val categoryString = intent?.getStringExtra("Category")
        // The extra must be missing or exactly a Category constant name, such as "maths". valueOf
        // throws for any other string, while a missing extra leaves the topic views unbound.
        when (if (categoryString != null) Category.valueOf(categoryString) else null) {
            Category.gk -> {
                bindTopic(CoreR.string.gk, CoreR.drawable.cat_gen_kn, CoreR.string.tag_gk)
            }
            Category.history -> {
                bindTopic(CoreR.string.history, CoreR.drawable.cat_tank, CoreR.string.tag_history)
            }
            Category.maths -> {
                bindTopic(CoreR.string.math, CoreR.drawable.cat_math, CoreR.string.tag_math)
            }
            Category.movies -> {
                bindTopic(CoreR.string.movies, CoreR.drawable.cat_movies, CoreR.string.tag_movies)
            }
            Category.science -> {
                bindTopic(CoreR.string.science, CoreR.drawable.cat_science, CoreR.string.tag_science)
            }
            Category.sports -> {
                bindTopic(CoreR.string.sports, CoreR.drawable.cat_sports, CoreR.string.tag_sports)
            }
            Category.punjabi -> {
                bindTopic(CoreR.string.punjabi, CoreR.drawable.ic_punjabi, CoreR.string.tag_punjabi)
            }
            null -> {}
        }

        // The safe call tolerates a layout without this close button. The two challenge buttons
        // below are looked up without one and must exist.
        findViewById<FloatingActionButton>(R.id.fa_close)?.setOnClickListener {
            onBackPressed()
        }

        findViewById<Button>(R.id.button_challenge_friend).setOnClickListener {

            val intent = Intent(this, ChallengeFriendActivity::class.java).apply {
                putExtra("opponent_type", ChallengeType.INVITED.name)
                // The raw extra string is forwarded unchanged, so a missing category stays missing
                // on the next screen too.
                putExtra("Category", categoryString)
            }
            startActivity(intent)
            finish()

        }
        findViewById<Button>(R.id.button_challenge_random).setOnClickListener {
            val intent = Intent(this, StartingQuizActivity::class.java).apply {
                putExtra("opponent_type", ChallengeType.RANDOM.name)
                putExtra("Category", categoryString)

            }
            startActivity(intent)
            finish()

        }

    }

    /**
     * Fills the three topic views from resource ids. AppCompatResources loads the icon so that
     * vector drawables also resolve on older platform versions.
     */
    private fun bindTopic(nameRes: Int, iconRes: Int, tagRes: Int) {
        findViewById<TextView>(R.id.tv_topic).setText(nameRes)
        findViewById<TextView>(R.id.tv_topic_tag).setText(tagRes)
        findViewById<ImageView>(R.id.image_topic).setImageDrawable(AppCompatResources.getDrawable(this, iconRes))
    }

}
