package com.jaltara.shazum.database;

/**
 * Gson model for one release_by_territories entry of a music entry; none of its content is read, so
 * it has no fields.
 */
public class ReleaseByTerritory {

}
