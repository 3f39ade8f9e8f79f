/*
 * Offers a header-less table of characters, filled by CellTableModel from BasePanel.entityMap, for
 * picking one cell. showDialog shows a new picker in a BaseDialog and, when that call returns 1,
 * reads the chosen cell through getSelectedCharacter. validateInput shows an error and returns
 * false while no cell is selected.
 */
package app.dialog.model;

import app.html.BasePanel;
import app.swing.BaseDialog;
import app.swing.SharedEditorHelper;
import app.swing.Validatable;
import opentools.productivity.help.HelpLink;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public class CharacterPicker extends JPanel implements Validatable {

	/**
	 * Class for Object, loaded once by loadClass and then reused as the renderer's column type.
	 */
	static Class tableModelClass;

	TableModel tableModel;

	JScrollPane scrollPane = new JScrollPane();

	JLabel label = new JLabel();

	JTable table = new JTable();

	public CharacterPicker() {
		super();

		tableModel = new CellTableModel(BasePanel.entityMap);

		// A buildLayout failure is only printed, so the panel is still built but may be only
		// partly laid out.
		try {
			buildLayout();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean validateInput() {
		boolean res = true;

		if (getSelectedCharacter() == null) {
			JOptionPane.showMessageDialog(this,
										  "Character should be selected",
										  "Choose Character",
										  JOptionPane.ERROR_MESSAGE);

			table.requestFocus();

			res = false;
		}

		return res;
	}

	public static Character showDialog(Component parentComponent) {
		Character character = null;

		CharacterPicker ui = new CharacterPicker();

		// Any result other than 1 returns null without reading the selection.
		if (BaseDialog.showDialog(parentComponent,
								  "Insert Special Character",
								  ui,
								  new HelpLink(1007)) ==
			1) {
			character = ui.getSelectedCharacter();
		}

		return character;
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	public Character getSelectedCharacter() {
		Character selection = null;

		int cellRow = table.getSelectedRow();
		int cellColumn = table.getSelectedColumn();

		// Both a row and a column must be selected, and -1 for either gives null. The model value
		// is cast, so it must be a Character.
		if (cellRow != -1 && cellColumn != -1) {
			selection = (Character) table.getModel().getValueAt(cellRow, cellColumn);
		}

		return selection;
	}

	private void buildLayout() throws Exception {
		// The viewport is swapped for a SharedEditorHelper first, so the table added below goes
		// into it.
		scrollPane.setViewport(new SharedEditorHelper());

		// With setLabelFor, the S mnemonic moves focus to the table.
		label.setDisplayedMnemonic('S');
		label.setLabelFor(table);
		label.setText("Select Character:");

		this.setLayout(new GridBagLayout());

		table.setCellSelectionEnabled(true);
		table.setColumnSelectionAllowed(true);
		table.setRowSelectionAllowed(true);

		this.add(label,
				 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
										new Insets(5, 5, 0, 5), 0, 0));

		// Weights of 1.0 with BOTH fill give the scroll pane all the extra space.
		this.add(scrollPane,
				 new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 5, 0, 5), 0, 0));

		scrollPane.getViewport().add(table, null);
		table.setModel(tableModel);
		table.setTableHeader(null);
		scrollPane.setPreferredSize(new Dimension(200, 150));
		table.setDefaultRenderer((tableModelClass == null) ? tableModelClass = loadClass("java.lang.Object") :
								 tableModelClass,
								 new CellToolTipRenderer());
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The row and column selection models both select index 0, so cell (0, 0) starts selected.
		table.getSelectionModel().setSelectionInterval(0, 0);
		table.getColumnModel().getSelectionModel().setSelectionInterval(0, 0);
		table.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

}
