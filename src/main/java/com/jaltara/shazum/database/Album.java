package com.jaltara.shazum.database;

/**
 * Gson model for the album of a recognized music entry; none of its content is read, so it has no
 * fields.
 */
public class Album {

}
