/*
 * Receives the string result of a SoapTask once its call finishes.
 */
package com.jaldato.bdv8.util2;

public interface SoapResultCallback {
    void onResult(String jsonResult);
}
