/*
 * The first wizard page of the template import. It lists every template from every registered
 * template set and lets the user select several, previewing the code when exactly one is selected.
 * Selection changes pass through SelectTemplatesSelectionListener to onSelectionChanged, which
 * updates the preview and enables Next only while something is selected. CustomizeTemplatesPage
 * later reads the chosen templates through getSelectedTemplates.
 */
package opentools.templates.ui;

import com.borland.jbuilder.editor.JavaScanner;
import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.insight.template.CodeTemplate;
import com.borland.primetime.insight.template.TemplateManager;
import com.borland.primetime.insight.template.TemplateSet;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

import app.ui.ScrollViewport;
import app.ui.table.SortingTableColumn;
import app.ui.table.SortSettings;
import app.ui.table.TableSorter;

public class SelectTemplatesPage extends BasicWizardPage
{
	BorderLayout gridLayout = new BorderLayout();
	JPanel centerPanel = new JPanel();

	/**
	 * Loaded once through loadClass and given to the table model as its row type.
	 */
	static Class codeTemplateClass;

	SortingTableColumn descriptionColumn;

	EditorDocument codeDocument;

	EditorPane codeEditor;

	TableSorter tableSorter;
	SortingTableColumn nameColumn;
	JScrollPane templateScroll;
	JScrollPane codeScroll;

	JTable templateTable;
	ListSelectionModel selectionModel;

	SortSettings tableModel;

	GridBagLayout gridLayout2;
	JLabel codeLabel;
	JLabel templatesLabel;
	public SelectTemplatesPage()
	{
		gridLayout2 = new GridBagLayout();
		templatesLabel = new JLabel();
		templateScroll = new JScrollPane();
		templateTable = new JTable();
		codeLabel = new JLabel();
		codeScroll = new JScrollPane();
		codeEditor = new EditorPane();
		nameColumn = new SortingTableColumn();
		descriptionColumn = new SortingTableColumn();
	    // There are only two columns here: name, and description with model index 1. Rows are the
	    // CodeTemplate objects themselves.
	    tableModel = new SortSettings (
	        new SortingTableColumn[] { nameColumn, descriptionColumn },
	          codeTemplateClass == null ? (codeTemplateClass = SelectTemplatesPage.loadClass("com.borland.primetime.insight.template.CodeTemplate")) : codeTemplateClass
	    );

		tableSorter = new TableSorter( templateTable, 0 );

	    try
	    {
			// With an active IDE browser the preview uses an IDE editor with Java highlighting.
			// Otherwise it uses a plain EditorPane on a new document.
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
	      // Errors during setup are printed and not rethrown, so the page is still returned even
	      // if initComponents did not finish.
	      ex.printStackTrace();
	    }
	}

	/**
	 * Selects the first row only when nothing is selected yet, so a selection made earlier
	 * survives a return to this page. Requesting focus lets keyboard selection start at once.
	 */
	public void activated( WizardHost arg0 )
	{
		super.activated( arg0 );

		// Update selection.
		if ( !tableModel.getItems().isEmpty() && templateTable.getSelectedRowCount() == 0 )
			selectionModel.setSelectionInterval( 0, 0 );
		templateTable.requestFocus();
	}

	/**
	 * Turns a missing class into an unchecked NoClassDefFoundError, so the field expression that
	 * calls it needs no catch.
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

	/**
	 * The preview shows a template only when exactly one row is selected, for example not with two
	 * rows selected. The Next button follows any selection count above zero.
	 */
	void onSelectionChanged( ListSelectionEvent event )
	{
		// Place code into editor
		if ( templateTable.getSelectedRowCount() == 1 )
		{
			CodeTemplate template = (CodeTemplate)tableModel.getItems().get( templateTable.getSelectedRow() );
			codeEditor.setText( template.getExpandedString() );
			codeEditor.setCaretPosition( 0 );
		}
		else
			codeEditor.setText( "" );

		// Update buttons.
		getWizardHost().setNextEnabled( templateTable.getSelectedRowCount() > 0 );
	}

	/**
	 * CustomizeTemplatesPage.activated calls this to build its rows. The array is sized by the
	 * selected row count, and each selected row index is used directly as an index into the
	 * model's items.
	 */
	public CodeTemplate[] getSelectedTemplates()
	{
		// Get the templates from the model.
		List templateInfos = tableModel.getItems();

		// Collect the templates of the selected rows.
		CodeTemplate[] selectedTemplates = new CodeTemplate[ templateTable.getSelectedRowCount() ];
		int[] selViews = templateTable.getSelectedRows();
		for ( int i = 0, length = selViews.length; i < length; i++ )
		{
			selectedTemplates[ i ]  = (CodeTemplate)templateInfos.get( selViews[ i ] );
		}
		return selectedTemplates;
	}

	private void initComponents() throws Exception
	{
		templateScroll.setViewport(new ScrollViewport());

		selectionModel = templateTable.getSelectionModel();
		// Multiple-interval selection lets several templates be imported in one pass, with ranges
		// chosen by mouse or keyboard.
		selectionModel.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );

		setInstructions( "Select templates to import using mouse or keyboard and press the Next button when ready." );
		setPageTitle( "Select Templates to Import" );
		setLayout( gridLayout );
		centerPanel.setLayout( gridLayout2 );
		templatesLabel.setDisplayedMnemonic( 'T' );
		templatesLabel.setLabelFor( templateTable );
		templatesLabel.setText( "Templates:" );
		codeLabel.setDisplayedMnemonic( 'C' );
		codeLabel.setText( "Code:" );
		centerPanel.setPreferredSize( new Dimension( 400, 300 ) );

		selectionModel.addListSelectionListener( new SelectTemplatesSelectionListener( this ) );
		descriptionColumn.setModelIndex( 1 );
		descriptionColumn.setPreferredWidth( 250 );
		descriptionColumn.setSortDescription( "description" );
		descriptionColumn.setSortName( "Description" );
		nameColumn.setSortDescription( "templateName" );
		nameColumn.setSortName( "Name" );
		codeEditor.setEditable( false );

		add(centerPanel, BorderLayout.CENTER);
		centerPanel.add( templateScroll, new GridBagConstraints( 0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 0, 0, 5 ), 0, 0 ) );
		centerPanel.add( templatesLabel, new GridBagConstraints( 0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		centerPanel.add( codeLabel, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 0 ), 0, 0 ) );

		templateScroll.getViewport().add( templateTable, null );

		centerPanel.add(codeScroll,  new GridBagConstraints( 0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 0, 5, 5 ), 0, 0 ) );
		codeScroll.getViewport().add( codeEditor, null );
		// This is kept false so that setModel below does not replace the two custom columns with
		// defaults built from the model.
		templateTable.setAutoCreateColumnsFromModel( false );

		templateTable.getColumnModel().addColumn( nameColumn );
		templateTable.getColumnModel().addColumn( descriptionColumn );
		templateTable.setModel( tableModel );

		// Populate the list of available templates.
		TemplateSet[] templateSets  = TemplateManager.getRegisteredTemplateSets();
		// Templates from every registered set are appended in set order, once at construction.
		// Templates that appear in two sets are kept twice.
		for ( int i = 0; i < templateSets.length; i++ )
			tableModel.getItems().addAll( Arrays.asList( templateSets[ i ].getTemplates() ) );
	}
}
