/*
 * A bare row of a local int id and a podcast id, with no methods.
 */
package com.elrinix.app.podcast.model;

/**
 * Marks a podcast whose premium episodes the user may play (table PremiumV2).
 */
public class PremiumV2 {

    public int id;

    public String podcast_id;
}
