/* Stand-in for the Deezer SDK (not served by any registry): written for this app from its callers only. */
package com.deezer.sdk.model;

import java.util.ArrayList;

/**
 * One page of a Deezer list reply, holding the items of its "data" array.
 */
public class PaginatedList<T> extends ArrayList<T> {
}
