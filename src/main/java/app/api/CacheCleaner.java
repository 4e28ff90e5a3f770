/*
 * Groups the sign-in organization steps. getOrganization looks one up over the network, register
 * saves what was found into preferences, and clearCache runs the sign-out wipe.
 */
package app.api;

import android.content.Context;

import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.Organization;

import java.io.IOException;

import app.net.ApiClient;
import app.util.CommonUtils;
import app.util.PrefUtils;

/**
 * The organization the app signs in to (looked up by its login code and kept in preferences that
 * survive sign-out), and the wipe of local data at sign-out.
 */
public class CacheCleaner {

    /**
     * Blocking. Null when no organization has that login code.
     */
    public Organization getOrganization(String loginCode) throws IOException {
        // Always asks the fixed PbConf.BASE_URL, whatever base URL register stored, and an
        // IOException from execute() reaches the caller.
        return ApiClient.getRestApi()
                .reqOrganizationByCode(PbConf.BASE_URL + "users/organization", loginCode)
                .execute().body();
    }

    /**
     * Stores the organization's API base URL, codes, name and logo; PrefUtils.clearPreferences
     * keeps these five.
     */
    public void register(Context context, String domain, String code, String loginCode,
                         String orgName, String orgLogo) {
        // Each call overwrites the previous organization's five values.
        PrefUtils.putString(context, "base_url_key", domain);
        PrefUtils.putString(context, "enterprise_code", code);
        PrefUtils.putString(context, "email_login_code", loginCode);
        PrefUtils.putString(context, "enterprise_org_name", orgName);
        PrefUtils.putString(context, "enterprise_org_logo", orgLogo);
    }

    /**
     * Wipes the signed-out user's downloads, caches, preferences and tables.
     */
    public void clearCache(Context context) {
        // The context is not used; CommonUtils.clearAllCache does the whole wipe.
        CommonUtils.clearAllCache();
    }
}
