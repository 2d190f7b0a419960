/* Stand-in for the Deezer SDK (not served by any registry): written for this app from its callers only. */
package com.deezer.sdk.network.request.event;

/**
 * Receives the outcome of DeezerConnect.requestAsync on the main thread, together with the id set
 * on the request.
 */
public interface JsonRequestListener {

    /**
     * The parsed body: a PaginatedList, Album or Track, depending on the request.
     */
    void onResult(Object result, Object requestId);

    /**
     * Part of the interface the app implements; this stand-in never calls it.
     */
    void onUnparsedResult(String response, Object requestId);

    /**
     * Any failure: I/O error, non-2xx status, a body that does not parse, or an API error reply.
     */
    void onException(Exception e, Object requestId);
}
