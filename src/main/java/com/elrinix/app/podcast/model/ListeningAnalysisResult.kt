/*
 * Carries a Gson-mapped listening summary on top of CommonBean: the available years, the selected
 * year, its total listen length and the listened podcasts, all nullable.
 */
package com.elrinix.app.podcast.model

import com.google.gson.annotations.SerializedName
import com.elrinix.app.podcast.model.json.CommonBean

data class ListeningAnalysisResult(@SerializedName("year_list") val yearList: List<String>?,
        @SerializedName("selected_year") val selectedYear: String?,
        @SerializedName("year_total_listen_length") val yearTotalListenLength: Long?,
        @SerializedName("listened_podcasts") val listenedPodcasts: List<ListeningAnalysis>?) : CommonBean()
