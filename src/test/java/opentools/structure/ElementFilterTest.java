package opentools.structure;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.borland.jbuilder.node.java.JavaStructureElement;

/** The rules of the structure pane's element filter for the kinds the pane lists in folders of their own. */
class ElementFilterTest {

    @Test
    void toDosMergeConflictsAndJavaDocConflictsFollowTheirOwnFilters() {
        int[] types = { 14, 16, 18 };
        for (int i = 0; i < types.length; i++) {
            StructureViewOptions options = new StructureViewOptions();
            DefaultElementFilter filter = new DefaultElementFilter();
            filter.setOptions(options);
            JavaStructureElement element = new JavaStructureElement(types[i], "entry");
            assertTrue(filter.accepts(element), "type " + types[i] + " shown by default");
            options.setShowTodos(types[i] != 14);
            options.setShowMerges(types[i] != 16);
            options.setShowJavadoc(types[i] != 18);
            assertFalse(filter.accepts(element), "type " + types[i] + " hidden by its filter");
        }
    }
}
