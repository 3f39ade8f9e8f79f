package opentools.templates.ui;

import com.borland.primetime.help.HelpManager;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;
import opentools.productivity.help.ProductivityHelp;
import opentools.templates.TemplateDefinition;
import opentools.templates.TemplateTokens;

import java.util.HashMap;
import java.util.List;

/**
 * Two-page wizard that copies chosen built-in code templates into the panel's current template
 * list as new definitions.
 */
public class ImportTemplatesWizard extends BasicWizard
{
	protected CustomizeTemplatesPage customizePage = null;
	protected SelectTemplatesPage selectPage = null;
	protected TemplatesPanel templatesPanel;
	protected List templateList;

	/**
	 * Relies on the customize page's checkPage having already vetoed any duplicate names.
	 */
	protected void finish() throws com.borland.primetime.util.VetoException
	{
		// At this point, the validity of all of the selected page's contents
		// should have been assured.
	  List infos = customizePage.getTemplateInfos();
		for ( int i = 0; i < infos.size(); i++ )
		{
			CodeTemplateInfo templateInfo = (CodeTemplateInfo)infos.get( i );

			// Turn the CodeTemplate into a TemplateDefinition and add it to the list
			// of templates for the panel.
			try
			{
				// Create the new TemplateDefinition and initialize.
			  TemplateDefinition templateDef = new TemplateDefinition();
				// All flags start true; only the name, short name and description come from the
				// imported row.
				templateDef.setRequired ( true );
				templateDef.setCollapsed ( true );
				templateDef.setStatic ( true );
				templateDef.setFolded ( true );
				templateDef.setReadOnly ( true );
				templateDef.setAlwaysEnabled ( true );
				templateDef.setInternal ( true );
				templateDef.setReplacing ( true );
				templateDef.setIgnoreCase ( true );
				templateDef.setUserDefined ( true );

				// Get the code from the existing code template.
				String description = templateInfo.getCodeTemplate().getExpandedString();

				// Test if fields should be extracted and replaced.
				if ( templateInfo.isExtractFields() )
				{
					// Extract and replace fields in the code.
					HashMap tokens = TemplateTokens.collectTokens( description );
					// Both calls take the original text and the same token map. The stored
					// description is the text with marked tokens replaced.
					templateDef.setDescription( TemplateTokens.replaceMarked( description, tokens ) );
					TemplateTokens.markReplaceable( description, tokens, templateDef );
				}
				else
					templateDef.setDescription( description);

				// Put the new template into the template list.
				templateDef.setName( templateInfo.getTemplateName() );
				// The row's description becomes the short name, not the definition's description.
				templateDef.setShortName( templateInfo.getDescription() );
				// Appends to the list taken from the panel's current cache, the same list the
				// customize page counted names from.
				templateList.add( templateDef );
			}
			catch ( Exception e )
			{
				// A template that fails is printed and skipped; the remaining rows are still
				// imported.
				e.printStackTrace();
			}
		}

		// Update table model.
		templatesPanel.getTableModel().sortItems();

		// Update the selection of the table.
		if ( templatesPanel.getTableModel().getRowCount() > 0 )
			templatesPanel.getTable().getSelectionModel().setSelectionInterval( 0, 0 );
	}

	public CustomizeTemplatesPage getCustomizePage()
	{
		return customizePage;
	}

	public SelectTemplatesPage getSelectPage()
	{
		return selectPage;
	}

	public void help( WizardPage arg0, WizardHost arg1 )
	{
		HelpManager.showHelp( ProductivityHelp.importTemplatesWizardTopic, arg0.getPageComponent( arg1 ) );
	}

	public ImportTemplatesWizard( TemplatesPanel panel )
	{
		// Store the parameters and set other stuff.
		this.templatesPanel = panel;

		// Get the List objects of the template list from the panels.
		templateList = templatesPanel.getCurrentCache().getObservableList();

		// Prepare pages.
		selectPage = new SelectTemplatesPage();
		// Shares the panel's template list so the page can count the names already in use.
		customizePage = new CustomizeTemplatesPage( selectPage, templateList );
	}

	public WizardPage invokeWizard( WizardHost arg0 )
	{
		setWizardTitle( "Import Built-in Templates" );
		// Order matters: the customize page reads the select page's selection each time it is
		// activated.
		addWizardPage( getSelectPage() );
		addWizardPage( getCustomizePage() );
		return super.invokeWizard( arg0 );
	}
}
