package opentools.templates.parser;

/**
 * Exception holder for errors that can occur while loading templates.
 */
public class TemplateLoadException extends Exception {
}
