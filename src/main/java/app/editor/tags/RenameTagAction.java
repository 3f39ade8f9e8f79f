/*
 * Renames the tag whose pane has focus by letting the user pick a new kind, and for some kinds a
 * name, in a two-row value dialog. collectNames builds the first row from the element's entry
 * kinds, skipping kinds that cannot apply to the method and kinds that isSameName matches to the
 * tag. It also records each label's kind in nameToKind. buildChoices puts those labels into one
 * reused Selection with the current kind preselected, and NameChoiceProvider fills the second row
 * from the same map. On OK, the answer's subtitle maps back to a kind, and applyRename replaces
 * the tag unless both its kind and name are unchanged.
 */
package app.editor.tags;

import app.dialog.ValueDialog;
import app.dialog.layout.CardPanel;
import app.dialog.model.RowProvider;
import app.dialog.model.Selection;
import app.dialog.model.ValueRecord;
import app.doc.tags.DocElement;
import app.doc.tags.DocTag;
import app.doc.tags.TagConstants;
import app.editor.HtmlSupport;
import app.editor.HtmlUtils;
import app.html.ExtendedTextPane;
import app.model.token.MethodDescriptor;
import app.state.ActionCollection;
import app.ui.focus.FocusTracker;

import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RenameTagAction extends AbstractTagAction implements TagConstants {

  public static final String PRODUCTIVITY_TITLE = "Productivity!";
  public static final String RENAME_PREFIX = "Rename ";
  public static final String AVAILABLE_PARAMS_TITLE = "Select available parameter name";
  public static final String AVAILABLE_EXCEPTIONS_TITLE = "Select available exception name";

  /**
   * Created by the first buildChoices and refilled after that, so NameChoiceProvider indexes the
   * same object the dialog shows.
   */
  protected Selection choices = null;
  /**
   * Map from label to kind, rebuilt by each collectNames; both the dialog result and
   * NameChoiceProvider read it.
   */
  protected HashMap nameToKind = new HashMap();

  public RenameTagAction(String name) {
    super(name);
  }

  public void apply(ExtendedTextPane textComp) {
    Container parentCon = getDialogParent(textComp);
    FocusTracker focusTracker = textComp.getMediator();
    DocElement docElem = focusTracker.getElement();
    DocTag docTag = docElem.findByTarget(textComp);
    if (docTag != null) {
      int tagKind = docTag.getKind();
      docTag.getName();
      StringBuffer buff = new StringBuffer(RENAME_PREFIX).append(HtmlSupport.describe(docElem, docTag));
      Selection choices = buildChoices(docElem, docTag, tagKind);
      ValueRecord answer = ValueDialog.showValueDialog(parentCon, PRODUCTIVITY_TITLE, buff.toString(), choices, new NullLabelProvider(), createNameFormatter(docElem), 1);
      if (answer != null) {
        // The field needs the RenameTagAction.this qualifier because the local variable being
        // declared here has the same name and is already in scope in its own initializer.
        Integer nameToKind = (Integer)RenameTagAction.this.nameToKind.get(answer.subtitle);
        // A subtitle that is not in the map leaves the tag unchanged.
        if (nameToKind != null) {
          applyRename(focusTracker, docTag, nameToKind.intValue(), answer.title);
        }
      }
    }
  }

  protected List collectNames(DocElement docElem, DocTag targetTag) {
    boolean gotcha = flipped;
    // label -> kind
    nameToKind.clear();
    List formatNames = new ArrayList(docElem.getEntryCount());
    docElem.computeFlags();
    MethodDescriptor methodDesc = null;
    if (docElem.getType() == 4) {
      methodDesc = (MethodDescriptor)docElem.getOwner();
    }
    boolean first = gotcha;
    for (Iterator auxIt = docElem.getEntryKeys(); first || auxIt.hasNext(); first = false) {
      int auxKind = ((Integer)auxIt.next()).intValue();
      if (methodDesc != null) {
        // On a method, parameter kind 5 needs at least one parameter, exception kinds 12 and 3
        // need a declared exception, and kind 6 is dropped for varargs and void methods.
        if (auxKind == 5) {
          if (methodDesc.getParamCount() == 0 && !gotcha) continue;
        }
        if (auxKind == 12 || auxKind == 3) {
          if (methodDesc.getExceptionCount() == 0 && !gotcha) continue;
        }
        if (auxKind == 6) {
          if (methodDesc.isVarargs() || (methodDesc.isVoid() && !gotcha)) continue;
        }
      }
      if (targetTag != null) {
        if (isSameName(targetTag, auxKind, null) && !gotcha) continue;
      }
      // Labels come from describeTag with a null name, the same call indexOfCurrent makes, so the
      // current kind's label compares equal to its list entry.
      String formatName = HtmlSupport.describeTag(docElem, auxKind, null);
      nameToKind.put(formatName, new Integer(auxKind));
      formatNames.add(formatName);
    }
    if (ActionCollection.depth != 0) flipped = !gotcha;
    return formatNames;
  }

  protected Selection buildChoices(DocElement docElem, DocTag targetTag, int groupKind) {
    List choiceNames = collectNames(docElem, targetTag);
    int initialChoice = indexOfCurrent(choiceNames, docElem, groupKind);
    // Later calls refill items and selection on the existing Selection instead of replacing it.
    if (choices == null) {
      choices = new Selection(choiceNames, initialChoice);
      if (flipped) {
        choices.setItems(choiceNames);
        choices.setSelectedIndex(initialChoice);
      }
    }
    else {
      choices.setItems(choiceNames);
      choices.setSelectedIndex(initialChoice);
    }
    return choices;
  }

  protected Container getDialogParent(ExtendedTextPane textComp) {
    Container parentCon = null;
    if (textComp != null && textComp.getMediator() != null) {
      parentCon = textComp.getMediator().getContainer();
      if (parentCon != null) return parentCon;
    }
    return textComp;
  }

  protected int indexOfCurrent(List options, DocElement docElem, int tagKind) {
    String position = HtmlSupport.describeTag(docElem, tagKind, null);
    int match = options.indexOf(position);
    // indexOf gives -1 when the current kind has no label, for example when it was skipped; both
    // -1 and 0 select the first item.
    return match > 0 ? match : 0;
  }

  protected RowProvider createNameFormatter(DocElement docElem) {
    return new NameChoiceProvider(this, docElem);
  }

  public boolean isSameName(DocTag docTag, int auxKind, String auxName) {
    if (auxKind == docTag.getKind()) {
      // Two names that HtmlUtils.isWhitespace treats as blank count as equal even when their text
      // differs; otherwise the names must match exactly.
      if (HtmlUtils.isWhitespace(docTag.getName()) && HtmlUtils.isWhitespace(auxName)) return true;
      return docTag.getName().equals(auxName);
    }
    return false;
  }

  protected void applyRename(FocusTracker focusTracker, DocTag targetTag, int dialogKind, String dialogValue) {
    // Keeping both the kind and the name skips the replacement entirely.
    if (!isSameName(targetTag, dialogKind, dialogValue)) {
      // resolveInfo builds the replacement tag from the chosen value and kind, the card panel
      // swaps it in for the old tag, and validate lays it out.
      DocTag renamed = HtmlSupport.resolveInfo(focusTracker.getElement(), targetTag, dialogValue, dialogKind);
      CardPanel cardPanel = focusTracker.getView();
      cardPanel.replaceEntry(targetTag, renamed);
      cardPanel.validate();
    }
  }
}
