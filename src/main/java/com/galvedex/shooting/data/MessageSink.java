/*
 * Callback contract that receives one String message per write call.
 */
package com.galvedex.shooting.data;

public interface MessageSink {
    void write(String message);
}
