/*
 * Saves a template group to disk as one XML file per group name, and can also print a list of
 * templates to standard output. save sorts the group, buckets its templates by group name and
 * renames the existing files to tilde backups. For each bucket it then refills the shared buffer
 * with a file header and a templates element and writes it out as UTF-8. The nested
 * TemplateXmlWriter shares this writer's buffer and indenter, so every level appends to one
 * document. Progress and failures are reported as status-bar text.
 */
package opentools.templates.storage.xml;

import com.borland.primetime.util.FastStringBuffer;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import opentools.codegen.CodeFormatter;
import opentools.codegen.StatusHints;
import opentools.insight.smarttemplates.StructureTree;
import opentools.templates.TemplateDefinition;
import opentools.templates.TemplateGroup;
import opentools.templates.TemplateManager2;
import opentools.templates.storage.TemplateFiles;
import opentools.templates.storage.TemplateTags;

public class TemplatesXmlWriter extends XmlWriter {

  protected TemplateXmlWriter writer;

  /**
   * Creates the buffer and indenter that the base class leaves null, and hands those same
   * instances to the nested writer.
   */
  public TemplatesXmlWriter() {
    this.indenter = new CodeFormatter();
    this.buffer = new FastStringBuffer();
    writer = new TemplateXmlWriter();
    writer.setBuffer(buffer);
    writer.setIndenter(indenter);
  }

  /**
   * Buckets templates by getGroup() and keeps their order within each bucket. For example, A(g1),
   * B(g2), C(g1) gives g1 -> [A, C] and g2 -> [B].
   */
  protected HashMap groupTemplates(TemplateGroup group) {
    HashMap groups = new HashMap();
    TemplateDefinition template;
    List list;
		for(int i=0; i<group.size(); i++) {
			{
				{
					template = (TemplateDefinition)group.get(i);
					list = (List)groups.get(template.getGroup());
					if (list == null) {
						list = new ArrayList();
						groups.put(template.getGroup(),list);
					}
					list.add(template);
        }
      }
    }
    return groups;
  }

  public static void main(String[] args) {
    try {
      StructureTree.registerDefaultTemplates();
		  List list = (List)TemplateManager2.getInstance().getDefinitionSet("$$$$JBUILDER$$$$");
		  writeDocument(list);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Turns the current files into tilde backups. The first pass deletes the old backup of each
   * group being saved, provided its live file still exists, so the later rename onto that name can
   * succeed; File.renameTo may fail when the target exists. The second pass renames every live
   * suffixed file to its name plus tilde. For a group that is not being saved, any existing backup
   * is deleted first.
   */
  protected void backupExisting(TemplateGroup group, Set keys) {
    File baseDirectory = TemplateFiles.resolveDirectory(group.getScope());
    if (!baseDirectory.exists()) {
      baseDirectory.mkdir();
    }
    if (baseDirectory.exists() && baseDirectory.isDirectory()) {
			String suffix = group.getScope() == 4 ?
        TemplateTags.templatesSuffix+TemplateTags.localSuffix : TemplateTags.templatesSuffix;
			try {
        Iterator iterator = TemplateFiles.fileIterator(baseDirectory,suffix+TemplateTags.tildeSuffix);
				while (iterator.hasNext()) {
					File file = (File)iterator.next();
					if (file.exists()) {
						// Cuts the name at the last occurrence of the suffix: a backup named "g1"
						// + suffix + tilde yields the group name "g1".
						String group_name = file.getName().substring(0,file.getName().lastIndexOf(suffix));
						if (keys.contains(group_name)) {
							File sourceFile = new File(file.getParent(),group_name+suffix);
							if (sourceFile.exists()) {
								file.delete();
							}
						}
					}
				}
				iterator = TemplateFiles.fileIterator(TemplateFiles.resolveDirectory(group.getScope()),suffix);
				while (iterator.hasNext()) {
          File file = (File)iterator.next();
					File newFile = new File(file.getAbsoluteFile()+TemplateTags.tildeSuffix);
					int pos = file.getName().lastIndexOf(suffix);
					if (file.exists()) {					
            if (keys.contains(file.getName().substring(0,pos))) {
							file.renameTo(newFile);
            } else {
              if (!newFile.exists()) {
								file.renameTo(newFile);
              } else {
			          newFile.delete();
    	          file.renameTo(newFile);
              }
        		}
					}
        }
			} catch (Exception exc) {
      exc.printStackTrace();
    }
		} else {
			String message = "Unable to create backup folder: "+baseDirectory;
			StatusHints.setStatusText(message,Color.red,true);
		}
  }

  /**
   * Prints the XML declaration, a comment banner and the doctype, then the whole list as a single
   * templates group named "default".
   */
  public static void writeDocument(List list) {
    TemplatesXmlWriter writer = new TemplatesXmlWriter();
    System.out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    System.out.println("<!--\n********************************************************************************\n**                             Smart.Templates                                **\n**                     Productivity! Pro for JBuilder                         **\n** Copyright (c) 2000-2004, Example Tools, LLC (http://www.tools.example)     **\n********************************************************************************\n-->");
    System.out.println("<!DOCTYPE Templates SYSTEM \"Templates.dtd\">");
    writer.writeGroup(list,"default",0);
    System.out.println(writer.getBuffer().toString());
  }

  /**
   * Writes each bucket independently. An exception on one file shows a red status message and the
   * loop moves on to the next group. The success message appears only for groups that did not
   * fail, because the flag is reset after each group. Collections.sort needs the templates to be
   * mutually Comparable, otherwise a ClassCastException propagates out of save.
   */
  public void save(TemplateGroup group)
  {
    File baseDirectory = TemplateFiles.resolveDirectory(group.getScope());
    if (!baseDirectory.exists()) {
      baseDirectory.mkdir();
    }
    if (baseDirectory.exists() && baseDirectory.isDirectory()) {
			Collections.sort(group.getList());
			HashMap groups = groupTemplates(group);
			backupExisting(group,groups.keySet());
			List cgroup;
			String key;
			boolean failed = false;
			for(Iterator i=groups.keySet().iterator();i.hasNext();) {
				{
					StatusHints.setStatusText("Saving template definitions...",true);
					try {
						{
							{
            		key = (String)i.next();
            		cgroup = (List)groups.get(key);
            		// Clears the shared buffer so each file holds only its own group; otherwise
            		// later files would repeat the earlier groups.
            		buffer.setLength(0);
								writeFileHeader();
            		writeGroup(cgroup,key,0);
            		OutputStream stream = null;
              	try {
                	// The file name is the group key. openOutputStream deletes any file that is
                	// still there.
                	stream = TemplateFiles.openOutputStream(group.getScope(),key);
										if (stream != null) {
                  		stream.write(buffer.toString().getBytes("UTF-8"));
										}
									} catch (IOException exception) {
										failed = true;
										StatusHints.setStatusText("Saving of template definitions failed: "+
                                exception.getMessage(),Color.red,true);
                	} finally {
                  	if (stream != null) {
                    	// If close throws, the outer handler catches the exception and marks that
                    	// group as failed.
                    	stream.close();
                  	}
              	}	
            	}
          	}
					} catch (Exception exc) {
						failed = true;
						StatusHints.setStatusText("Saving of template definitions failed",Color.red,true);
        		exc.printStackTrace();	
					} finally {
						if (!failed) {
        			StatusHints.setStatusText("Saving of template definitions succeeded",true);
						}
						failed = false;
					}
      	}
      }
		} else {
			String message = "Unable to create folder: "+baseDirectory;
			StatusHints.setStatusText(message,Color.red,true);
		}
  }

  /**
   * Wraps the templates in a templates element named by key, each template one level deeper, in
   * list order.
   */
  public void writeGroup(List list,String key,int level) {
    writeGroupHeader(key,level);
		TemplateDefinition template;
    for(int i=0;i<list.size();i++)
    {
    	template = (TemplateDefinition)list.get(i);
      writer.writeTemplate(template,level+1);
   	}
    closeElement(TemplateTags.templatesTag,level);
  }

  protected void writeGroupHeader(String key,int level) {
    beginStartTag(TemplateTags.templatesTag,level);
    writeAttribute(TemplateTags.nameKey,key);
    endStartTag();
  }

  /**
   * The header must be appended before writeGroup, since both go into the same freshly cleared
   * buffer.
   */
  protected void writeFileHeader() {
    buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    buffer.append("<!--\n********************************************************************************\n**                            Smart.Templates                                 **\n**                    Productivity! Pro for JBuilder                          **\n** Copyright (c) 2000-2004, Example Tools, LLC (http://www.tools.example)     **\n********************************************************************************\n-->\n");
    buffer.append("<!DOCTYPE Templates SYSTEM \"Templates.dtd\">\n");
  }
}
