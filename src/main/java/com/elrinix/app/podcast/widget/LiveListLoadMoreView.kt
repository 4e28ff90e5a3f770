/*
 * Gives the adapter library a load-more footer layout and the ids of its loading, load-failed and
 * load-ended child views, one id for each state.
 */
package com.elrinix.app.podcast.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.elrinix.app.ehthelines.R

class LiveListLoadMoreView : LoadMoreView() {
    override fun getLayoutId(): Int {
        return R.layout.item_load_more_layout
    }

    override fun getLoadingViewId(): Int {
        return R.id.load_more_loading_view
    }

    override fun getLoadFailViewId(): Int {
        return R.id.load_more_load_fail_view
    }

    override fun getLoadEndViewId(): Int {
        return R.id.load_more_load_end_view
    }

    fun getLayout(context: Context): LinearLayout {
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        // The inflated copy has no parent; the !! throws if the layout has no view with the
        // loading id.
        return view.findViewById<LinearLayout>(R.id.load_more_loading_view)!!

    }
}
