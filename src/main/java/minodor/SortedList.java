package minodor;

/**
 * Keeps elements in ascending compareTo order so search can use binary search.
 */
public class SortedList extends List {

	public SortedList() {
		super();
	}
	
	public SortedList(int capacity) {
		super(capacity);
	}
	
	/**
	 * Values of zero or less fall back to the defaults of List.
	 */
	public SortedList(int capacity, int addMemory) {
		super(capacity, addMemory);
	}
	
	public boolean add(Object object) {
		//If the Object is null, implicitly you can't add an Object to the List
		if(object == null) return false;
				
		//If the list is pull, its memory needs to be resized
		if(this.isPull())
			resizeListMemory();
		
		int begin = 0;
		int end = (size - 1);
		// With an empty list end is -1 and -1 / 2 is 0 in Java, so center is already 0.
		int center = (end / 2);
		
		//If center is smaller than 0, center is not a number, because the end is a negative number
		if(center < 0) center = 0;
		
		boolean found = false;
		
		//Arrays can't be sort if the elements doesn't implements the Comparable interface
		Comparable tempObject = (Comparable) object;
		
		//BinarySearch method, the result is the object position
		//If the object is uptade by op 0 of compareTo method, the search ends
		for(boolean doBinarySearch = (begin <= end); doBinarySearch && !found; doBinarySearch = (begin <= end)) {
			
			// Elements must be mutually Comparable; otherwise the cast or compareTo throws
			// ClassCastException.
			if(tempObject.compareTo(list[center]) > 0) {
				begin = (center + 1);
			} else if(tempObject.compareTo(list[center]) < 0) {
				end = (center - 1);
			} else {
				// An equal element stops the search, so duplicates go at that element's slot,
				// ahead of it.
				found = true;
 			}
			//centralize
			center = ((begin + end) / 2);
		}
		
		//A fix, because the code stops when the begin advances the end, object position must be the next position
		if(begin > center) center++;
		
		//Push, create free space to new object
		for(int sp = (size - 1); sp >= center ; sp--)
			list[(sp + 1)] = list[sp];

		//Set object
		list[center] = object;
		
		//Set size 				
		size++;
		
		return true;
	}
	
	/**
	 * Returns the index of an element comparing equal, or -1 when none does or object is null.
	 */
	public int search(Object object) throws ClassCastException {
		if(object == null) return -1;
		
		int begin = 0;
		int end = (size - 1);
		int center = (end / 2);
		
		boolean found = false;
		
		//Arrays can't be sort if the elements doesn't implements the Comparable interface
		Comparable tempObject = (Comparable) object;
		
		//BinarySearch method, the result is the object position
		//If the object is uptade by op 0 of compareTo method, the search ends
		for(boolean doBinarySearch = (begin <= end); doBinarySearch && !found; doBinarySearch = (begin <= end)) {
			if(tempObject.compareTo(list[center]) > 0) {
				begin = (center + 1);
			} else if(tempObject.compareTo(list[center]) < 0) {
				end = (center - 1);
			} else {
				found = true;
 			}
			//centralize
			center = ((begin + end) / 2);
		}
		
		//If not found just return -1
		if(found) return center;
		return -1;
	}
	
}
