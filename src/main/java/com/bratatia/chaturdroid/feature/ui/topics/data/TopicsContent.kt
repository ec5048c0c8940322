/*
 * Holds the shared, mutable list of topic items for the topics screen, together with the language
 * it was last loaded for. The list starts with four built-in topics. updateItems replaces them
 * with items built from server TopicModels, sorts them by numeric id and records the language.
 * isLanguageChanged lets callers decide whether a reload is needed. Because this is an object,
 * every reader sees the same list instance.
 */
package com.bratatia.chaturdroid.feature.ui.topics.data

import com.bratatia.chaturdroid.core.AppResourceIds.DrawableRes
import com.bratatia.chaturdroid.core.AppResourceIds.StringRes
import com.bratatia.chaturdroid.feature.model.TopicModel

object TopicsContent {

    /**
     * Default topics, replaced by [updateItems].
     */
    val items: MutableList<TopicItem> = mutableListOf<TopicItem>(
            TopicItem("0", StringRes.science, DrawableRes.ic_science, Category.science.toString()),
            TopicItem("1", StringRes.math, DrawableRes.ic_calculator, Category.maths.toString()),
            TopicItem("2", StringRes.movies, DrawableRes.ic_movies, Category.movies.toString()),
            TopicItem("3", StringRes.sports, DrawableRes.ic_sports, Category.sports.toString()))

    lateinit var language: String

    /**
     * This also returns true before any successful update, because language is lateinit and is
     * only assigned in updateItems.
     */
    fun isLanguageChanged(currentLanguage: String): Boolean {
        if(!::language.isInitialized || language != currentLanguage){
            return true
        }
        return false
    }

    fun updateItems(topicsData: List<TopicModel>, forLang: String) {
        // An empty response keeps the current items and leaves language as it was, so
        // isLanguageChanged keeps returning true for the requested language.
        if (topicsData.isEmpty()) {
            return
        }
        items.clear()

        for (topicModel in topicsData) {
            items.add(topicModel.toTopicItem())
        }

        items.sortWith(IdComparator)

        language = forLang
    }


    /**
     * Ids are parsed as integers, so "10" sorts after "6" rather than before "2" as a string
     * comparison would place it. A non-numeric id makes toInt throw NumberFormatException.
     */
    object IdComparator : Comparator<TopicItem> {
        override fun compare(first: TopicItem, second: TopicItem): Int {
            return  first.id.toInt().compareTo(second.id.toInt())
        }
    }

    /**
     * An item representing a topic.
     */
    data class TopicItem(val id: String, val nameRes: Int, val iconRes: Int, val tag: String) {
        override fun toString(): String = tag
    }

    enum class Category {
        science,
        maths,
        movies,
        punjabi,
        sports,
        gk,
        history,
    }

    /**
     * Maps a server tag to a fixed id, name and icon. The ids order the list as science, maths,
     * movies, sports, gk, history, punjabi. An unknown tag falls back to the maths item, so
     * several items can share id "1".
     */
    private fun TopicModel.toTopicItem(): TopicItem {
        when (this.tag) {
            Category.sports.toString() -> {
                return TopicItem("3", StringRes.sports, DrawableRes.ic_sports, Category.sports.toString())
            }
            Category.movies.toString() -> {
                return TopicItem("2", StringRes.movies, DrawableRes.ic_movies, Category.movies.toString())
            }
            Category.science.toString() -> {
                return TopicItem("0", StringRes.science, DrawableRes.ic_science, Category.science.toString())
            }
            Category.maths.toString() -> {
                return TopicItem("1", StringRes.math, DrawableRes.ic_calculator, Category.maths.toString())
            }
            Category.gk.toString() -> {
                return TopicItem("4", StringRes.gk, DrawableRes.ic_earth_globe, Category.gk.toString())
            }
            Category.punjabi.toString() -> {
                return TopicItem("6", StringRes.punjabi, DrawableRes.ic_punjabi, Category.punjabi.toString())
            }
            Category.history.toString() -> {
                return TopicItem("5", StringRes.history, DrawableRes.cat_history, Category.history.toString())
            }
        }

        return TopicItem("1", StringRes.math, DrawableRes.ic_calculator, Category.maths.toString())
    }
}
