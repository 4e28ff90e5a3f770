/*
 * Keeps messaging topic subscriptions in step with a list of podcast ids sent in an intent. The
 * companion starter puts the ids in an extra and starts the service. The worker thread then reads
 * the comma-separated ids saved in preferences, subscribes to a topic for each new id, and
 * unsubscribes from topics whose saved ids are missing from the new list. Finally it saves the
 * updated list. Subscribe and unsubscribe requests finish later, and their listeners only log.
 */
package com.elrinix.app.podcast.bgservice

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import logging.Logger
import java.util.Arrays
import app.util.CommonUtils
import app.util.PrefUtils

class FcmSubscribeService : IntentService("fcm-helper") {

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) return

        val ids = intent.getStringArrayExtra("podcast_id_array")
        Logger.d("latest podcast ids = %s", Arrays.toString(ids))

        val subscribedIdsString = PrefUtils.getStringOrDefault(this, "subscribed_podcast_ids", "")
        Logger.d("subscribed topics is = %s", subscribedIdsString)

        // A saved value like "12,34," splits into "12", "34" and a trailing empty string, and the
        // empty default gives one empty string; the later empty checks skip these.
        val subscribedIds = ArrayList<String>(subscribedIdsString?.split(",") ?: ArrayList())

        var hasChanged = false

        if (ids?.isNotEmpty() == true) {

            for (id in ids) {

                // Checking the growing list also stops a duplicate id in the extra from being
                // subscribed twice.
                if (!subscribedIds.contains(id) && !TextUtils.isEmpty(id)) {

                    val topic = "ent-$id"
                    try {
                        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                                .addOnCompleteListener { logSubscribeSuccess(topic, it) }
                        // The id is recorded once the request is issued without throwing; the
                        // task's later result does not change the list.
                        subscribedIds.add(id)
                        Logger.d("Subscribe one topic:%s", topic)
                        hasChanged = true
                    } catch (t: Throwable) {
                        Logger.d("Subscribe one topic: %s, FAILED!!! ERROR = %s", topic, t)
                    }
                }
            }
        }

        // Removing through the iterator avoids a concurrent modification error; if the extra is
        // missing, every saved id is unsubscribed.
        val iter = subscribedIds.iterator()
        while (iter.hasNext()) {
            val id = iter.next()
            if (ids?.contains(id) == true || TextUtils.isEmpty(id)) continue

            val topic = "ent-$id"
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                    .addOnCompleteListener { logUnsubscribeSuccess(topic, it) }
            Logger.d("Unsubscribe one topic:%s", topic)
            iter.remove()
            hasChanged = true
        }

        Logger.d("subscribed ids = %s", subscribedIds)
        // Nothing is saved unless something changed and at least one id remains, so an emptied
        // list leaves the stored value as it was.
        if (subscribedIds.size > 0 && hasChanged) {
            val builder = StringBuilder()
            for (id in subscribedIds) {
                if (!TextUtils.isEmpty(id)) {
                    // Each id gets a trailing comma, which matches how the split above reads the
                    // value.
                    builder.append("$id,")
                }
            }
            Logger.d("all subscribed ids = %s", builder.toString())
            PrefUtils.putString(this, "subscribed_podcast_ids", builder.toString())
        }
    }

    private fun logSubscribeSuccess(topic: String, it: Task<Void>) {
        Logger.d("subscribe one topic success: %s", topic)
    }

    private fun logUnsubscribeSuccess(topic: String, it: Task<Void>) {
        Logger.d("unsubscribe one topic success: %s", topic)
    }

    companion object {
        fun startWithPodcastIds(ids: Array<String>, context: Context) {
            if (CommonUtils.isFlagTen()) {
                val intent = Intent(context, FcmSubscribeService::class.java)
                intent.putExtra("podcast_id_array", ids)
                context.startService(intent)
            }
        }
    }
}
