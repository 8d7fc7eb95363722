/*
 * Callback for signalling that an awaited database read has completed.
 */
package com.renlara.gkquestions;

public interface CustomDatabaseListener {
    void onDone();
}
