/*
 * Checks through SortedList's public calls that it keeps strings in ascending order with
 * duplicates, refuses null, finds items by index and removes them. Each test builds its own list,
 * so no state is shared.
 */
package minodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SortedListTest {

	@Test
	public void addKeepsAscendingOrderGrowsAndRefusesNull() {
		SortedList list = new SortedList(2, 2);
		for(String item : new String[] {"d", "b", "e", "b", "a"})
			assertTrue(list.add(item));
		// Both copies of b are kept, and all five adds succeed even though only 2 was passed as
		// the first constructor argument.
		assertEquals("{ a, b, b, d, e }", list.toString());
		
		assertFalse(list.add(null));
		assertEquals(5, list.size());
	}
	
	@Test
	public void searchGivesIndexOfPresentItemsOnly() {
		SortedList list = new SortedList();
		// An empty list answers -1, the same answer as an absent item or null.
		assertEquals(-1, list.search("a"));
		for(String item : new String[] {"c", "a", "b"})
			list.add(item);
		assertEquals(0, list.search("a"));
		assertEquals(2, list.search("c"));
		assertEquals(-1, list.search("bb"));
		assertEquals(-1, list.search((Object) null));
	}
	
	@Test
	public void removeShiftsLaterItemsAndRemoveAllEmpties() {
		//Full list, so remove must grow before it shifts
		SortedList list = new SortedList(3, 1);
		for(String item : new String[] {"c", "a", "b"})
			list.add(item);
		assertTrue(list.remove(0));
		assertEquals("{ b, c }", list.toString());
		// Removing index 0 shifted c from index 2 down to 1.
		assertEquals(1, list.search("c"));
		
		assertTrue(list.removeAll());
		assertEquals("{  }", list.toString());
		// After removeAll the list is still usable and sorts new items again.
		list.add("z");
		list.add("y");
		assertEquals("{ y, z }", list.toString());
	}
}
