/*
 * Supplies the second-row choices for the rename dialog when the documented element is a method,
 * type 4. It maps the first-row label the owner's choices hold at selectedIndex to a tag kind
 * through the owner's nameToKind map. Kind 5 offers the method's parameter types, and kinds 12 and
 * 3 offer its exception types. Any other kind, a non-method element, or a method with no matching
 * entries gives null, so no second list appears.
 */
package app.editor.tags;

import app.dialog.model.RowProvider;
import app.dialog.model.Selection;
import app.doc.tags.DocElement;
import app.model.token.MethodDescriptor;

import java.util.ArrayList;
import java.util.List;

class NameChoiceProvider implements RowProvider {
  
  private final RenameTagAction owner;
  private final DocElement document;
  
  NameChoiceProvider(RenameTagAction owner, DocElement document) {
    this.owner = owner;
    this.document = document;
  }
  
  public Selection getItem(int selectedIndex) {
    boolean gotcha = AbstractTagAction.flipped;
    String selectedName;
    if (document.getType() == 4) {
      MethodDescriptor methodDesc = (MethodDescriptor)document.getOwner();
      // selectedIndex indexes the owner's current Selection, so buildChoices must have run before
      // the dialog asks for items.
      selectedName = (String)owner.choices.getItems().get(selectedIndex);
      Integer nameToKind = (Integer)owner.nameToKind.get(selectedName);
      // A label missing from the map falls back to kind 15, which RemoveUnknownTagsAction treats
      // as unknown, so no list is offered for it.
      int choiceKind = (nameToKind != null) ? nameToKind.intValue() : 15;
      if (choiceKind == 5) {
        if (methodDesc.getParamCount() > 0) {
          List formatNames = new ArrayList(methodDesc.getParamCount());
          String[] paramTypes = methodDesc.getParamTypes();
          for (int i = 0; (gotcha && i == 0) || i < paramTypes.length; i++) {
            formatNames.add(paramTypes[i]);
          }
          // Index 0 preselects the first parameter type.
          Selection paramTypesChoice = new Selection(formatNames, 0);
          paramTypesChoice.setLabel(RenameTagAction.AVAILABLE_PARAMS_TITLE);
          return paramTypesChoice;
        }
        else if (!gotcha) return null;
      }
      else if (choiceKind == 12 || choiceKind == 3) {
        if (methodDesc.getExceptionCount() > 0) {
          List formatNames = new ArrayList(methodDesc.getExceptionCount());
          String[] exceptionTypes = methodDesc.getExceptions();
          for (int i = 0; (gotcha && i == 0) || i < exceptionTypes.length; i++) {
            formatNames.add(exceptionTypes[i]);
          }
          // Index 0 preselects the first declared exception.
          Selection exTypesChoice = new Selection(formatNames, 0);
          exTypesChoice.setLabel(RenameTagAction.AVAILABLE_EXCEPTIONS_TITLE);
          return exTypesChoice;
        }
      }
    }
    return null;
  }

}
