/*
 * Pairs a non-null name with one LeaderBoardEntry; toString nests that entry's full string, rows
 * included.
 */
package com.bratatia.chaturdroid.feature.model

data class LeaderBoardResponse (
    val name: String,
    val leaderboard: LeaderBoardEntry
){
    override fun toString(): String {
        return "LeaderBoardResponse{" +
                "name='" + name + '\'' +
                ", leaderboard='" + leaderboard + '\'' +
                '}'
    }
}
