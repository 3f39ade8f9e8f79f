/*
 * Builds the built-in code templates of group 1 and exposes the repository's template list.
 * initOpenTool hands SmartTemplateAction.instance to TemplateDefRepository.initialize, but only
 * when the productivity action registry reports the "Smart.Templates.Expand" setting enabled.
 * registerDefaultTemplates fetches group 1 from TemplateManager2 and creates one
 * TemplateDefinition per template against it. Each definition gets a name, a short name and a body
 * with #...# placeholders, plus TemplateFieldDefinition objects named after those placeholders.
 * Field hints, defaults and prefixes are expression strings such as getFieldValue("varType"),
 * which this class only stores. At the end the group's modified state and flags are cleared, and
 * ActionCollection.depth is bumped if SmartTemplateAction.reverseCheck was set on entry.
 */
package opentools.insight.smarttemplates;

import app.collect.index.HashedObservableList;
import app.state.ActionCollection;
import java.awt.Event;
import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;
import opentools.productivity.ProductivityActions;
import opentools.config.ReadOnlyConfig;
import opentools.templates.TemplateDefRepository;
import opentools.templates.TemplateDefinition;
import opentools.templates.TemplateFieldDefinition;
import opentools.templates.TemplateGroup;
import opentools.templates.TemplateManager2;

/**
 * Holds only static members and no state of its own, so the entry points share nothing but the
 * singletons they call.
 */
public class StructureTree {
   /**
    * Asks the TemplateDefRepository singleton on each call instead of caching, so callers get
    * whatever list the repository holds at that moment.
    */
   public static HashedObservableList getTemplates() {
      return TemplateDefRepository.getInstance().getTemplateList();
   }
   /**
    * Entry point that receives the host's major and minor version bytes; its only work is the
    * conditional repository initialization below.
    */
   public static void initOpenTool(byte majorVersion, byte minorVersion) {
      // Builds a ReadOnlyConfig for "Smart.Templates.Expand" with ReadOnlyConfig.secondLabel and
      // asks the shared actionRegistry; when that reports disabled, the repository is not
      // initialized and the method returns with no effect.
      if(ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("Smart.Templates.Expand", ReadOnlyConfig.secondLabel))) {
         // The repository receives the static SmartTemplateAction.instance as it stands at the
         // moment of this call.
         TemplateDefRepository.initialize(SmartTemplateAction.instance);
      }
   }
   // Registers the built-in templates in template group 1.
   public static void registerDefaultTemplates() {
      // Copied into a local before any template is built, so the decision at the end uses the
      // value seen on entry even if the static field changes meanwhile.
      boolean reverseCheck = SmartTemplateAction.reverseCheck;
      // Every definition below is constructed against this one group object, and the constructor
      // is the only place the group is handed to a definition.
      TemplateGroup group = TemplateManager2.getInstance().getDefinitionSetFor(1);
      // defn and fld are reused for every template and field, so each setting must be applied
      // before the variable is pointed at the next new object; the earlier one is no longer
      // reachable from here.
      TemplateDefinition defn;
      TemplateFieldDefinition fld;
      // main has no fields: its body holds only the #|# marker, so nothing is added to its
      // container.
      defn = new TemplateDefinition(group);
      defn.setName("main");
      defn.setShortName("Main method");
      defn.setDescription("public static void main(String[] args)\n{\n #|#\n}");
      defn = new TemplateDefinition(group);
      defn.setName("class");
      defn.setShortName("Public class definition");
      // Each #...# name in this header body has a field of the same name added just below, eight
      // in all.
      defn.setDescription("/**\n" +
         "* Title:       #title#\n" +
         "* Description: #description#\n" +
         "* Copyright:   #copyright#\n" +
         "* Company:     #company#\n" +
         "* @author      #author#\n" +
         "* @version     #version#\n" +
         "*/\n" +
         "package #packageName#;\n\n" +
         "public class #className#\n" +
         "{\n #|#\n}");
      // Each of the six header fields takes its hint from getProjectProperty with a capitalised
      // key, so "title" reads "Title" and "author" reads "Author", and each is enabled.
      fld = new TemplateFieldDefinition();
      fld.setName("title");
      fld.setHint("getProjectProperty(\"Title\")");
      fld.setEnabled(true);
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("description");
      fld.setHint("getProjectProperty(\"Description\")");
      fld.setEnabled(true);
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("copyright");
      fld.setHint("getProjectProperty(\"Copyright\")");
      fld.setEnabled(true);
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("company");
      fld.setHint("getProjectProperty(\"Company\")");
      fld.setEnabled(true);
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("author");
      fld.setHint("getProjectProperty(\"Author\")");
      fld.setEnabled(true);
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("version");
      fld.setHint("getProjectProperty(\"Version\")");
      fld.setEnabled(true);
      defn.getContainer().add(fld);
      // packageName and className both come from getFullClassName(), one through getPackageName
      // and the other through getClassName, so the two always share one source.
      fld = new TemplateFieldDefinition();
      fld.setName("packageName");
      fld.setHint("getPackageName(getFullClassName())");
      fld.setEnabled(true);
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("className");
      fld.setHint("getClassName(getFullClassName())");
      fld.setEnabled(true);
      defn.getContainer().add(fld);
      // inter repeats the header and all eight fields of class; only the keyword in the body
      // differs, so a change to one set of hints has to be copied to the other by hand.
      defn = new TemplateDefinition(group);
      defn.setName("inter");
      defn.setShortName("Public interface definition");
      defn.setDescription("/**\n" +
         "* Title:       #title#\n" +
         "* Description: #description#\n" +
         "* Copyright:   #copyright#\n" +
         "* Company:     #company#\n" +
         "* @author      #author#\n" +
         "* @version     #version#\n" +
         "*/\n" +
         "package #packageName#;\n\n" +
         "public interface #className#\n" +
         "{\n #|#\n}");
      fld = new TemplateFieldDefinition();
      fld.setName("title");
      fld.setHint("getProjectProperty(\"Title\")");
      fld.setEnabled(true);
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("description");
      fld.setHint("getProjectProperty(\"Description\")");
      fld.setEnabled(true);
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("copyright");
      fld.setHint("getProjectProperty(\"Copyright\")");
      fld.setEnabled(true);
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("company");
      fld.setHint("getProjectProperty(\"Company\")");
      fld.setEnabled(true);
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("author");
      fld.setHint("getProjectProperty(\"Author\")");
      fld.setEnabled(true);
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("version");
      fld.setHint("getProjectProperty(\"Version\")");
      fld.setEnabled(true);
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("packageName");
      fld.setHint("getPackageName(getFullClassName())");
      fld.setEnabled(true);
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("className");
      fld.setHint("getClassName(getFullClassName())");
      fld.setEnabled(true);
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      // for puts the #|# marker in the init slot of an empty for header and has no fields.
      defn.setName("for");
      defn.setShortName("Generic for statement");
      defn.setDescription("for (#|#;;)");
      defn = new TemplateDefinition(group);
      defn.setName("{}");
      defn.setShortName("Enclose block with curly braces and indent it");
      // #|# is followed directly by #selBlock#, so the marker and the selected text share one spot
      // inside the braces.
      defn.setDescription("{\n #|##selBlock#\n}");
      // Bound in the "CUA" key map to Ctrl+[ through KeyEvent.VK_OPEN_BRACKET; Event.CTRL_MASK is
      // the older AWT modifier constant, which KeyStroke.getKeyStroke(int, int) accepts.
      defn.putKeyStroke("CUA", KeyStroke.getKeyStroke(KeyEvent.VK_OPEN_BRACKET, Event.CTRL_MASK));
      defn = new TemplateDefinition(group);
      defn.setName("tostr");
      defn.setShortName("Transform whole block to a string");
      // The body applies a dotted form of selBlock and then places #|#; there are no fields.
      defn.setDescription("#selBlock.asString##|#");
      defn.putKeyStroke("CUA", KeyStroke.getKeyStroke(KeyEvent.VK_QUOTE, Event.CTRL_MASK));
      defn = new TemplateDefinition(group);
      defn.setName("tocom");
      defn.setShortName("Comment whole block");
      defn.setDescription("#selBlock.asComment##|#");
      // VK_MULTIPLY is the numeric-keypad asterisk, so this binding is Ctrl plus keypad *.
      defn.putKeyStroke("CUA", KeyStroke.getKeyStroke(KeyEvent.VK_MULTIPLY, Event.CTRL_MASK));
      // Unlike tostr and {}, tocom is also marked always enabled.
      defn.setAlwaysEnabled(true);
      defn = new TemplateDefinition(group);
      defn.setName("forl");
      defn.setShortName("List traversal");
      // The element is cast to #varType# on each pass; #index# appears four times and #list#
      // twice, all filled from the single field of each name.
      defn.setDescription(
         "for (int #index# = 0; #index# < #list#.size(); #index#++) {\n" +
         "  #varType# #var# = (#varType#) #list#.get(#index#);\n" +
         "  #|##selBlock#\n" +
         "}");
      // Fields given only a description such as "i", "list" or "Object" carry no hint or default
      // expression.
      fld = new TemplateFieldDefinition();
      fld.setName("index");
      fld.setDescription("i");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("list");
      fld.setDescription("list");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("varType");
      fld.setDescription("Object");
      defn.getContainer().add(fld);
      // var's default is built from varType's value through getLocalVariableName; varType is added
      // to the container before var here.
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setDefaultValue("getLocalVariableName(getFieldValue(\"varType\"))");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("forlc");
      defn.setShortName("List traversal using cached list size");
      // Unlike forl, the bound is a local named size that takes #list#.size() once before the
      // loop, instead of calling size() on each pass.
      defn.setDescription(
         "int size = #list#.size();\n" +
         "for (int #index# = 0; #index# < size; #index#++) {\n" +
         "  #varType# #var# = (#varType#) #list#.get(#index#);\n" +
         "  #|##selBlock#\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("index");
      fld.setDescription("i");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("list");
      fld.setDescription("list");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("varType");
      fld.setDescription("Object");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setDefaultValue("getLocalVariableName(getFieldValue(\"varType\"))");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("forb");
      defn.setShortName("Bean traversal");
      // Bean variant in which both accessor names are fields, so the emitted calls read
      // #bean#.#getCount#() and #bean#.#get#(#index#).
      defn.setDescription(
         "for (int #index# = 0; #index# < #bean#.#getCount#(); #index#++) {\n" +
         "  #varType# #var# = (#varType#) #bean#.#get#(#index#);\n" +
         "  #|##selBlock#\n" +
         "}");
      // forb is the only template in this method marked bean aware.
      defn.setBeanAware(true);
      fld = new TemplateFieldDefinition();
      fld.setName("index");
      fld.setDescription("i");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("bean");
      fld.setDescription("bean");
      defn.getContainer().add(fld);
      // getCount and get default to each other. Entering getItem in get makes
      // getFieldValue("get")+"Count" give getItemCount, while get's default passes getCount's
      // value with Count, Number and Size to subString.
      fld = new TemplateFieldDefinition();
      fld.setName("getCount");
      fld.setDescription("getCount");
      fld.setDefaultValue("getFieldValue(\"get\")+\"Count\"");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("get");
      fld.setDescription("get");
      fld.setDefaultValue("subString(getFieldValue(\"getCount\"), \"Count\", \"Number\", \"Size\")");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("varType");
      fld.setDescription("Object");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setDefaultValue("getLocalVariableName(getFieldValue(\"varType\"))");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("fora");
      defn.setShortName("Array traversal");
      // Arrays need no cast: the element is read straight from #array#[#index#], and the bound
      // uses .length instead of size().
      defn.setDescription(
         "for (int #index# = 0; #index# < #array#.length; #index#++) {\n" +
         "  #varType# #var# = #array#[#index#];\n" +
         "  #|##selBlock#\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("index");
      fld.setDescription("i");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("varType");
      fld.setDescription("Object");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setDefaultValue("getLocalVariableName(getFieldValue(\"varType\"))");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("array");
      fld.setDescription("array");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("iter");
      defn.setShortName("Iterator traversal");
      // iter is marked internal, as are tryc, trycf and invoke.
      defn.setInternal(true);
      // The iterator type is written fully qualified as java.util.Iterator, so the expansion needs
      // no import in the target file.
      defn.setDescription(
         "java.util.Iterator #iterator# = #collection#.iterator();\n" +
         "while (#iterator#.hasNext())\n" +
         "{\n" +
         " #varType# #var# = (#varType#) #iterator#.next();\n" +
         " #|##selBlock#\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("iterator");
      fld.setDescription("iterator");
      defn.getContainer().add(fld);
      // collection gets neither a description nor a default expression, unlike the iterator field
      // above it.
      fld = new TemplateFieldDefinition();
      fld.setName("collection");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("varType");
      fld.setDescription("Object");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setDefaultValue("getLocalVariableName(getFieldValue(\"varType\"))");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("tryc");
      defn.setShortName("Enclose block with try/catch");
      defn.setInternal(true);
      // Two syntaxes mix here: #...# fields and a $iterate (getExceptions()) as exception$ ...
      // $end$ block that emits the catch clause once per element of getExceptions(), named by
      // $exception.name$.
      defn.setDescription(
         "try\n" +
         "{\n" +
         " #|##selBlock#\n" +
         "}\n" +
         "$iterate (getExceptions()) as exception$\n" +
         "catch ($exception.name$ ex)\n" +
         "{\n" +
         " ex.printStackTrace();\n" +
         "}\n" +
         "$end$");
      defn = new TemplateDefinition(group);
      defn.setName("trycf");
      defn.setShortName("Enclose block with try/catch/finally");
      defn.setInternal(true);
      // Same exception loop as tryc, with finally written straight after $end$ so it follows the
      // last generated catch clause.
      defn.setDescription(
         "try\n" +
         "{\n" +
         " #|##selBlock#\n" +
         "}\n" +
         "$iterate (getExceptions()) as exception$\n" +
         "catch ($exception.name$ ex)\n" +
         "{\n" +
         " ex.printStackTrace();\n" +
         "}\n" +
         "$end$finally\n" +
         "{\n" +
         "}");
      // tryf has no exception loop and, unlike tryc and trycf, is not marked internal.
      defn = new TemplateDefinition(group);
      defn.setName("tryf");
      defn.setShortName("Enclose block with try/finally");
      defn.setDescription(
         "try\n" +
         "{\n" +
         " #|##selBlock#\n" +
         "}\n" +
         "finally\n" +
         "{\n" +
         "}");
      defn = new TemplateDefinition(group);
      defn.setName("out");
      defn.setShortName("Print");
      defn.setDescription("System.out.println(\"#|#\");");
      defn = new TemplateDefinition(group);
      defn.setName("outv");
      defn.setShortName("Print variable");
      defn.setDescription("System.out.println(\"#var#: \"+#varValue#);#|#");
      // var and varValue default to each other, and varValue takes initial focus. Typing count
      // into varValue lets var default to count, giving System.out.println("count: "+count);
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setDefaultValue("getFieldValue(\"varValue\")");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("varValue");
      fld.setInitialFocus(true);
      fld.setDefaultValue("getFieldValue(\"var\")");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("outn");
      defn.setShortName("Print whether variable is not null");
      // #var# appears both in the printed label and in the null test, both filled from the one var
      // field.
      defn.setDescription("System.out.println(\"#var# != null \"+(#var# != null));#|#");
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("consts");
      defn.setShortName("String const declaration");
      // The constant name joins the stored prefix and #const# with an underscore, so prefix MSG
      // and const HELLO give MSG_HELLO.
      defn.setDescription(
         "public static final String #consts.constPrefix#_#const# = \"#constValue#\";#|#");
      fld = new TemplateFieldDefinition();
      fld.setName("consts.constPrefix");
      // The hint calls loadFieldValue and the prefix calls saveFieldValue on "consts.constPrefix",
      // the same string as the field's own name.
      fld.setHint("loadFieldValue(\"consts.constPrefix\")");
      fld.setPrefix("saveFieldValue(\"consts.constPrefix\")");
      defn.getContainer().add(fld);
      // Storage scope and input mode are set after the add, on the same fld object, so they must
      // stay before fld is reassigned.
      fld.setStorageScope(2);
      fld.setInputMode(2);
      fld = new TemplateFieldDefinition();
      fld.setName("const");
      // const and constValue default to each other through toConst and fromConst, and constValue
      // takes the initial focus.
      fld.setDefaultValue("toConst(getFieldValue(\"constValue\"))");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("constValue");
      fld.setDefaultValue("fromConst(getFieldValue(\"const\"))");
      fld.setInitialFocus(true);
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("const");
      defn.setShortName("Const declaration");
      defn.setDescription(
         "public static final #const.type# #const.constPrefix#_#const# = #constValue#;#|#");
      // In const, the const field takes focus with no default, and constValue has none either.
      fld = new TemplateFieldDefinition();
      fld.setName("const");
      fld.setInitialFocus(true);
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("constValue");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      // Type and prefix are stored under keys starting "const.", separate from the
      // "consts.constPrefix" key used by the String template.
      fld.setName("const.constPrefix");
      fld.setHint("loadFieldValue(\"const.constPrefix\")");
      fld.setPrefix("saveFieldValue(\"const.constPrefix\")");
      defn.getContainer().add(fld);
      fld.setStorageScope(2);
      fld = new TemplateFieldDefinition();
      fld.setName("const.type");
      fld.setHint("loadFieldValue(\"const.type\")");
      fld.setPrefix("saveFieldValue(\"const.type\")");
      defn.getContainer().add(fld);
      fld.setStorageScope(2);
      defn = new TemplateDefinition(group);
      defn.setName("consti");
      defn.setShortName("Integer const declaration");
      defn.setDescription(
         "public static final int #consti.constPrefix#_#const# = #consti.constValue#;#|#");
      fld = new TemplateFieldDefinition();
      fld.setName("consti.constValue");
      // The hint adds 1 to the value loaded for "consti.constValue" with 0 as second argument, and
      // the prefix saves the entry as an integer, so a stored 4 gives a hint of 5.
      fld.setHint("loadFieldValue(\"consti.constValue\", 0)+1");
      fld.setPrefix("saveFieldValueAsInteger(\"consti.constValue\")");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("consti.constPrefix");
      fld.setHint("loadFieldValue(\"consti.constPrefix\")");
      fld.setPrefix("saveFieldValue(\"consti.constPrefix\")");
      defn.getContainer().add(fld);
      fld.setStorageScope(2);
      fld = new TemplateFieldDefinition();
      fld.setName("const");
      defn.getContainer().add(fld);
      fld.setInitialFocus(true);
      defn = new TemplateDefinition(group);
      defn.setName("constb");
      defn.setShortName("Binary const declaration");
      defn.setDescription(
         "public static final int " +
         "#constb.constPrefix#_#const# = #constb.constValue#;#|#");
      fld = new TemplateFieldDefinition();
      fld.setName("constb.constValue");
      // Like consti, but the value loaded with 1 as its second argument is multiplied by
      // getShiftValue() instead of incremented.
      fld.setHint("loadFieldValue(\"constb.constValue\", 1)*getShiftValue()");
      fld.setPrefix("saveFieldValueAsInteger(\"constb.constValue\")");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("constb.constPrefix");
      fld.setHint("loadFieldValue(\"constb.constPrefix\")");
      fld.setPrefix("saveFieldValue(\"constb.constPrefix\")");
      defn.getContainer().add(fld);
      fld.setStorageScope(2);
      fld = new TemplateFieldDefinition();
      fld.setName("const");
      defn.getContainer().add(fld);
      fld.setInitialFocus(true);
      defn = new TemplateDefinition(group);
      defn.setName("min");
      defn.setShortName("Calculate minimum value");
      // #var# sits on both sides, so one field fills both the target and the first argument, while
      // #|# marks the second argument.
      defn.setDescription("#var# = Math.min(#var#, #|#);");
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setDescription("var");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("max");
      defn.setShortName("Calculate maximum value");
      defn.setDescription("#var# = Math.max(#var#, #|#);");
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setDescription("var");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("tag");
      defn.setShortName("Insert tag pair");
      // tag wraps #|# between an opening and closing tag both filled from the one tag field; it is
      // bound to Ctrl+comma under "CUA".
      defn.setDescription("<#tag#>#|#</#tag#>");
      defn.putKeyStroke("CUA", KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, Event.CTRL_MASK));
      defn.setAlwaysEnabled(true);
      // The replacing, non-static, no-prompt and ignore-case flags here are set the same way on
      // tagb below.
      defn.setReplacing(true);
      defn.setStatic(false);
      defn.setNoPrompt(true);
      defn.setAlwaysEnabled(true);
      defn.setIgnoreCase(true);
      fld = new TemplateFieldDefinition();
      fld.setName("tag");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("tagb");
      defn.setShortName("Insert tag pair and enclose block");
      // Same flags as tag, bound to Ctrl+period, with the selection placed on its own line between
      // the two tags.
      defn.setDescription("<#tag#>\n #|##selBlock#\n</#tag#>");
      defn.putKeyStroke("CUA", KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, Event.CTRL_MASK));
      defn.setAlwaysEnabled(true);
      defn.setReplacing(true);
      defn.setStatic(false);
      defn.setNoPrompt(true);
      defn.setAlwaysEnabled(true);
      defn.setIgnoreCase(true);
      fld = new TemplateFieldDefinition();
      fld.setName("tag");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("if");
      defn.setShortName("Insert if statement");
      // #|# is in the condition while #selBlock# is inside the braces, so the marker and the
      // selection land in different places, unlike ifn.
      defn.setDescription(
         "if (#|#)\n" +
         "{\n" +
         " #selBlock#\n" +
         "}");
      defn = new TemplateDefinition(group);
      defn.setName("ifn");
      defn.setShortName("Insert if (var != null) statement");
      // ifn puts #|# and #selBlock# together inside the block, since the condition is fixed to
      // #var# != null.
      defn.setDescription(
         "if (#var# != null)\n" +
         "{\n" +
         " #|##selBlock#\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("ife");
      defn.setShortName("Insert if/else statement");
      // Same layout as if with an empty else block added after it.
      defn.setDescription(
         "if (#|#)\n" +
         "{\n" +
         " #selBlock#\n" +
         "}\n" +
         "else\n" +
         "{\n" +
         "}");
      defn = new TemplateDefinition(group);
      defn.setName("ifne");
      defn.setShortName("Insert if (var != null)/else statement");
      // Same as ifn with an empty else block added.
      defn.setDescription(
         "if (#var# != null)\n" +
         "{\n" +
         " #|##selBlock#\n" +
         "}\n" +
         "else\n" +
         "{\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("todo");
      defn.setShortName("Insert @todo tag");
      defn.setDescription("/** @todo #|# */");
      defn = new TemplateDefinition(group);
      defn.setName("illa");
      defn.setShortName("Throw IllegalArgumentException");
      defn.setDescription("throw new IllegalArgumentException(#|#);");
      defn = new TemplateDefinition(group);
      defn.setName("ills");
      defn.setShortName("Throw IllegalStateException");
      defn.setDescription("throw new IllegalStateException(#|#);");
      defn = new TemplateDefinition(group);
      defn.setName("noti");
      defn.setShortName("Throw UnsupportedOperationException");
      defn.setDescription("throw new UnsupportedOperationException(\"Functionality #|# is not implemented yet\");");
      defn = new TemplateDefinition(group);
      defn.setName("swi");
      defn.setShortName("Insert switch statement");
      // The case label field is named swi.case in swi, case and caseb, so a value saved by any one
      // of the three is the one the others load.
      defn.setDescription(
         "switch (#condition#)\n" +
         "{\n" +
         " case #swi.case#:\n" +
         "  #|#\n" +
         " break;\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("condition");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("swi.case");
      // The hint passes the loaded value through getConstPrefix, and the prefix saves the entered
      // case under the same "swi.case" key.
      fld.setHint("getConstPrefix(loadFieldValue(\"swi.case\"))");
      fld.setPrefix("saveFieldValue(\"swi.case\")");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("case");
      defn.setShortName("Insert case statement");
      defn.setDescription(
         "case #swi.case#:\n" +
         " #|#\n" +
         "break;");
      fld = new TemplateFieldDefinition();
      fld.setName("swi.case");
      fld.setHint("getConstPrefix(loadFieldValue(\"swi.case\"))");
      fld.setPrefix("saveFieldValue(\"swi.case\")");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("caseb");
      defn.setShortName("Insert case statement with block");
      defn.setDescription(
         "case #swi.case#:\n" +
         "{\n" +
         " #|#\n" +
         "}\n" +
         "break;");
      fld = new TemplateFieldDefinition();
      fld.setName("swi.case");
      fld.setHint("getConstPrefix(loadFieldValue(\"swi.case\"))");
      fld.setPrefix("saveFieldValue(\"swi.case\")");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("swid");
      defn.setShortName("Insert switch/default statement");
      // swid has no fields: two empty case labels and a default are fixed text, and #|# sits in
      // the switch expression.
      defn.setDescription(
         "switch (#|#)\n" +
         "{\n" +
         " case :\n" +
         "  break;\n" +
         " case :\n" +
         "  break;\n" +
         " default:\n" +
         "}");
      defn = new TemplateDefinition(group);
      defn.setName("inst");
      defn.setShortName("if instanceof");
      // The local's field is varName, not var, because var holds the tested expression; its
      // default comes from varType as var's does elsewhere.
      defn.setDescription(
         "if (#var# instanceof #varType#)\n" +
         "{\n" +
         " #varType# #varName# = (#varType#) #var#;\n" +
         " #|##selBlock#\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("varType");
      fld.setDescription("Object");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("varName");
      fld.setDefaultValue("getLocalVariableName(getFieldValue(\"varType\"))");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("whi");
      defn.setShortName("Insert while statement");
      defn.setDescription(
         "while (#|#)\n" +
         "{\n" +
         " #selBlock#\n" +
         "}");
      defn = new TemplateDefinition(group);
      defn.setName("do");
      defn.setShortName("Insert do/while statement");
      // do places #|# in the trailing while condition, after the selection block.
      defn.setDescription(
         "do\n" +
         "{\n" +
         " #selBlock#\n" +
         "}\n" +
         "while (#|#);");
      defn = new TemplateDefinition(group);
      defn.setName("invoke");
      defn.setShortName("Invoke code later");
      defn.setInternal(true);
      // The selection is wrapped in an anonymous Runnable passed to SwingUtilities.invokeLater,
      // written fully qualified so no import is needed.
      defn.setDescription(
         "javax.swing.SwingUtilities.invokeLater(new Runnable()\n" +
         "{\n" +
         " public void run()\n" +
         " {\n" +
         "  #|##selBlock#\n" +
         " }\n" +
         "});");
      defn = new TemplateDefinition(group);
      defn.setName("metv");
      defn.setShortName("insert void method");
      defn.setDescription(
         "public void #methodName#()\n" +
         "{\n" +
         " #|#\n" +
         "}");
      // metv has one field, the method name; the return type is fixed to void.
      fld = new TemplateFieldDefinition();
      fld.setName("methodName");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("met");
      defn.setShortName("insert method");
      defn.setDescription(
         "public #type# #methodName#()\n" +
         "{\n" +
         " #type# result = #initValue#;\n" +
         " #|#\n" +
         " return result;\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("type");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("methodName");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("initValue");
      // initValue's default reads the type field through getVariableInitValue, so the result
      // variable's initial value follows the chosen return type.
      fld.setDefaultValue("getVariableInitValue(getFieldValue(\"type\"))");
      defn.getContainer().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("cast");
      defn.setShortName("Introduce local variable and cast it to a specified class");
      // cast places #|# as the expression being cast, after a declaration built from varType and
      // var.
      defn.setDescription("#varType# #var# = (#varType#) #|#;");
      fld = new TemplateFieldDefinition();
      fld.setName("varType");
      fld.setDescription("Object");
      defn.getContainer().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setDefaultValue("getLocalVariableName(getFieldValue(\"varType\"))");
      defn.getContainer().add(fld);
      // Runs only after every definition above has been created, marking the group unmodified and
      // applying setAllFlags(false) once all defaults are in.
      group.setModified(false);
      group.setAllFlags(false);
      // Uses the value captured on entry; when true, the static ActionCollection.depth counter
      // goes up by one per call, so two calls add two.
      if(reverseCheck) {
         ActionCollection.depth++;
      }
   }
}
