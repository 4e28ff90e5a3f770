/*
 * Opens a podcast screen for an id and tag: the tag list activity when CommonUtils.isFlagTwo()
 * holds, otherwise the podcast activity.
 */
package app.util

import android.content.Context
import com.elrinix.app.podcast.ui.home.PodcastActivity
import com.elrinix.app.podcast.ui.podcasttag.PodcastTagListActivity

class PodcastNavigator {

    companion object{
        fun openPodcast(context: Context, pdcId : String, pdcTag : String){
            if (CommonUtils.isFlagTwo()) {
                PodcastTagListActivity.start(context, pdcId,pdcTag)
            } else {
                PodcastActivity.launch(context, pdcId, pdcTag)
            }
        }
    }

}
