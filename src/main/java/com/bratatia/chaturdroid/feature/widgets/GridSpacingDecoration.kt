/*
 * Spaces grid items in a RecyclerView by splitting the spacing between horizontal neighbours by
 * column, and adds top or bottom spacing by row. With includeEdge set, the outer edges also get
 * the full spacing.
 */
package com.bratatia.chaturdroid.feature.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        if (includeEdge) {
            // For spanCount 3 and spacing 30, the columns get left/right of 30/10, 20/20 and
            // 10/30, so every gap and both edges total 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // For spanCount 3 and spacing 30, the columns get 0/20, 10/10 and 20/0, so inner gaps
            // total 30 and the edges get nothing.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
