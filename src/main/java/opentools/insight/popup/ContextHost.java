package opentools.insight.popup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.PopupMenuEvent;

import opentools.ui.EdgeResizer;

/**
 * The content of an insight popup: a header, a prompt with a filter field and tool buttons,
 * the list of items and an option panel. It is the popup's controller (a HelpPanel).
 */
public class ContextHost extends HelpPanel {
    /** Selection state of the list. */
    public class SelectionInfo {
        public boolean isValid() {
            return !list.isSelectionEmpty();
        }
    }

    public LimitedTextField primaryField = new LimitedTextField();
    public JComponent secondaryField;
    public JPanel panel = new JPanel(new BorderLayout());

    protected StatusBar header = new StatusBar();
    protected JLabel captionLabel = new JLabel();
    protected JPanel actionsBar = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    protected JPanel optionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    protected TooltipList list = new TooltipList(this);
    protected JScrollPane scrollPane = new JScrollPane(list);
    protected DropDownButton actionButton = new DropDownButton(true);
    protected DropDownButton upButton = new DropDownButton();
    protected DropDownButton downButton = new DropDownButton();
    protected DropDownButton clearButton = new DropDownButton();
    protected DropDownButton okButton = new DropDownButton();
    protected DropDownButton browseButton = new DropDownButton();
    protected DropDownButton dialogButton = new DropDownButton();
    protected DropDownButton reloadButton = new DropDownButton();
    protected DropDownButton searchButton = new DropDownButton();
    protected DropDownButton optionalButton = new DropDownButton();
    protected LabelProvider labelProvider = new DefaultLabelProvider(this);
    protected SelectionInfo selectionInfo = new SelectionInfo();
    protected int placement = 2;
    protected int mode = 0;
    protected int popupWidth = -1;
    protected int actionId;
    protected int popupKind;
    protected int layoutType;
    protected int flags;
    protected int offset;
    protected int shortcutKey;
    protected int style;
    protected boolean hidden = false;
    protected boolean expanded = false;

    public ContextHost() {
        super(new BorderLayout(), true);
        setFocusCycleRoot(true);
        secondaryField = list;
        list.setModel(new DefaultListModel());
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        primaryField.addActionListener(new OwnerActionListener(this));
        primaryField.setColumns(20);
        JPanel north = new JPanel(new BorderLayout());
        north.add(header, BorderLayout.NORTH);
        JPanel prompt = new JPanel(new BorderLayout(4, 0));
        prompt.add(captionLabel, BorderLayout.WEST);
        prompt.add(primaryField, BorderLayout.CENTER);
        actionsBar.setOpaque(false);
        DropDownButton[] buttons = {upButton, downButton, searchButton, browseButton, dialogButton,
                                    reloadButton, optionalButton, okButton, clearButton, actionButton};
        for (int i = 0; i < buttons.length; i++) {
            actionsBar.add(buttons[i]);
        }
        upButton.setVisible(false);
        downButton.setVisible(false);
        searchButton.setVisible(false);
        optionalButton.setVisible(false);
        prompt.add(actionsBar, BorderLayout.EAST);
        north.add(prompt, BorderLayout.SOUTH);
        panel.add(scrollPane, BorderLayout.CENTER);
        panel.add(optionPanel, BorderLayout.SOUTH);
        add(north, BorderLayout.NORTH);
        add(panel, BorderLayout.CENTER);
        EdgeResizer resizer = new EdgeResizer(panel);
        resizer.addResizeListener(new OwnerResizeListener(this));
        panel.addMouseListener(resizer);
        panel.addMouseMotionListener(resizer);
        updateListFont(list);
        updateListColors(list);
    }

    public static void updateListFont(JList list) {
        list.setFont(InsightStyles.getMemberFont());
    }

    public static void updateListColors(JList list) {
        list.setBackground(InsightStyles.getMemberBackground());
        list.setForeground(InsightStyles.getMemberForeground());
    }

    public Component getWindow() { return this; }
    public Component getView() { return (Component) getPopup(); }
    public JComponent getContent() { return panel; }
    public JComponent getActionsBar() { return actionsBar; }
    public PopupHost getPopupHost() { return getPopup(); }
    public PopupHost getPopupWindow() { return getPopup(); }

    public DropDownButton getActionButton() { return actionButton; }
    public DropDownButton getActionsButton() { return actionButton; }
    public DropDownButton getUpButton() { return upButton; }
    public DropDownButton getDownButton() { return downButton; }
    public DropDownButton getClearButton() { return clearButton; }
    public DropDownButton getOkButton() { return okButton; }
    public DropDownButton getBrowseButton() { return browseButton; }
    public DropDownButton getDialogButton() { return dialogButton; }
    public DropDownButton getRefreshButton() { return reloadButton; }
    public DropDownButton getSearchControl() { return searchButton; }
    public DropDownButton getOptionalButton() { return optionalButton; }

    public LimitedTextField getSearchField() { return primaryField; }
    public JList getList() { return list; }
    public SelectionInfo getSelectionInfo() { return selectionInfo; }

    public StatusBar getHeader() { return header; }
    public JPanel getOptionsPanel() { return optionPanel; }
    public JLabel getCaptionLabel() { return captionLabel; }

    public int getPlacement() { return placement; }
    public void setPlacement(int placement) { this.placement = placement; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public void setActionId(int id) { actionId = id; }
    public void setPopupKind(int kind) { popupKind = kind; }
    public void setLayoutType(int type) { layoutType = type; }
    public void setFlags(int flags) { this.flags = flags; }
    public void setOffset(int offset) { this.offset = offset; }
    public void setShortcutKey(int key) { shortcutKey = key; }
    public void setColumnCount(int columns) { primaryField.setColumns(columns); }
    public void setFilterEnabled(boolean enabled) { primaryField.setEnabled(enabled); }
    public int getWidthPercent() { return 30; }
    public DropDownButton getAcceptButton() { return okButton; }
    public void setMnemonic(int key) { captionLabel.setDisplayedMnemonic(key); }
    public void setStyle(int style) { this.style = style; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; updateLayout(); }

    /** Hides the popup while disabled. */
    public void setPopupEnabled(boolean enabled) {
        if (!enabled && getPopup() != null) {
            getPopup().setVisible(false);
        }
    }

    public void populate(String text, boolean prefix, boolean ignoreCase, LabelProvider provider) {
        selectMatching(text, prefix, ignoreCase, provider);
    }

    /** The popup's model is its help delegate. */
    public void setPopupModel(PopupView model) {
        if (helpDelegate != null) {
            helpDelegate.removeListener(this);
        }
        setHelpDelegate(model);
        if (model != null) {
            model.addListener(this);
        }
    }
    public void setModel(PopupView model) { setPopupModel(model); }
    public void setSelectionHandler(PopupView model) { setPopupModel(model); }
    public void addListener(PopupView model) { setPopupModel(model); }

    /** Hidden means the text entry is not active. */
    public boolean isHidden() { return hidden; }
    public void setActive(boolean hidden) { this.hidden = hidden; }
    public boolean isOpen() { return getPopup() != null && getPopup().isVisible(); }
    public boolean isPopupVisible() { return isOpen(); }
    public boolean isExpanded() { return expanded; }
    public void expand() { expanded = true; updateLayout(); }

    public int getPreferredWidth() { return popupWidth; }
    public void setPreferredWidth(int width) { setPopupWidth(width); }

    public void setPopupWidth(int width) {
        popupWidth = width;
        Dimension size = getPreferredSize();
        if (width > 0) {
            setPreferredSize(new Dimension(width, size.height));
        }
    }

    /** Clears the filter text and the list selection. */
    public void reset() {
        primaryField.setText("");
        list.clearSelection();
        expanded = false;
    }

    /** Clears the list selection (SelectCurrentItem then selects the current item). */
    public void clearEntries() {
        list.clearSelection();
    }

    public void setSearchText(String text, boolean ignoreCase) {
        primaryField.setText(text);
        setMatchPattern(text, true, ignoreCase);
    }

    public void setMatchPattern(String text, boolean startsWith, boolean ignoreCase) {
        selectMatching(text, startsWith, ignoreCase, labelProvider);
    }

    /** Selects the first item whose label matches the text. */
    public void selectMatching(String text, boolean prefix, boolean ignoreCase, LabelProvider provider) {
        if (text == null) {
            return;
        }
        String pattern = ignoreCase ? text.toLowerCase() : text;
        ListModel model = list.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            String label = provider.toLabel(model.getElementAt(i));
            if (label == null) {
                continue;
            }
            if (ignoreCase) {
                label = label.toLowerCase();
            }
            if (prefix ? label.startsWith(pattern) : label.indexOf(pattern) >= 0) {
                list.setSelectedIndex(i);
                list.ensureIndexIsVisible(i);
                return;
            }
        }
    }

    public boolean needsSelection() {
        return list.getModel().getSize() > 0 && list.isSelectionEmpty();
    }

    public void selectFirst() {
        if (list.getModel().getSize() > 0) {
            list.setSelectedIndex(0);
            list.ensureIndexIsVisible(0);
        }
    }

    /** Runs the default (OK) button. */
    public void performAction() {
        okButton.notifyListeners(new ActionEvent(okButton, ActionEvent.ACTION_PERFORMED, ""));
    }

    public void updateLayout() {
        revalidate();
        PopupHost host = getPopup();
        if (host != null && host.isVisible()) {
            host.setSize(getPreferredSize());
            host.validate();
        }
    }


    public void requestFieldFocus() {
        SwingUtilities.invokeLater(new FocusRunnable(this));
    }

    /** The filter field gets the focus when the popup shows with the text entry in it. */
    public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
        super.popupMenuWillBecomeVisible(evt);
        if (isHidden()) {
            requestFieldFocus();
        }
    }

    /** Key and mouse listeners of the popup also hear the list and the filter field, which have the focus and the clicks. */
    public synchronized void addKeyListener(KeyListener l) {
        super.addKeyListener(l);
        list.addKeyListener(l);
        ToolTipManager.sharedInstance().registerComponent(list); // the tool tip's own Ctrl+F1 listener after the popup's
        primaryField.addKeyListener(l);
    }

    public synchronized void removeKeyListener(KeyListener l) {
        super.removeKeyListener(l);
        list.removeKeyListener(l);
        primaryField.removeKeyListener(l);
    }

    public synchronized void addMouseListener(MouseListener l) {
        super.addMouseListener(l);
        list.addMouseListener(l);
    }

    public synchronized void removeMouseListener(MouseListener l) {
        super.removeMouseListener(l);
        list.removeMouseListener(l);
    }

    /** Up, Down, Page Up and Page Down move in the list, wherever the focus is. */
    protected ActionBinding findKeyAction(KeyStroke stroke) {
        int key = stroke.getKeyCode();
        boolean listKey = stroke.getModifiers() == 0 && (key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN
                || key == KeyEvent.VK_PAGE_UP || key == KeyEvent.VK_PAGE_DOWN);
        return listKey ? createKeyAction(stroke, list) : super.findKeyAction(stroke);
    }

    protected boolean acceptKeyAction(ActionBinding binding, boolean activated) {
        return true;
    }
}
