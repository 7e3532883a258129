/*
 * A NullPointerException subtype that carries only a message, so catch blocks for
 * NullPointerException also catch it.
 */
package com.quanerex.android.maps.utils;

public class MapException extends NullPointerException{

    public MapException(String message) {
        super(message);
    }
}
