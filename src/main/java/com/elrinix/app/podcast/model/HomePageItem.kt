/*
 * Home page entry: an integer type with an optional podcast, category or playlist, and a count
 * field that starts at zero.
 */
package com.elrinix.app.podcast.model

import com.elrinix.app.podcast.model.json.DownloadPlaylistObject

data class HomePageItem(var type: Int = 0,
                        var podcast: Podcast? = null,
                        var category: HomePageResult.Category? = null,
                        var playlist: DownloadPlaylistObject? = null,
                        var newCount: Int = 0)
