package opentools.ui;

import com.borland.primetime.help.HelpTopic;

/**
 * Implemented by components that have a help topic associated with them.
 */
public interface HelpAware {

  /**
   * Gets the help topic that has been associated with the receiver
   * 
   * @return the help topic that has been associated the receiver
   */
  HelpTopic getHelpTopic2();

  /**
   * Turn on the visual cues for the receiver indicating that help is associated with the receiver.
   */
  void showHelp();

  /**
   * Turn off the visual cues for the receiver indicating that help is associated with the receiver.
   */
  void hideHelp();

}
