package app.swing;

/**
  Supplies the controller for tree tooltips
*/

public interface ToolTipControllerFactory
{
  /**
   * Builds the controller that decides when and where tree tooltips show.
   */
  public TreeToolTipController createController ();
}
