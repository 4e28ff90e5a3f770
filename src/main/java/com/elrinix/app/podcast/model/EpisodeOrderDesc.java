/*
 * Declares only an id column, enough for the table to be named and dropped.
 */
package com.elrinix.app.podcast.model;

/**
 * Table of an older episode order cache; only dropped now.
 */
public class EpisodeOrderDesc {

    public int id;
}
