/*
 * Wraps a CodeTemplate so that its name, description and expanded text can be overridden locally,
 * falling back to the wrapped template's values while no override is set. Each instance registers
 * its effective name in the owning page's nameCounter when constructed, and renaming moves that
 * registration from the old name to the new one. When a rename leaves a name shared or releases a
 * duplicate, the page's template table is redrawn and the selected row is restored.
 */
package opentools.templates.ui;

import com.borland.primetime.insight.template.CodeTemplate;

import opentools.templates.TemplateTokens;

public class CodeTemplateInfo {
    protected CodeTemplate fCodeTemplate;
    protected String fDescription;
    protected boolean fExtractFields;
    protected String fExpandedString;
    protected String fTemplateName;
    private final CustomizeTemplatesPage owner;



    /**
     * The name counted here is the wrapped template's name, because fTemplateName is still null at
     * this point.
     */
    public CodeTemplateInfo(CustomizeTemplatesPage owner, CodeTemplate codeTemplate) {
        this.owner = owner;

        fExpandedString = null;
        fDescription = null;
        fExtractFields = false;
        fCodeTemplate = codeTemplate;

        this.owner.nameCounter.increment(this.getTemplateName());
    }

        public CodeTemplate getCodeTemplate() {
            return fCodeTemplate;
        }

        public String getDescription() {
            return (fDescription != null) ? fDescription : fCodeTemplate.getDescription();
        }

        /**
         * The first call with field extraction on caches the result of replaceMarked in
         * fExpandedString. Later calls return that cached text even if the wrapped template
         * changes, until setExpandedString replaces it or sets it back to null.
         */
        public String getExpandedString() {
            String expandedString = fCodeTemplate.getExpandedString();

            if (isExtractFields()) {
                if (fExpandedString == null) {
                    fExpandedString = TemplateTokens.replaceMarked(expandedString, TemplateTokens.collectTokens(expandedString));
                }

                expandedString = fExpandedString;
            }

            return expandedString;
        }


        public String getTemplateName() {
            return (fTemplateName != null) ? fTemplateName : fCodeTemplate.getTemplateName();
        }

        public boolean isExtractFields() {
            return fExtractFields;
        }


        public void setDescription(String value) {
            fDescription = value;
        }

        public void setExpandedString(String value) {
            fExpandedString = value;
        }

        public void setExtractFields(boolean value) {
            fExtractFields = value;
        }

        /**
         * Renaming to the current effective name returns early, so the counter is not decremented
         * and then incremented for the same name.
         */
        public void setTemplateName(String value) {
            if (getTemplateName().equals(value)) {
                return;
            }

            owner.nameCounter.decrement(getTemplateName());

            boolean changeDuplicity = false;

            // A count of 1 after the decrement means exactly one other template still holds the
            // old name and is no longer a duplicate. For example, two templates named fori start
            // at 2, and renaming one of them leaves 1.
            changeDuplicity |= (owner.nameCounter.getCount(getTemplateName()) == 1);

            fTemplateName = value;

            owner.nameCounter.increment(getTemplateName());

            // A count above 1 after the increment means the new name is now shared with at least
            // one other template.
            changeDuplicity |= (owner.nameCounter.getCount(getTemplateName()) > 1);

            if (changeDuplicity) {
                // fireTableDataChanged can drop the table selection, so the row selected before
                // the redraw is reselected afterwards.
                int oldSelectedRow = owner.templateTable.getSelectedRow();
                owner.tableModel.fireTableDataChanged();
                owner.selectionModel.setSelectionInterval(oldSelectedRow, oldSelectedRow);
            }
        }
    }
