// Stand-in for the JBuilder OpenTools API (com.borland.primetime.node.DuplicateNodeException), written from the plug-in's calls.
package com.borland.primetime.node;

/**
 * Thrown when a node is made for a Url that already has a node in the project.
 */
public class DuplicateNodeException extends Exception {

    public DuplicateNodeException() {
        super();
    }

    public DuplicateNodeException(String message) {
        super(message);
    }
}
