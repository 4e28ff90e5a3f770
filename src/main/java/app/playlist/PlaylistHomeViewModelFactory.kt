/*
 * Builds PlaylistHomeViewModel from the application and the playlist arguments held by the
 * factory.
 */
package app.playlist

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elrinix.app.podcast.model.IDTagPair

class PlaylistHomeViewModelFactory(private val app: Application,
                                   private val sourceId: String?,
                                   private val sourceTag: String?,
                                   private val idTagPairs: ArrayList<IDTagPair>?): ViewModelProvider.AndroidViewModelFactory(app) {
    /**
     * modelClass is never read; each call returns a new PlaylistHomeViewModel cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PlaylistHomeViewModel(app, sourceId, sourceTag, idTagPairs) as T
    }
}
