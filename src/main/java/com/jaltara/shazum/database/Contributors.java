package com.jaltara.shazum.database;

/**
 * Gson model for the contributors block of a music entry; none of its content is read, so it has
 * no fields.
 */
public class Contributors {

}
