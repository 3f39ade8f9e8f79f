package opentools.insight.smarttemplates;

import app.collect.index.HashedObservableList;
import app.state.ActionCollection;
import java.awt.Event;
import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;
import opentools.actions.ActionRegistry;
import opentools.options.OptionKey;
import opentools.templates.TemplateDefRepository;
import opentools.templates.TemplateDefinition;
import opentools.templates.TemplateFieldDefinition;
import opentools.templates.TemplateGroup;
import opentools.templates.TemplateManager2;

public class StructureTree {
   public static HashedObservableList getTemplates() {
      return TemplateDefRepository.getInstance().getTemplateList();
   }
   public static void initOpenTool(byte majorVersion, byte minorVersion) {
      if(ActionRegistry.manager.isEnabled(new OptionKey("Smart.Templates.Expand", OptionKey.DEFAULT_CATEGORY))) {
         TemplateDefRepository.initialize(SmartTemplateAction.instance);
      }
   }
   // Registers the built-in templates in template group 1.
   public static void registerDefaultTemplates() {
      boolean reverseCheck = SmartTemplateAction.reverseCheck;
      TemplateGroup group = TemplateManager2.getInstance().getDefinitionSetFor(1);
      TemplateDefinition defn;
      TemplateFieldDefinition fld;
      defn = new TemplateDefinition(group);
      defn.setName("main");
      defn.setDescription("Main method");
      defn.setText("public static void main(String[] args)\n{\n #|#\n}");
      defn = new TemplateDefinition(group);
      defn.setName("class");
      defn.setDescription("Public class definition");
      defn.setText("/**\n" +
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
      fld = new TemplateFieldDefinition();
      fld.setName("title");
      fld.setInitExpression("getProjectProperty(\"Title\")");
      fld.setAutoFilled(true);
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("description");
      fld.setInitExpression("getProjectProperty(\"Description\")");
      fld.setAutoFilled(true);
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("copyright");
      fld.setInitExpression("getProjectProperty(\"Copyright\")");
      fld.setAutoFilled(true);
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("company");
      fld.setInitExpression("getProjectProperty(\"Company\")");
      fld.setAutoFilled(true);
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("author");
      fld.setInitExpression("getProjectProperty(\"Author\")");
      fld.setAutoFilled(true);
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("version");
      fld.setInitExpression("getProjectProperty(\"Version\")");
      fld.setAutoFilled(true);
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("packageName");
      fld.setInitExpression("getPackageName(getFullClassName())");
      fld.setAutoFilled(true);
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("className");
      fld.setInitExpression("getClassName(getFullClassName())");
      fld.setAutoFilled(true);
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("inter");
      defn.setDescription("Public interface definition");
      defn.setText("/**\n" +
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
      fld.setInitExpression("getProjectProperty(\"Title\")");
      fld.setAutoFilled(true);
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("description");
      fld.setInitExpression("getProjectProperty(\"Description\")");
      fld.setAutoFilled(true);
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("copyright");
      fld.setInitExpression("getProjectProperty(\"Copyright\")");
      fld.setAutoFilled(true);
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("company");
      fld.setInitExpression("getProjectProperty(\"Company\")");
      fld.setAutoFilled(true);
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("author");
      fld.setInitExpression("getProjectProperty(\"Author\")");
      fld.setAutoFilled(true);
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("version");
      fld.setInitExpression("getProjectProperty(\"Version\")");
      fld.setAutoFilled(true);
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("packageName");
      fld.setInitExpression("getPackageName(getFullClassName())");
      fld.setAutoFilled(true);
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("className");
      fld.setInitExpression("getClassName(getFullClassName())");
      fld.setAutoFilled(true);
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("for");
      defn.setDescription("Generic for statement");
      defn.setText("for (#|#;;)");
      defn = new TemplateDefinition(group);
      defn.setName("{}");
      defn.setDescription("Enclose block with curly braces and indent it");
      defn.setText("{\n #|##selBlock#\n}");
      defn.setShortcut("CUA", KeyStroke.getKeyStroke(KeyEvent.VK_OPEN_BRACKET, Event.CTRL_MASK));
      defn = new TemplateDefinition(group);
      defn.setName("tostr");
      defn.setDescription("Transform whole block to a string");
      defn.setText("#selBlock.asString##|#");
      defn.setShortcut("CUA", KeyStroke.getKeyStroke(KeyEvent.VK_QUOTE, Event.CTRL_MASK));
      defn = new TemplateDefinition(group);
      defn.setName("tocom");
      defn.setDescription("Comment whole block");
      defn.setText("#selBlock.asComment##|#");
      defn.setShortcut("CUA", KeyStroke.getKeyStroke(KeyEvent.VK_MULTIPLY, Event.CTRL_MASK));
      defn.setXmlEnabled(true);
      defn = new TemplateDefinition(group);
      defn.setName("forl");
      defn.setDescription("List traversal");
      defn.setText(
         "for (int #index# = 0; #index# < #list#.size(); #index#++) {\n" +
         "  #varType# #var# = (#varType#) #list#.get(#index#);\n" +
         "  #|##selBlock#\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("index");
      fld.setDefaultValue("i");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("list");
      fld.setDefaultValue("list");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("varType");
      fld.setDefaultValue("Object");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setUpdateExpression("getLocalVariableName(getFieldValue(\"varType\"))");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("forlc");
      defn.setDescription("List traversal using cached list size");
      defn.setText(
         "int size = #list#.size();\n" +
         "for (int #index# = 0; #index# < size; #index#++) {\n" +
         "  #varType# #var# = (#varType#) #list#.get(#index#);\n" +
         "  #|##selBlock#\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("index");
      fld.setDefaultValue("i");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("list");
      fld.setDefaultValue("list");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("varType");
      fld.setDefaultValue("Object");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setUpdateExpression("getLocalVariableName(getFieldValue(\"varType\"))");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("forb");
      defn.setDescription("Bean traversal");
      defn.setText(
         "for (int #index# = 0; #index# < #bean#.#getCount#(); #index#++) {\n" +
         "  #varType# #var# = (#varType#) #bean#.#get#(#index#);\n" +
         "  #|##selBlock#\n" +
         "}");
      defn.setBeanAware(true);
      fld = new TemplateFieldDefinition();
      fld.setName("index");
      fld.setDefaultValue("i");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("bean");
      fld.setDefaultValue("bean");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("getCount");
      fld.setDefaultValue("getCount");
      fld.setUpdateExpression("getFieldValue(\"get\")+\"Count\")");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("get");
      fld.setDefaultValue("get");
      fld.setUpdateExpression("subString(getFieldValue(\"getCount\"), \"Count\", \"Number\", \"Size\")");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("varType");
      fld.setDefaultValue("Object");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setUpdateExpression("getLocalVariableName(getFieldValue(\"varType\"))");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("fora");
      defn.setDescription("Array traversal");
      defn.setText(
         "for (int #index# = 0; #index# < #array#.length; #index#++) {\n" +
         "  #varType# #var# = #array#[#index#];\n" +
         "  #|##selBlock#\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("index");
      fld.setDefaultValue("i");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("varType");
      fld.setDefaultValue("Object");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setUpdateExpression("getLocalVariableName(getFieldValue(\"varType\"))");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("array");
      fld.setDefaultValue("array");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("iter");
      defn.setDescription("Iterator traversal");
      defn.setShortenClassNames(true);
      defn.setText(
         "java.util.Iterator #iterator# = #collection#.iterator();\n" +
         "while (#iterator#.hasNext())\n" +
         "{\n" +
         " #varType# #var# = (#varType#) #iterator#.next();\n" +
         " #|##selBlock#\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("iterator");
      fld.setDefaultValue("iterator");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("collection");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("varType");
      fld.setDefaultValue("Object");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setUpdateExpression("getLocalVariableName(getFieldValue(\"varType\"))");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("tryc");
      defn.setDescription("Enclose block with try/catch");
      defn.setShortenClassNames(true);
      defn.setText(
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
      defn.setDescription("Enclose block with try/catch/finally");
      defn.setShortenClassNames(true);
      defn.setText(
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
      defn = new TemplateDefinition(group);
      defn.setName("tryf");
      defn.setDescription("Enclose block with try/finally");
      defn.setText(
         "try\n" +
         "{\n" +
         " #|##selBlock#\n" +
         "}\n" +
         "finally\n" +
         "{\n" +
         "}");
      defn = new TemplateDefinition(group);
      defn.setName("out");
      defn.setDescription("Print");
      defn.setText("System.out.println(\"#|#\");");
      defn = new TemplateDefinition(group);
      defn.setName("outv");
      defn.setDescription("Print variable");
      defn.setText("System.out.println(\"#var#: \"+#varValue#);#|#");
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setUpdateExpression("getFieldValue(\"varValue\")");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("varValue");
      fld.setInitialFocus(true);
      fld.setUpdateExpression("getFieldValue(\"var\")");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("outn");
      defn.setDescription("Print whether variable is not null");
      defn.setText("System.out.println(\"#var# != null \"+(#var# != null));#|#");
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("consts");
      defn.setDescription("String const declaration");
      defn.setText(
         "public static final String #consts.constPrefix#_#const# = \"#constValue#\";#|#");
      fld = new TemplateFieldDefinition();
      fld.setName("consts.constPrefix");
      fld.setInitExpression("loadFieldValue(\"consts.constPrefix\")");
      fld.setSaveExpression("saveFieldValue(\"consts.constPrefix\"))");
      defn.getFields().add(fld);
      fld.setStorageScope(2);
      fld.setInputMode(2);
      fld = new TemplateFieldDefinition();
      fld.setName("const");
      fld.setUpdateExpression("toConst(getFieldValue(\"constValue\"))");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("constValue");
      fld.setUpdateExpression("fromConst(getFieldValue(\"const\"))");
      fld.setInitialFocus(true);
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("const");
      defn.setDescription("Const declaration");
      defn.setText(
         "public static final #const.type# #const.constPrefix#_#const# = #constValue#;#|#");
      fld = new TemplateFieldDefinition();
      fld.setName("const");
      fld.setInitialFocus(true);
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("constValue");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("const.constPrefix");
      fld.setInitExpression("loadFieldValue(\"const.constPrefix\")");
      fld.setSaveExpression("saveFieldValue(\"const.constPrefix\"))");
      defn.getFields().add(fld);
      fld.setStorageScope(2);
      fld = new TemplateFieldDefinition();
      fld.setName("const.type");
      fld.setInitExpression("loadFieldValue(\"const.type\")");
      fld.setSaveExpression("saveFieldValue(\"const.type\"))");
      defn.getFields().add(fld);
      fld.setStorageScope(2);
      defn = new TemplateDefinition(group);
      defn.setName("consti");
      defn.setDescription("Integer const declaration");
      defn.setText(
         "public static final int #consti.constPrefix#_#const# = #consti.constValue#;#|#");
      fld = new TemplateFieldDefinition();
      fld.setName("consti.constValue");
      fld.setInitExpression("loadFieldValue(\"consti.constValue\", 0)+1");
      fld.setSaveExpression("saveFieldValueAsInteger(\"consti.constValue\"))");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("consti.constPrefix");
      fld.setInitExpression("loadFieldValue(\"consti.constPrefix\")");
      fld.setSaveExpression("saveFieldValue(\"consti.constPrefix\"))");
      defn.getFields().add(fld);
      fld.setStorageScope(2);
      fld = new TemplateFieldDefinition();
      fld.setName("const");
      defn.getFields().add(fld);
      fld.setInitialFocus(true);
      defn = new TemplateDefinition(group);
      defn.setName("constb");
      defn.setDescription("Binary const declaration");
      defn.setText(
         "public static final int " +
         "#constb.constPrefix#_#const# = #constb.constValue#;#|#");
      fld = new TemplateFieldDefinition();
      fld.setName("constb.constValue");
      fld.setInitExpression("loadFieldValue(\"constb.constValue\", 1)*getShiftValue()");
      fld.setSaveExpression("saveFieldValueAsInteger(\"constb.constValue\"))");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("constb.constPrefix");
      fld.setInitExpression("loadFieldValue(\"constb.constPrefix\")");
      fld.setSaveExpression("saveFieldValue(\"constb.constPrefix\"))");
      defn.getFields().add(fld);
      fld.setStorageScope(2);
      fld = new TemplateFieldDefinition();
      fld.setName("const");
      defn.getFields().add(fld);
      fld.setInitialFocus(true);
      defn = new TemplateDefinition(group);
      defn.setName("min");
      defn.setDescription("Calculate minimum value");
      defn.setText("#var# = Math.min(#var#, #|#);");
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setDefaultValue("var");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("max");
      defn.setDescription("Calculate maximum value");
      defn.setText("#var# = Math.max(#var#, #|#);");
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setDefaultValue("var");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("tag");
      defn.setDescription("Insert tag pair");
      defn.setText("<#tag#>#|#</#tag#>");
      defn.setShortcut("CUA", KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, Event.CTRL_MASK));
      defn.setXmlEnabled(true);
      defn.setHtmlEnabled(true);
      defn.setJavaEnabled(false);
      defn.setJspEnabled(true);
      defn.setXslEnabled(true);
      defn.setPlainTextEnabled(true);
      fld = new TemplateFieldDefinition();
      fld.setName("tag");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("tagb");
      defn.setDescription("Insert tag pair and enclose block");
      defn.setText("<#tag#>\n #|##selBlock#\n</#tag#>");
      defn.setShortcut("CUA", KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, Event.CTRL_MASK));
      defn.setXmlEnabled(true);
      defn.setHtmlEnabled(true);
      defn.setJavaEnabled(false);
      defn.setJspEnabled(true);
      defn.setXslEnabled(true);
      defn.setPlainTextEnabled(true);
      fld = new TemplateFieldDefinition();
      fld.setName("tag");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("if");
      defn.setDescription("Insert if statement");
      defn.setText(
         "if (#|#)\n" +
         "{\n" +
         " #selBlock#\n" +
         "}");
      defn = new TemplateDefinition(group);
      defn.setName("ifn");
      defn.setDescription("Insert if (var != null) statement");
      defn.setText(
         "if (#var# != null)\n" +
         "{\n" +
         " #|##selBlock#\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("ife");
      defn.setDescription("Insert if/else statement");
      defn.setText(
         "if (#|#)\n" +
         "{\n" +
         " #selBlock#\n" +
         "}\n" +
         "else\n" +
         "{\n" +
         "}");
      defn = new TemplateDefinition(group);
      defn.setName("ifne");
      defn.setDescription("Insert if (var != null)/else statement");
      defn.setText(
         "if (#var# != null)\n" +
         "{\n" +
         " #|##selBlock#\n" +
         "}\n" +
         "else\n" +
         "{\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("todo");
      defn.setDescription("Insert @todo tag");
      defn.setText("/** @todo #|# */");
      defn = new TemplateDefinition(group);
      defn.setName("illa");
      defn.setDescription("Throw IllegalArgumentException");
      defn.setText("throw new IllegalArgumentException(#|#);");
      defn = new TemplateDefinition(group);
      defn.setName("ills");
      defn.setDescription("Throw IllegalStateException");
      defn.setText("throw new IllegalStateException(#|#);");
      defn = new TemplateDefinition(group);
      defn.setName("noti");
      defn.setDescription("Throw UnsupportedOperationException");
      defn.setText("throw new UnsupportedOperationException(\"Functionality #|# is not implemented yet\");");
      defn = new TemplateDefinition(group);
      defn.setName("swi");
      defn.setDescription("Insert switch statement");
      defn.setText(
         "switch (#condition#)\n" +
         "{\n" +
         " case #swi.case#:\n" +
         "  #|#\n" +
         " break;\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("condition");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("swi.case");
      fld.setInitExpression("getConstPrefix(loadFieldValue(\"swi.case\"))");
      fld.setSaveExpression("saveFieldValue(\"swi.case\"))");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("case");
      defn.setDescription("Insert case statement");
      defn.setText(
         "case #swi.case#:\n" +
         " #|#\n" +
         "break;");
      fld = new TemplateFieldDefinition();
      fld.setName("swi.case");
      fld.setInitExpression("getConstPrefix(loadFieldValue(\"swi.case\"))");
      fld.setSaveExpression("saveFieldValue(\"swi.case\"))");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("caseb");
      defn.setDescription("Insert case statement with block");
      defn.setText(
         "case #swi.case#:\n" +
         "{\n" +
         " #|#\n" +
         "}\n" +
         "break;");
      fld = new TemplateFieldDefinition();
      fld.setName("swi.case");
      fld.setInitExpression("getConstPrefix(loadFieldValue(\"swi.case\"))");
      fld.setSaveExpression("saveFieldValue(\"swi.case\"))");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("swid");
      defn.setDescription("Insert switch/default statement");
      defn.setText(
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
      defn.setDescription("if instanceof");
      defn.setText(
         "if (#var# instanceof #varType#)\n" +
         "{\n" +
         " #varType# #varName# = (#varType#) #var#;\n" +
         " #|##selBlock#\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("varType");
      fld.setDefaultValue("Object");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("varName");
      fld.setUpdateExpression("getLocalVariableName(getFieldValue(\"varType\"))");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("whi");
      defn.setDescription("Insert while statement");
      defn.setText(
         "while (#|#)\n" +
         "{\n" +
         " #selBlock#\n" +
         "}");
      defn = new TemplateDefinition(group);
      defn.setName("do");
      defn.setDescription("Insert do/while statement");
      defn.setText(
         "do\n" +
         "{\n" +
         " #selBlock#\n" +
         "}\n" +
         "while (#|#);");
      defn = new TemplateDefinition(group);
      defn.setName("invoke");
      defn.setDescription("Invoke code later");
      defn.setShortenClassNames(true);
      defn.setText(
         "javax.swing.SwingUtilities.invokeLater(new Runnable()\n" +
         "{\n" +
         " public void run()\n" +
         " {\n" +
         "  #|##selBlock#\n" +
         " }\n" +
         "});");
      defn = new TemplateDefinition(group);
      defn.setName("metv");
      defn.setDescription("insert void method");
      defn.setText(
         "public void #methodName#()\n" +
         "{\n" +
         " #|#\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("methodName");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("met");
      defn.setDescription("insert method");
      defn.setText(
         "public #type# #methodName#()\n" +
         "{\n" +
         " #type# result = #initValue#;\n" +
         " #|#\n" +
         " return result;\n" +
         "}");
      fld = new TemplateFieldDefinition();
      fld.setName("type");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("methodName");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("initValue");
      fld.setUpdateExpression("getVariableInitValue(getFieldValue(\"type\"))");
      defn.getFields().add(fld);
      defn = new TemplateDefinition(group);
      defn.setName("cast");
      defn.setDescription("Introduce local variable and cast it to a specified class");
      defn.setText("#varType# #var# = (#varType#) #|#;");
      fld = new TemplateFieldDefinition();
      fld.setName("varType");
      fld.setDefaultValue("Object");
      defn.getFields().add(fld);
      fld = new TemplateFieldDefinition();
      fld.setName("var");
      fld.setUpdateExpression("getLocalVariableName(getFieldValue(\"varType\"))");
      defn.getFields().add(fld);
      group.setModified(false);
      group.setUserDefined(false);
      if(reverseCheck) {
         ActionCollection.depth++;
      }
   }
}
