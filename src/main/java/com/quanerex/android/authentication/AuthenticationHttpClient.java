/*
 * HTTP calls AuthenticationService makes: POST and PUT a byte body to a URL.
 */
package com.quanerex.android.authentication;

public interface AuthenticationHttpClient {
    NetworkingResponse post(String url, byte[] body);
    NetworkingResponse put(String url, byte[] body);
}
