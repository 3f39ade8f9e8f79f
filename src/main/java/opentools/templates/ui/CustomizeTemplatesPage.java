/*
 * A wizard page that turns the code templates chosen on a SelectTemplatesPage into editable rows
 * (name, description, extract-fields flag) and previews the selected row's expanded code in a
 * read-only editor. activated rebuilds the rows from the select page's current selection and
 * recounts the names of the existing templates. checkPage then refuses the page while any row's
 * name counts above one. Selection changes and edits to the extract-fields column both lead to
 * updateCodeView. The two-argument constructor must be used, because activated reads selectPage
 * and templates.
 */
package opentools.templates.ui;

import com.borland.jbuilder.editor.JavaScanner;
import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.insight.template.CodeTemplate;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

import app.ui.ScrollViewport;
import app.ui.table.SortingTableColumn;
import app.ui.table.SortSettings;
import app.ui.table.TableSorter;
import opentools.templates.TemplateDefinition;

public class CustomizeTemplatesPage extends BasicWizardPage
{
	BorderLayout templateModelPage = new BorderLayout();
	JPanel centerPanel = new JPanel();

	/**
	 * Filled on first use through loadClass. booleanClass becomes the extract-fields column's
	 * comparator class, and codeTemplateInfoClass is the row type given to the table model.
	 */
	static Class booleanClass;
	static Class codeTemplateInfoClass;

	SortingTableColumn descriptionColumn;

	EditorDocument codeDocument;

	EditorPane codeEditor;

	SortingTableColumn extractFieldsColumn;

	TableSorter tableSorter;
	SortingTableColumn nameColumn;
	/**
	 * Counts template names. activated rebuilds it and checkPage reads it.
	 */
	protected TemplateNameCounter nameCounter;
	JScrollPane templateScroll;
	JScrollPane codeScroll;

	protected SelectTemplatesPage selectPage;

	JTable templateTable;
	ListSelectionModel selectionModel;

	SortSettings tableModel;
	protected List templates;

	GridBagLayout gridLayout;
	JLabel codeLabel;
	JLabel templatesLabel;

	public CustomizeTemplatesPage()
	{
		gridLayout = new GridBagLayout();
		templatesLabel = new JLabel();
		templateScroll = new JScrollPane();
		templateTable = new JTable();
		codeLabel = new JLabel();
		codeScroll = new JScrollPane();
		codeEditor = new EditorPane();
		nameColumn = new SortingTableColumn();
		descriptionColumn = new SortingTableColumn();
		extractFieldsColumn = new SortingTableColumn();
	    // The column array order matches the order in which initComponents adds the columns to the
	    // table.
	    tableModel = new EditableTableModel (this,
	        new SortingTableColumn[] { nameColumn, descriptionColumn, extractFieldsColumn },
	          codeTemplateInfoClass == null ? (codeTemplateInfoClass = CustomizeTemplatesPage.loadClass("opentools.templates.ui.CodeTemplateInfo")) : codeTemplateInfoClass
	    );

		tableSorter = new TableSorter( templateTable, 0 );

		nameCounter = new TemplateNameCounter();

	    try
	    {
			// Inside the IDE, an EditorManager editor gets a Java scanner and a style map for
			// highlighted code. Outside it, a plain EditorPane with a fresh empty document is
			// used.
			if ( Browser.getActiveBrowser() != null )
			{
				codeEditor = EditorManager.createEditor( null );
				codeDocument = (EditorDocument)codeEditor.getDocument();
				codeDocument.setStyleMap( new BasicStyleMap() );
				codeDocument.setScanner( new JavaScanner() );
			}
			else
			{
				codeEditor = new EditorPane();
				codeDocument = new EditorDocument();
				codeEditor.setDocument( codeDocument );
			}
	      initComponents();
	    }
	    catch(Exception ex)
	    {
	      // Setup failures are printed and not rethrown, so construction still completes even if
	      // initComponents stopped partway.
	      ex.printStackTrace();
	    }
	}

	public CustomizeTemplatesPage( SelectTemplatesPage selectPage, List templates )
	{
		// this() builds every component first, so this constructor differs only in the two fields
		// it sets afterwards.
		this();

		this.selectPage = selectPage;
		this.templates = templates;
	}

	public void activated( WizardHost arg0 )
	{
		// Calculate the names already in use.
		super.activated( arg0 );
		// Recounting from scratch on each activation keeps the counts right when the user comes
		// back to this page. For example, existing names a, b, a give a=2 and b=1.
		nameCounter.clearCounts();
		for ( int i = 0, size = templates.size(); i < size; i++ )
		{
			TemplateDefinition templateDef = (TemplateDefinition)templates.get( i );
			nameCounter.increment( templateDef.getName() );
		}

		// Get the selected items from the existing page and create an
		// appropriate list for the new page.
		List list = tableModel.getItems();
		// Rows from an earlier activation are dropped, so a changed selection replaces the rows
		// rather than adding to them.
		list.clear();
		CodeTemplate[] selectedTemplates = selectPage.getSelectedTemplates();
		for ( int i = 0, length = selectedTemplates.length; i < length; i++ )
		{
			// Get and add each selected template to the model.
			CodeTemplate template = selectedTemplates[ i ];
			CodeTemplateInfo templateInfo = new CodeTemplateInfo( this, template );
			list.add( templateInfo );
		}
		// The item list was changed directly, so this one notification is what makes the table
		// show the new rows.
		tableModel.fireTableDataChanged();

		// Update selection.
		if ( !tableModel.getItems().isEmpty() )
			selectionModel.setSelectionInterval( 0, 0 );

		// Set focus on the table.
		templateTable.requestFocus();
	}

	public void checkPage() throws com.borland.primetime.util.VetoException
	{
		// Get the template info objects from the model.
		List templateInfos = tableModel.getItems();

		// Test the validity of each potential template.
		for ( int i = 0, length = templateInfos.size(); i < length; i++ )
		{
			// Fail on the first template whose name is not unique.
			CodeTemplateInfo templateInfo = (CodeTemplateInfo)templateInfos.get( i );
			// The first row whose name is counted more than once fails. A count of 2 vetoes, while
			// a count of 1 or 0 passes.
			if ( nameCounter.getCount( templateInfo.getTemplateName() ) > 1 )
			{
				JOptionPane.showMessageDialog( this, "The name of the template should be unique. Please rename it.", "Productivity!", JOptionPane.WARNING_MESSAGE );
				// The offending row is scrolled into view, selected in its name column and
				// focused, so the user can rename it at once.
				templateTable.scrollRectToVisible( templateTable.getCellRect( i, 0, true ) );
				selectionModel.setSelectionInterval( i, i );
				templateTable.getColumnModel().getSelectionModel().setSelectionInterval( 0, 0 );
				templateTable.requestFocus();
				// The VetoException keeps the wizard from leaving this page while a duplicate
				// remains.
				throw new VetoException();
			}
		}
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked Error, so the lazy field
	 * expressions need no catch.
	 */
	static Class loadClass( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch ( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

	void onSelectionChanged( ListSelectionEvent event )
	{
		updateCodeView();
	}

	/**
	 * ImportTemplatesWizard.finish reads these items to build the new template definitions.
	 */
	public List getTemplateInfos()
	{
		return tableModel.getItems();
	}

	private void initComponents() throws Exception
	{
		templateScroll.setViewport(new ScrollViewport());

		selectionModel = templateTable.getSelectionModel();
		// Single selection fits updateCodeView, which previews only when exactly one row is
		// selected.
		selectionModel.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		setInstructions( "Specify tne new names and descriptions for the templates and optionally extract fields for particular ones. Press the Finish button to start importing." );
		setPageTitle( "Customize Templates to be Imported" );
		setLayout( templateModelPage );
		centerPanel.setLayout( gridLayout );
		templatesLabel.setDisplayedMnemonic( 'T' );
		templatesLabel.setLabelFor( templateTable );
		templatesLabel.setText( "Templates:" );
		codeLabel.setDisplayedMnemonic( 'C' );
		codeLabel.setText( "Code:" );
		centerPanel.setPreferredSize( new Dimension( 400, 300 ) );

		selectionModel.addListSelectionListener( new CustomizeSelectionListener( this ) );
		descriptionColumn.setModelIndex( 1 );
		descriptionColumn.setPreferredWidth( 250 );
		descriptionColumn.setSortDescription( "description" );
		descriptionColumn.setSortName( "Description" );
		nameColumn.setSortDescription( "templateName" );
		nameColumn.setCellRenderer( new TemplateCellRenderer( this ) );
		nameColumn.setSortName( "Name" );
		extractFieldsColumn.setSortName( "Extract Fields" );
		extractFieldsColumn.setSortDescription( "extractFields" );
		// Model index 2 is the column that TemplateTableChangeListener tests before refreshing the
		// preview.
		extractFieldsColumn.setModelIndex( 2 );
		extractFieldsColumn.setComparatorClass( booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass );
		codeEditor.setEditable( false );

		add(centerPanel, BorderLayout.CENTER);
		// Grid rows: label 0, table 1, code label 2, code editor 3. Both scroll panes have weight
		// 1.0, so they share any extra height.
		centerPanel.add( templateScroll, new GridBagConstraints( 0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 0, 0, 5 ), 0, 0 ) );
		centerPanel.add( templatesLabel, new GridBagConstraints( 0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		centerPanel.add( codeLabel, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 0 ), 0, 0 ) );

		templateScroll.getViewport().add( templateTable, null );

		centerPanel.add(codeScroll,  new GridBagConstraints( 0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 0, 5, 5 ), 0, 0 ) );
		codeScroll.getViewport().add( codeEditor, null );
		// This must be false before setModel, or JTable would rebuild the columns from the model
		// and drop the three SortingTableColumns added below.
		templateTable.setAutoCreateColumnsFromModel( false );

		templateTable.getColumnModel().addColumn( nameColumn );
		templateTable.getColumnModel().addColumn( descriptionColumn );
		templateTable.getColumnModel().addColumn( extractFieldsColumn );
		templateTable.setModel( tableModel );

		tableModel.addTableModelListener( new TemplateTableChangeListener( this ) );
	}

	/**
	 * Uses the selected view row directly as the index into the model's items. With zero or
	 * several rows selected, the editor is cleared instead.
	 */
	void updateCodeView()
	{
		// Place code into editor
		if ( templateTable.getSelectedRowCount() == 1 )
		{
			CodeTemplateInfo templateInfo = (CodeTemplateInfo)tableModel.getItems().get( templateTable.getSelectedRow() );
			codeEditor.setText( templateInfo.getExpandedString() );
			codeEditor.setCaretPosition( 0 );
		}
		else
			codeEditor.setText( "" );
	}
}
