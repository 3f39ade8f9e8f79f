package app.collect.index;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ListIterator;

import org.junit.jupiter.api.Test;

class ObservableListIteratorTest {

    @Test
    void setAndRemoveActOnTheElementLastReturned() {
        ObservableList list = new ObservableList(new ArrayList());
        list.addAll(Arrays.asList(new Object[] { "a", "b", "c", "d" }));
        ListIterator it = list.listIterator();
        assertEquals(0, it.nextIndex());
        assertEquals("a", it.next());
        assertEquals(1, it.nextIndex());
        it.set("A");
        assertEquals("b", it.next());
        it.remove();
        assertEquals(1, it.nextIndex());
        assertEquals("c", it.next());
        assertEquals("c", it.previous());
        it.remove();
        assertEquals(Arrays.asList(new Object[] { "A", "d" }), list);
        assertEquals("d", it.next());
        assertEquals(false, it.hasNext());
    }
}
