// Stand-in for the JBuilder OpenTools API (com.borland.primetime.vfs.BufferListener), written from the plug-in's calls.
package com.borland.primetime.vfs;

import java.util.EventListener;

/**
 * Told of the changes of a Buffer: its content was set (bufferChanged), or it was saved or reverted
 * (bufferStateChanged).
 */
public interface BufferListener extends EventListener {

    void bufferChanged(Buffer buffer);

    void bufferStateChanged(Buffer buffer);
}
