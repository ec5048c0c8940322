/*
 * Plain data for one drawer row. The adapter gives id 3 a stored switch, and icon and color are
 * resource ids.
 */
package com.bratatia.chaturdroid.feature.ui.home

data class NavDrawerItem(
        val id: Int = 0,
        val title: String? = null,
        val icon: Int = 0,
        val color: Int = 0,
        val count: String = "0",
        val counterVisibility: Boolean = false,
        val switchVisibility: Boolean = false)
