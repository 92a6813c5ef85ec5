// Stand-in for xUtils 2's HttpRequest (not served by any registry here): only its HttpMethod enum,
// which names the method HttpUtils.send uses.
package com.lidroid.xutils.http.client;

/**
 * Only GET and POST exist here; xUtils's HttpMethod also names other methods, such as PUT and
 * DELETE.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET,
        POST
    }
}
