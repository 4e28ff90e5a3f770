/*
 * Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), which no registry serves
 * here. A dynamic link opened in its long form carries the deep link in its "link" query
 * parameter; getDynamicLink reads it from the intent's data. Otherwise the intent's data is the
 * deep link itself, as a clicked dynamic link reaches an installed app. An intent without data
 * gives null.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return instance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        // The link is read from the intent's data alone, so a short link comes back as itself,
        // while the library resolves short links to their deep link through Firebase's servers.
        Uri data = intent == null ? null : intent.getData();
        String link = null;
        if (data != null && data.isHierarchical()) {
            link = data.getQueryParameter("link");
        }
        if (data != null && link == null) {
            link = data.toString();
        }
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }
}
