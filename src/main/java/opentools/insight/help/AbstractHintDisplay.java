/*
 * Shows a help hint next to a popup window after a delay. The constructor creates a DelayTimer
 * using the subclass's getDelay(), and the timer calls actionPerformed. actionPerformed asks the
 * subclass through canShow() whether there is hint content, then places the HelpInsight hint just
 * right of the window. start() shows the hint at once and stops any pending timer; reschedule()
 * restarts the timer instead. Both set the editor and window fields that actionPerformed reads, so
 * one of them must run before the timer fires.
 */
package opentools.insight.help;

import app.swing.DelayTimer;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;

import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

public abstract class AbstractHintDisplay implements ActionListener
{
	protected DelayTimer timer;
    
    protected JBProject project;
	protected EditorPane editor;
	protected Window window;

	public AbstractHintDisplay()
	{
		// getDelay() is called from this constructor, so a subclass's version runs before that
		// subclass's field initializers have run.
		timer = new DelayTimer(getDelay());
		timer.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			final int w = getWindowWidth();
			Point p = null;
			try
			{
				// If the window is not on screen, getLocationOnScreen throws and nothing is shown
				// on this firing.
				p = window.getLocationOnScreen();
			}
			catch (IllegalComponentStateException ex)
			{
				return;
			}

			HelpInsight hintc = getController();
			// When canShow finds no content, any hint already on screen is hidden.
			if (!canShow())
			{
				hintc.hideIfShown();
	            if (!HelpInsight.enabled)
	            {
	                return;
	            }
			}
			if (!hintc.isShowing())
			{
				// Example: if the window's top-left converts to (120, 80) in editor coordinates
				// and its width is 250, the hint is placed at (370, 80), touching the window's
				// right edge.
				SwingUtilities.convertPointFromScreen(p, editor);
				hintc.setLeftGap(w);
				hintc.showAt(editor, p.x + w, p.y, 3);
			}
		}
		catch (Exception x)
		{
			x.printStackTrace();
		}
	}

	public abstract boolean canShow();

	public void start(JBProject project, EditorPane editor, Window window)
	{
		this.project = project;
		this.editor = editor;
		this.window = window;

		if (timer.isRunning())
		{
			timer.stop();
		}
		actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
	}

	protected int getWindowWidth()
	{
		return window.getWidth();
	}

	public DelayTimer getTimer()
	{
		return timer;
	}

	public abstract int getDelay();

	public HelpInsight getController()
	{
		return HelpInsight.getInstance();
	}

	/**
	 * Reschedules the hint display with the current delay.
	 * @param project JBProject
	 * @param editor EditorPane
	 * @param window Window
	 */
	public void reschedule(JBProject project, EditorPane editor, Window window)
	{
		this.project = project;
		this.editor = editor;
		this.window = window;
		timer.schedule(getDelay());
	}

}
