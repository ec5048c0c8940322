/*
 * Maps topic categories to drawable resource ids and holds a fixed list of profile topic entries.
 * Each entry carries a label, an icon, a score line and an author line. TopicItem is a value type
 * whose equality and hash cover all five fields, and whose string form is just the topic name.
 */
package com.bratatia.chaturdroid.feature.ui.profile

import com.bratatia.chaturdroid.common.AppResourceIds
import com.bratatia.chaturdroid.feature.ui.topics.data.TopicsContent

object TopicCatalog {
    /**
     * Equality compares every field, so two items with the same id but different level text are
     * unequal.
     */
    class TopicItem(val id: String, val topic: String, val iconRes:Int, val level:String, val challenger:String) {
        override fun toString(): String = topic

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TopicItem) return false

            if (id != other.id) return false
            if (topic != other.topic) return false
            if (iconRes != other.iconRes) return false
            if (level != other.level) return false
            if (challenger != other.challenger) return false

            return true
        }

        /**
         * Combines the same five fields that equals uses with the 31 multiplier, so equal items
         * always hash alike. iconRes enters as its raw Int.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + topic.hashCode()
            result = 31 * result + iconRes
            result = 31 * result + level.hashCode()
            result = 31 * result + challenger.hashCode()
            return result
        }
    }

    /**
     * The when has no else branch, so it must cover the whole Category enum. Adding a category
     * fails to compile until a drawable is chosen for it.
     */
    fun iconFor(topicTags: TopicsContent.Category): Int {
        return when (topicTags) {
            TopicsContent.Category.gk -> AppResourceIds.DrawableRes.ic_earth_globe
            TopicsContent.Category.science -> AppResourceIds.DrawableRes.ic_science
            TopicsContent.Category.history -> AppResourceIds.DrawableRes.cat_history
            TopicsContent.Category.maths -> AppResourceIds.DrawableRes.ic_calculator
            TopicsContent.Category.movies -> AppResourceIds.DrawableRes.ic_movies
            TopicsContent.Category.sports -> AppResourceIds.DrawableRes.ic_sports
            TopicsContent.Category.punjabi -> AppResourceIds.DrawableRes.ic_punjabi
        }
    }

    /**
     * Ids run from "0" to "5". Each entry uses the same drawable that iconFor returns for the
     * matching category, for example ic_calculator for Maths.
     */
    private var topics: List<TopicItem> = listOf(TopicItem("0", "Science", AppResourceIds.DrawableRes.ic_science, "You scored 3680 points",  "By : SampleUser01"),
            TopicItem("1", "Maths", AppResourceIds.DrawableRes.ic_calculator, "You scored 3680 points",  "By : SampleUser01"),
            TopicItem("2", "Movies", AppResourceIds.DrawableRes.ic_movies, "You scored 3680 points",  "By : SampleUser01"),
            TopicItem("3", "Sports", AppResourceIds.DrawableRes.ic_sports, "You scored 3680 points",  "By : SampleUser01"),
            TopicItem("4", "General Knowledge", AppResourceIds.DrawableRes.ic_earth_globe, "You scored 3680 points",  "By : SampleUser01"),
            TopicItem("5", "History", AppResourceIds.DrawableRes.cat_history,  "You scored 3680 points",  "By : SampleUser01"))

    private val topicsById: MutableMap<String, TopicItem> = HashMap()
}
