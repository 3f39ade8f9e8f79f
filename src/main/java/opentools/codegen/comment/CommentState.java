package opentools.codegen.comment;

import app.doc.tags.Theme;

/**
 * The comment being edited and the generator that renders its text.
 */
public class CommentState {
    /** Renders doc comments with a theme (layout settings). */
    public static class Generator {
        protected Theme theme;

        public Theme getTheme() {
            return theme;
        }

        public void setTheme(Theme theme) {
            this.theme = theme;
        }
    }

    public Generator generator = new Generator();
    public CommentInfo comment;
}
