/*
 * Handles asynchronous image-loading callbacks for one ImageElementView and turns them into size
 * updates, relayouts and repaints on that view. A callback for an image that is not the view's
 * current one returns false, which tells AWT to stop sending updates. The image and size fields
 * are changed only while synchronized on the view, and relayout after a size change runs under the
 * document's read lock.
 */
package app.htmlkit;

import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.html.HTML;

/* package */ class ImageLoadObserver implements ImageObserver
{
    ImageLoadObserver(ImageElementView view)
    {
        this.view = view;
    }

    public boolean imageUpdate(Image image, int flags, int x, int y, int width, int height)
    {
        if ((ImageElementView.getImage(view) == null) || (ImageElementView.getImage(view) != image))
        {
            return false;
        }

        // On error or abort the image is dropped and false ends further callbacks. The 38-pixel
        // size applies only on axes where state bit 4 or 8 is not set, and with state bit 1 set
        // the fallback and relayout steps are skipped.
        if ((flags & (ImageObserver.ERROR | ImageObserver.ABORT)) != 0)
        {
            ImageElementView.scheduleRepaint(view, 0L);
            synchronized(view)
            {
                if ((ImageElementView.getImage(view) == image))
                {
                    ImageElementView.setImage(view, null);
                    // a failed image falls back to a fixed size
                    if (!view.hasState(4)) ImageElementView.setWidth(view, 38);
                    if (!view.hasState(8)) ImageElementView.setHeight(view, 38);
                    ImageElementView.markFailed(view);
                }
                if (view.hasState(1))
                {
                    return false;
                }
            }
            ImageElementView.updateFallback(view);
            ImageElementView.refreshLayout(view);
            return false;
        }

        // Bit 1 records a HEIGHT report and bit 2 a WIDTH report, each only when the element does
        // not define that attribute itself.
        short deps = 0;

        if (((flags & ImageObserver.HEIGHT) != 0) &&
            !view.isAttributeDefined(HTML.Attribute.HEIGHT))
        {
            deps |= 1;
        }

        if (((flags & ImageObserver.WIDTH) != 0) &&
            !view.isAttributeDefined(HTML.Attribute.WIDTH))
        {
            deps |= 2;
        }

        synchronized(view)
        {
            if ((ImageElementView.getImage(view) != image))
            {
                return false;
            }
            if (((deps & 1) == 1) && !view.hasState(4))
            {
                ImageElementView.setWidth(view, width);
            }
            if (((deps & 2) == 2) && !view.hasState(8))
            {
                ImageElementView.setHeight(view, height);
            }
            // With state bit 1 set, the size is stored but relayout and repaint are skipped, and
            // true keeps updates coming.
            if (view.hasState(1))
            {
                return true;
            }
        }

        // A size change needs a new layout, run under the read lock so the document is not written
        // meanwhile; returning true keeps updates coming.
        if (deps != 0)
        {
            Document doc = view.getDocument();
            try
            {
                ((AbstractDocument)doc).readLock();
                ImageElementView.refreshLayout(view);
            }
            finally
            {
                ((AbstractDocument)doc).readUnlock();
            }
            return true;
        }

        // A complete frame or image repaints at once; in style mode 0 the method returns here,
        // asking for more updates until ALLBITS arrives, so SOMEBITS is not handled.
        if ((flags & (ImageObserver.FRAMEBITS | ImageObserver.ALLBITS)) != 0)
        {
            ImageElementView.scheduleRepaint(view, 0L);
            if (HtmlKit.styleMode == 0)
                return (flags & ImageObserver.ALLBITS) == 0;
        }

        // Partial pixel data schedules a repaint delayed by the view's repaint interval.
        if ((flags & ImageObserver.SOMEBITS) != 0)
        {
            ImageElementView.scheduleRepaint(view, (long) ImageElementView.getRepaintInterval());
        }

        return (flags & ImageObserver.ALLBITS) == 0; //keep receiving updates until all bits are delivered
    }

    private final ImageElementView view;
}
