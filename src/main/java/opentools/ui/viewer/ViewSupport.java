package opentools.ui.viewer;

import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.BufferListener;

/**
 * The one buffer listener the enhanced viewers attach to the buffers of
 * the files they show (attached once per buffer, removed on release).
 * The views follow the buffer's text through their documents; this
 * listener takes the buffer events without acting on them itself.
 */
class ViewSupport implements BufferListener
{
    public void bufferChanged(Buffer buffer)
    {
    }

    public void bufferStateChanged(Buffer buffer)
    {
    }
}
