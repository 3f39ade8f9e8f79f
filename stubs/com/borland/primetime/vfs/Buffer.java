// Stand-in for the JBuilder OpenTools API (com.borland.primetime.vfs.Buffer), written from the plug-in's calls.
package com.borland.primetime.vfs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The content of a Url held in memory: read on first use, changed by editors, written back by save().
 */
public class Buffer {

    protected Url url;
    protected byte[] content;
    protected boolean modified;
    protected long modificationTime;
    private final ArrayList listeners = new ArrayList();

    public Buffer(Url url) {
        this.url = url;
    }

    public void addBufferListener(BufferListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeBufferListener(BufferListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void fire(boolean content) {
        BufferListener[] l;
        synchronized (listeners) {
            l = (BufferListener[]) listeners.toArray(new BufferListener[listeners.size()]);
        }
        for (int i = 0; i < l.length; i++) {
            if (content) {
                l[i].bufferChanged(this);
            } else {
                l[i].bufferStateChanged(this);
            }
        }
    }

    public Url getUrl() {
        return url;
    }

    public synchronized byte[] getContent() throws IOException {
        if (content == null) {
            InputStream in = url.getFilesystem().getInputStream(url);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                int n;
                while ((n = in.read(b)) > 0) {
                    out.write(b, 0, n);
                }
                content = out.toByteArray();
            } finally {
                in.close();
            }
            modificationTime = url.getFilesystem().getLastModified(url);
        }
        return content;
    }

    public void setContent(byte[] newContent) throws ReadOnlyException {
        if (isReadOnly()) {
            throw new ReadOnlyException(url);
        }
        synchronized (this) {
            content = newContent;
            modified = true;
            modificationTime = System.currentTimeMillis();
        }
        fire(true);
    }

    public InputStream getInputStream() throws IOException {
        return new ByteArrayInputStream(getContent());
    }

    public boolean isModified() {
        return modified;
    }

    public boolean isReadOnly() {
        return VFS.isReadOnly(url);
    }

    public long getModificationTime() {
        return modificationTime;
    }

    /** Drops the held content; the next read takes it from the file again. */
    public void revert() {
        synchronized (this) {
            content = null;
            modified = false;
        }
        fire(false);
    }

    public void save() throws IOException {
        synchronized (this) {
            if (content == null) {
                return;
            }
            OutputStream out = url.getFilesystem().getOutputStream(url);
            try {
                out.write(content);
            } finally {
                out.close();
            }
            modified = false;
            modificationTime = url.getFilesystem().getLastModified(url);
        }
        fire(false);
    }
}
