/*
 * Data holder for an optional list of organizations, with the fields inherited from CommonBean.
 */
package com.elrinix.app.podcast.model.json

import com.elrinix.app.podcast.model.Organization

data class OrganizationResults(
        var list: ArrayList<Organization>? = null
) : CommonBean()
