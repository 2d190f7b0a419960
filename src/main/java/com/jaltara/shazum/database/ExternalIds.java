package com.jaltara.shazum.database;

/**
 * Gson model for the external_ids block of a music entry; none of its content is read, so it has no
 * fields.
 */
public class ExternalIds {

}
