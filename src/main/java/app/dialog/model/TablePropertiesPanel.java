/*
 * Shows a two-level chooser: a header and parent combo in the top row, a label and child combo
 * beneath, and an empty bottom panel that takes the spare space. Callers fill the parent list
 * through setTagData or setParentItems and attach a RowProvider with setSource. onItemChanged
 * reads the parent combo's index, asks the provider for the Selection at that index and loads its
 * items, selected index and label into the child row, or clears and disables that row when the
 * provider returns null. getSelection then packs the chosen parent text as subtitle and child text
 * as title into a ValueRecord.
 */
package app.dialog.model;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TablePropertiesPanel
    extends JPanel {

  /**
   * Starts disabled with an empty model; it is enabled only while it holds items from a non-null
   * Selection.
   */
  JComboBox childCombo;

  JComboBox parentCombo;

  /**
   * Null until setSource is called; while it is null, onItemChanged leaves the child row
   * untouched.
   */
  protected RowProvider source;

  GridBagLayout mainLayout = new GridBagLayout();

  GridBagLayout childLayout;

  GridBagLayout spareLayout;

  GridBagLayout bottomLayout;

  GridBagLayout rowLayout;

  JPanel childSpacer;

  JPanel parentSpacer;

  JPanel bottomPanel;

  JLabel emptyLabel;

  JLabel headerLabel;

  /**
   * Its visibility decides whether getChildValue reports a value at all.
   */
  JPanel childPanel = new JPanel();

  JPanel parentPanel;

  /**
   * Components are created before buildLayout adds them to panels; if buildLayout throws, the
   * trace is printed and the panel stays partly built.
   */
  public TablePropertiesPanel() {
    this.emptyLabel = new JLabel();
    this.childLayout = new GridBagLayout();
    this.parentPanel = new JPanel();
    this.spareLayout = new GridBagLayout();
    this.bottomLayout = new GridBagLayout();
    this.bottomPanel = new JPanel();
    this.rowLayout = new GridBagLayout();
    this.headerLabel = new JLabel();
    this.childCombo = new JComboBox();
    this.childSpacer = new JPanel();
    this.parentCombo = new JComboBox();
    this.parentSpacer = new JPanel();
    this.source = null;
    try {
      buildLayout();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void onItemChanged(ItemEvent e) {

    // The index is -1 when the parent list is empty or has no selection, and it is passed to the
    // provider unchanged.
    int index = this.parentCombo.getSelectedIndex();
    if (null != source) {
      Selection provider = source.getItem(index);
      // A null Selection empties and disables the child row and restores the default label text.
      if (provider == null) {
        setEmptyText("Nothing to select");
        this.childCombo.setEnabled(false);
        this.childCombo.setModel(new DefaultComboBoxModel());
        this.emptyLabel.setEnabled(false);
        return;
      }
      // Items are loaded before getItemCount is checked, so the enable test sees the new list; a
      // null or empty list leaves the child combo disabled.
      setChildItems(provider.getItems(), provider.getSelectedIndex());
      setEmptyText(provider.getLabel());
      this.childCombo.setEnabled(this.childCombo.getItemCount() > 0);
      this.emptyLabel.setEnabled(true);
    }
  }

  public void focusParent() {
    this.parentCombo.requestFocus();
  }

  /**
   * Each element is cast to String, so a list holding any other type throws ClassCastException; a
   * null list throws NullPointerException.
   */
  protected DefaultComboBoxModel buildModel(List v) {
    DefaultComboBoxModel model = new DefaultComboBoxModel();
    for (int i = 0, size = v.size(); i < size; i++) {
      String s = (String) v.get(i);
      model.addElement(s);
    }
    return model;
  }

  /**
   * Either field may be null when its combo has no selection, and title is also null while the
   * child panel is hidden.
   */
  public ValueRecord getSelection() {

    ValueRecord data = new ValueRecord();
    data.subtitle = getParentValue();
    data.title = getChildValue();
    return data;
  }

  /** @return null if empty */
  public String getChildValue() {
    String s = null;
    if (childPanel.isVisible()) {
      int index = childCombo.getSelectedIndex();
      if (index != -1) {
        s = (String) childCombo.getSelectedItem();
      }
    }
    return s;
  }

  public RowProvider getSource() {
    return this.source;
  }

  /** @return null if empty */
  public String getParentValue() {
    String s = null;
    int index = parentCombo.getSelectedIndex();
    if (index != -1) {
      s = (String) parentCombo.getSelectedItem();
    }
    return s;
  }

  void buildLayout() throws
      Exception {
    // Rows of this panel: 0 parent panel, 1 child panel, 2 bottom panel; only the bottom panel and
    // the two spacers carry weight, so extra width and height go to them while the combos keep
    // their preferred size.
    setLayout(this.mainLayout);
    emptyLabel.setText("Nothing to select");
    childPanel.setLayout(this.childLayout);
    parentPanel.setLayout(this.bottomLayout);
    bottomPanel.setLayout(this.rowLayout);
    headerLabel.setText("jLabel2");
    // Registered before any model is set, so the setSelectedIndex calls in setParentItems can send
    // item events to this listener.
    parentCombo.addItemListener(new ItemChangeListener(this));
    this.add(childPanel,
             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 0, 0), 0, 0));
    childPanel.add(emptyLabel,
                   new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(3, 5, 0, 0), 0, 0));
    this.add(parentPanel,
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 0, 0), 0, 0));
    parentPanel.add(headerLabel,
                    new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(3, 5, 3, 0), 0, 0));
    parentPanel.add(parentCombo,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(3, 5, 3, 0), 0, 0));
    parentPanel.add(parentSpacer,
                    new GridBagConstraints(1, 1, 1, 1, 10.0, 0.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(0, 0, 0, 0), 0, 0));
    this.add(bottomPanel,
             new GridBagConstraints(0, 2, 1, 1, 10.0, 10.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 0, 0, 0), 0, 0));
    childPanel.add(childCombo,
                   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(3, 5, 3, 5), 0, 0));
    childPanel.add(childSpacer,
                   new GridBagConstraints(1, 1, 1, 1, 10.0, 10.0
                                          , GridBagConstraints.CENTER,
                                          GridBagConstraints.BOTH,
                                          new Insets(0, 0, 0, 0), 0, 0));
    // The child row stays disabled and empty until a parent choice is resolved through the source.
    this.childCombo.setEnabled(false);
    this.emptyLabel.setEnabled(false);
    this.childCombo.setModel(new DefaultComboBoxModel());
  }

  public void setEmptyText(final String msg) {
    this.emptyLabel.setText(msg);
  }

  public void setSource(final RowProvider source) {
    this.source = source;
  }

  public void setHeaderText(final String text) {
    headerLabel.setText(text);
  }

  /**
   * Rejects null with IllegalArgumentException; otherwise it hands the Selection's items and
   * selected index to setParentItems.
   */
  public void setTagData(final Selection source) {
    if (source == null) {
      throw new IllegalArgumentException("Data for tag types should" +
                                         " not be null");
    }
    setParentItems(source.getItems(), source.getSelectedIndex());
  }

  public void setParentItems(final List items, final int selectedIndex) {
    DefaultComboBoxModel model = buildModel(items);
    this.parentCombo.setModel(model);
    // -1 keeps the model's own choice, which for a DefaultComboBoxModel built by adding elements
    // is the first item.
    if (selectedIndex != -1) {
      this.parentCombo.setSelectedIndex(selectedIndex);
    }
  }

  public void setChildItems(final List items, final int selectedIndex) {
    // A null or empty list only swaps in an empty model; the enabled state and the label are left
    // as they were.
    if (items == null || items.isEmpty()) {
      this.childCombo.setModel(new DefaultComboBoxModel());
      return;
    }
    DefaultComboBoxModel model = buildModel(items);
    this.childCombo.setModel(model);
    if (selectedIndex != -1) {
      this.childCombo.setSelectedIndex(selectedIndex);
    }
  }
}
