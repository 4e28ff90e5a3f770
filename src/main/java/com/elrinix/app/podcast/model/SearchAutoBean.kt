/*
 * Search autocomplete result holding matched podcasts and keywords; getItemType always returns 0,
 * so adapters treat it as one item type.
 */
package com.elrinix.app.podcast.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class SearchAutoBean(var msg: String?, var error: String?,
                          var podcasts: List<Podcast>?, var keywords: List<String>?) : MultiItemEntity {
    override fun getItemType(): Int {
        return 0
    }
}
