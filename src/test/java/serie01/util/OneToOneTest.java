/*
 * Tests OneToOne, a list read both ways: get with a position returns the element, and get with an
 * element returns its position, or null once it has left the list.
 */
package serie01.util;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class OneToOneTest {

    private OneToOne<String> list;

    @Before
    public void setUp() {
        list = new OneToOne<>();
        list.add("a");
        list.add("b");
        list.add("c");
    }

    @Test
    public void positionsBothWays() {
        Assert.assertEquals(3, list.size());
        for (int i = 0; i < list.size(); i++) {
            // The round trip through both get methods returns each position.
            Assert.assertEquals(Integer.valueOf(i), list.get(list.get(i)));
        }
        Assert.assertEquals("b", list.get(1));
    }

    @Test
    public void addAtPositionReplacesTheElement() {
        // Adding at an occupied position replaces its element, and the replaced element loses its
        // position.
        list.add("d", 0);
        Assert.assertFalse(list.contains("a"));
        Assert.assertNull(list.get("a"));
        Assert.assertEquals("d", list.get(0));
        Assert.assertEquals(Integer.valueOf(0), list.get("d"));
        Assert.assertEquals(Integer.valueOf(1), list.get("b"));
        Assert.assertEquals(Integer.valueOf(2), list.get("c"));
        // "a" is no longer in the list, so it may come back.
        list.add("a", 1);
        Assert.assertEquals(Integer.valueOf(1), list.get("a"));
        Assert.assertNull(list.get("b"));
        // After the replacements the list holds three elements, so position 3 is just past the
        // end.
        list.add("e", 3);
        Assert.assertEquals(Integer.valueOf(3), list.get("e"));
    }

    @Test
    public void clear() {
        list.clear();
        Assert.assertEquals(0, list.size());
        Assert.assertFalse(list.contains("a"));
        Assert.assertNull(list.get("a"));
    }

    @Test(expected = AssertionError.class)
    public void duplicateAddRefused() {
        // An element already in the list is refused with an AssertionError.
        list.add("b");
    }
}
