package opentools.templates.parser;

import app.xml.loader.BasePathResolver;

/**
 * Resolves the templates DTD from resources under RESOURCE_PATH.
 */
public class TemplatesDtdConfig extends BasePathResolver {

    public static final String RESOURCE_PATH = "/opentools/templates/res/";
    public static final String DTD_FILE_NAME = "Templates.dtd";

    protected String getResourcePrefix() {
        return RESOURCE_PATH;
    }

    /**
     * Returns the name of the internal dtd for any system id.
     */
    public String resolvePath(String systemId) {
        // The system id is ignored, so every document gets the same bundled DTD.
        return "Templates";
    }
}
