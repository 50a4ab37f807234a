/*
 * Stand-in for the bundled device-ID library's listener (com.valtevio.cnoaid); the library and the
 * device maker's id services it reads are not part of this source.
 */
package com.valtevio.cnoaid;

public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
