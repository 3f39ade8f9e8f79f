package app.htmlkit;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import app.editor.icons.ToolbarIcons;

/**
 *	View of an IMG element: the image from its src, sized by the width
 *	and height attributes or by the image; a placeholder icon while it
 *	loads or when it failed.
*/

public class ImageElementView extends AtomicView
{
	// state bits: loading, width and height given by the attributes, failed
	static final int LOADING = 1;
	static final int WIDTH_SET = 4;
	static final int HEIGHT_SET = 8;
	static final int FAILED = 16;

	private Image image;
	private int width;
	private int height;
	private int state;
	private Icon fallback;
	private Container container;
	private final ImageLoadObserver observer = new ImageLoadObserver(this);

	public ImageElementView(Element element)
	{
		super(element);
	}

	boolean hasState(int bits)
	{
		return (state & bits) == bits;
	}

	boolean isAttributeDefined(HTML.Attribute attribute)
	{
		return getElement().getAttributes().isDefined(attribute);
	}

	static Image getImage(ImageElementView v)
	{
		return v.image;
	}

	static void setImage(ImageElementView v, Image image)
	{
		v.image = image;
	}

	static void setWidth(ImageElementView v, int width)
	{
		v.width = width;
	}

	static void setHeight(ImageElementView v, int height)
	{
		v.height = height;
	}

	static void markFailed(ImageElementView v)
	{
		v.state |= FAILED;
	}

	static void updateFallback(ImageElementView v)
	{
		v.fallback = v.hasState(FAILED) ? ToolbarIcons.ImageFailed : v.image == null ? ToolbarIcons.ImageDelayed : null;
	}

	static void refreshLayout(ImageElementView v)
	{
		SwingUtilities.invokeLater(new RefreshTask(v));
	}

	static void scheduleRepaint(ImageElementView v, long delay)
	{
		if (v.container != null)
		{
			v.container.repaint(delay);
		}
	}

	static int getRepaintInterval()
	{
		return 100;
	}

	public void setParent(View parent)
	{
		super.setParent(parent);
		container = parent == null ? null : getContainer();
		if (parent != null && image == null && !hasState(FAILED))
		{
			load();
		}
	}

	/**
	 *	Loads the image anew when the element's attributes (its src) change.
	 */
	public void changedUpdate(DocumentEvent e, Shape a, ViewFactory f)
	{
		image = null;
		state = 0;
		load();
		preferenceChanged(null, true, true);
	}

	/**
	 *	Starts loading the image named by the src attribute.
	 */
	private void load()
	{
		AttributeSet attrs = getElement().getAttributes();
		width = intAttribute(attrs, HTML.Attribute.WIDTH, WIDTH_SET);
		height = intAttribute(attrs, HTML.Attribute.HEIGHT, HEIGHT_SET);
		Object src = attrs.getAttribute(HTML.Attribute.SRC);
		try
		{
			URL base = getDocument() instanceof HTMLDocument ? ((HTMLDocument) getDocument()).getBase() : null;
			URL url = base == null ? new URL(String.valueOf(src)) : new URL(base, String.valueOf(src));
			image = Toolkit.getDefaultToolkit().createImage(url);
		}
		catch (Exception e)
		{
			image = null;
		}
		if (image == null)
		{
			markFailed(this);
			if (!hasState(WIDTH_SET)) width = 38;
			if (!hasState(HEIGHT_SET)) height = 38;
		}
		else
		{
			state |= LOADING;
			synchronized (this)
			{
				int w = image.getWidth(observer);
				int h = image.getHeight(observer);
				if (!hasState(WIDTH_SET) && w > 0) width = w;
				if (!hasState(HEIGHT_SET) && h > 0) height = h;
			}
			Toolkit.getDefaultToolkit().prepareImage(image, -1, -1, observer);
			state &= ~LOADING;
		}
		updateFallback(this);
	}

	private int intAttribute(AttributeSet attrs, HTML.Attribute key, int bit)
	{
		Object value = attrs.getAttribute(key);
		if (value != null)
		{
			try
			{
				int n = Integer.parseInt(value.toString().trim());
				state |= bit;
				return n;
			}
			catch (NumberFormatException e)
			{
			}
		}
		return 0;
	}

	public float getPreferredSpan(int axis)
	{
		int border = 2 * intAttribute(getElement().getAttributes(), HTML.Attribute.BORDER, 0);
		int size = axis == X_AXIS ? width : height;
		if (size <= 0 && fallback != null)
		{
			size = axis == X_AXIS ? fallback.getIconWidth() : fallback.getIconHeight();
		}
		return Math.max(size, 1) + border;
	}

	public float getAlignment(int axis)
	{
		return axis == Y_AXIS ? 1f : 0f;
	}

	public String getToolTipText(float x, float y, Shape allocation)
	{
		Object alt = getElement().getAttributes().getAttribute(HTML.Attribute.ALT);
		return alt == null ? null : alt.toString();
	}

	public void paint(Graphics g, Shape a)
	{
		Rectangle r = a.getBounds();
		int border = intAttribute(getElement().getAttributes(), HTML.Attribute.BORDER, 0);
		if (border > 0)
		{
			g.setColor(getContainer() == null ? java.awt.Color.black : getContainer().getForeground());
			for (int i = 0; i < border; i++)
			{
				g.drawRect(r.x + i, r.y + i, r.width - 1 - 2 * i, r.height - 1 - 2 * i);
			}
		}
		Image img = image;
		if (img != null && !hasState(FAILED))
		{
			g.drawImage(img, r.x + border, r.y + border, r.width - 2 * border, r.height - 2 * border, observer);
		}
		else if (fallback != null)
		{
			fallback.paintIcon(getContainer(), g, r.x + border, r.y + border);
		}
	}
}
