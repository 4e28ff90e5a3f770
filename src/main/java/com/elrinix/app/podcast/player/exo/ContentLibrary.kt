/*
 * Builds MediaItem lists for a media browser from the local database. For rootId, getChildren
 * turns each followed podcast into a browsable item. Any other id is taken as a podcast id, and
 * getChildren returns that podcast's episodes as playable items. search goes to the database
 * directly and returns Episode objects, not media items.
 */
package com.elrinix.app.podcast.player.exo

import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import com.elrinix.app.podcast.App
import com.elrinix.app.podcast.model.Episode
import app.db.PodcastDao
import app.util.CommonUtils
import com.lidroid.xutils.db.sqlite.Selector

/**
 * The media library that Android Auto and other browsers see: the root lists the followed
 * podcasts, a podcast lists its playable episodes (newest first), and a voice search finds
 * episodes by title. Every node loaded is kept in childrenCache, so a play request that names
 * its parent plays the whole node as the queue.
 */
class ContentLibrary(private val context: Context) {

    /**
     * Written here only by getChildren; a parent that has not been browsed yet has no entry.
     */
    val childrenCache: MutableMap<String, MutableList<MediaBrowserCompat.MediaItem>> = MediaItemListMapSupplier()

    fun search(query: String): List<Episode> {
        // A null result from the DAO becomes an empty list, so callers never receive null.
        return PodcastDao.getInstance().searchEpisodes(query) ?: emptyList()
    }

    fun getChildren(parentId: String): List<MediaBrowserCompat.MediaItem> {
        val items = mutableListOf<MediaBrowserCompat.MediaItem>()
        // An unknown podcast id finds no episodes and yields an empty list, which is still cached.
        if (parentId == rootId) {
            PodcastDao.getInstance().followedPodcasts?.forEach {
                items.add(mediaItem(it.id, it.title, it.logo, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE))
            }
        } else {
            App.getDbUtils().findAll<Episode>(Selector.from(Episode::class.java).where("podcast_id", "=", parentId)
                    .orderBy("publish_time", true))?.forEach {
                // An episode must pass checkPlayable and must not be a PDF episode to appear. A
                // podcast whose episodes are all PDFs therefore shows an empty node.
                if (Episode.checkPlayable(it) && !CommonUtils.isPdfEpisode(it)) {
                    items.add(mediaItem(it.id, it.title, it.logo, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE))
                }
            }
        }
        // Replaces any earlier list for the same parent, even with an empty one, so the cache
        // always matches the last browse.
        childrenCache[parentId] = items
        return items
    }

    private fun mediaItem(id: String, title: String?, logo: String?, flags: Int): MediaBrowserCompat.MediaItem {
        val description = MediaDescriptionCompat.Builder().setMediaId(id).setTitle(title)
                .setIconUri(if (logo == null) null else Uri.parse(logo)).build()
        return MediaBrowserCompat.MediaItem(description, flags)
    }

    companion object {
        val rootId = "__CONTENT_ROOT__"
    }
}
