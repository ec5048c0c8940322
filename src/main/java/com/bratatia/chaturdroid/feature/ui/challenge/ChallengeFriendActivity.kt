/*
 * Lets the user pick a friend and passes that choice on to the quiz start screen. onCreate puts a
 * ContactsFragment into fragment_container, then subscribes to friendLiveData. Whenever a value is
 * posted there, the observer starts StartingQuizActivity as an INVITED challenge. It forwards the
 * incoming Category extra and the friend's first phone number, then closes this screen.
 */
package com.bratatia.chaturdroid.feature.ui.challenge

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bratatia.chaturdroid.feature.R
import com.bratatia.chaturdroid.feature.model.enums.ChallengeType
import com.bratatia.chaturdroid.feature.notification.UserNameAndAllPhones
import com.bratatia.chaturdroid.feature.ui.BaseActivity
import com.bratatia.chaturdroid.feature.ui.invite.ContactsFragment

class ChallengeFriendActivity : BaseActivity() {

    val friendLiveData = MutableLiveData<UserNameAndAllPhones?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_friend)
        supportFragmentManager?.beginTransaction()
            ?.replace(R.id.fragment_container, ContactsFragment.newInstance(), null)
            ?.commit()
        observeFriend()
    }


    fun observeFriend() {
        friendLiveData.observe(this, Observer {
            val startingQuiz = Intent(this, StartingQuizActivity::class.java)
            startingQuiz.putExtra("opponent_type", ChallengeType.INVITED.name)

            val category = intent.getStringExtra("Category")
            startingQuiz.putExtra("Category", category)

            // A null friend, or one with no phones, gives a null opponent_phone extra.
            startingQuiz.putExtra("opponent_phone", it?.phones?.firstOrNull()?.phoneNumber)

            startActivity(startingQuiz)
            finish()
        })
    }
}
