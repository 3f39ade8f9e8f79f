package app.doc.html;

public class Features {

    /**
     * Whether block tags are rendered as paragraphs.
     */
    public static final boolean isEnabled() {
        // Fixed at true, so effectiveTag always turns block tags into P.
        return true;
    }

}
