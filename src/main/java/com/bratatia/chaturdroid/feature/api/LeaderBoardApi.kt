package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.LeaderBoardResponse
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.q
import retrofit2.b.f
import retrofit2.b.s

interface LeaderBoardApi {

    /**
     * Both IDs are required because the path scopes a leaderboard to one contest and one
     * community.
     */
    @f(a = "/v1/leaderboards/{contestId}/{communityId}")
    fun getLeaderBoard(@s(a = "contestId") contestId: String, @s(a = "communityId") communityId: String): q<RequestResponse<LeaderBoardResponse>>
}
