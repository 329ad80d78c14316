/*
 * Receives the string a SOAP call returned, once LoadDataTask completes.
 */
package com.jaldato.bdv8.util2;

public interface ResultCallback {
    void onResult(String jsonResult);
}
