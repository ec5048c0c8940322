/*
 * Fetches one leaderboard, chosen by a contest id and a community id together.
 */
package com.bratatia.chaturdroid.feature.api

import com.bratatia.chaturdroid.feature.model.LeaderBoardResponse
import com.bratatia.chaturdroid.feature.model.RequestResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface LeaderBoardApi {

    /**
     * Both ids are required path segments, in the order contest id, then community id.
     */
    @GET("/v1/leaderboards/{contestId}/{communityId}")
    fun getLeaderBoard(@Path("contestId") contestId: String, @Path("communityId") communityId: String): Observable<RequestResponse<LeaderBoardResponse>>
}
