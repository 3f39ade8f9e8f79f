/*
 * Holds a fold's state as one of three short constants; state starts normal, defaultState zero.
 */
package opentools.ui.editor;

public class FoldState {

public static final short STATE_NORMAL = 1;

public static final short STATE_INSERTED = 2;

public static final short STATE_REMOVED = 3;

public short defaultState;

public short state = STATE_NORMAL;

public FoldState() {
    defaultState = 0;
  }
}
