/*
 * Switches that return fixed values for the help lookup, so every caller gets the same answer; the
 * lookup consults the number and literal switches before it opens those topics.
 */
package opentools.help;

/**
 * Fixed switches of the help lookup.
 */
public class HelpFlags {
        public static final boolean isTopicLookupEnabled() {
                return true;
        }
        
        /**
         * Gates the branch that opens term 0 for style 5 text.
         */
        public static final boolean isNumberHelpEnabled() {
                return true;
        }
        
        public static final boolean isLiteralHelpEnabled() {
                return true;
        }
        
        public static final boolean isCaretHelpDisabled() {
                return false;
        }

        public static final boolean isLegacyHelpEnabled() {
                return false;
        }

}
