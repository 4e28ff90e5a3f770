/*
 * Gson-mapped organization record; the snake_case JSON keys organization_name, organization_logo
 * and login_code map onto orgName, orgLogo and loginCode.
 */
package com.elrinix.app.podcast.model

import com.google.gson.annotations.SerializedName

data class Organization(var name: String, @SerializedName("organization_name") var orgName: String,
                        @SerializedName("organization_logo") var orgLogo: String, var code: String,
                        @SerializedName("login_code") var loginCode: String,
                        var domain: String)
