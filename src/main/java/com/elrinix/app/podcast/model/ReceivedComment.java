package com.elrinix.app.podcast.model;

/**
 * A comment as listed on a podcast's comment page.
 */
public class ReceivedComment extends Comment {
}
