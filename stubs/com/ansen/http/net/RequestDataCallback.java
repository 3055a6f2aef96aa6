/*
 * Stand-in for the com.ansen.http client library, which no registry serves: receives the answer
 * read into the asked class on the main thread, or null when there is none.
 */
package com.ansen.http.net;

public interface RequestDataCallback<T> {
    void dataCallback(T data);
}
