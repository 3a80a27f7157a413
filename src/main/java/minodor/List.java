package minodor;

/**
 * Growable array of Objects; only the first size slots hold live elements, the rest of the array
 * is spare room.
 */
public class List {
	// list memory's variables
	final private int DEF_CAPACITY = 50; //If capacity wasn't set, default value doesn't change
	private int capacity = DEF_CAPACITY;
	/**
	 * Number of slots added on each grow, so growth is linear: capacity 50 grows to 100, then 150.
	 */
	private int addMemory = DEF_CAPACITY;
	
	protected Object list[];
	protected int size;
	
	/**
	 * Default constructor
	 */
	protected List() {
		list = new Object[capacity];
		size = 0;
	}
	
	/**
	 * A "parametrized constructor, defines the list's capacity".
	 * 
	 * @param capacity determines the list's starting capacity, it's not the memory
	 */
	protected List(int capacity) {
		//Defines list capacity, if not defined, DEF_CAPACITY is chosen
		if(capacity > 0) this.capacity = capacity;
		list = new Object[this.capacity];
		size = 0;
	}
	
	protected List(int capacity, int addMemory) {
		//Defines list capacity, if not defined, DEF_CAPACITY is chosen
		if(capacity > 0) this.capacity = capacity;
		//Defines how much memory will be add when it's pulling, if smallest than 0 it will be get the default value
		if(addMemory > 0) this.addMemory = addMemory;
		list = new Object[this.capacity];
		size = 0;
	}
	
	protected void resizeListMemory() {
		// Keeps every old slot in order; only the length grows, size is unchanged.
		Object newList[] = new Object[(list.length + addMemory)];
		System.arraycopy(list, 0, newList, 0, list.length);
		list = newList;
		newList = null;
	}
	
	public int size() {
		return size;
	}
	
	public boolean remove(int index) {
		//Checks if the array is pulling, then resizeArray is needed
		if(this.isPull()) resizeListMemory();
		
		// Shifts later elements left by one; reading list[i + 1] at i = size - 1 needs a slot past
		// size, which the grow above provides when the array is full.
		for(int i = index; i < size; i++) 
			list[i] = list[i + 1];
		
		// No index check is made, so the caller must pass 0 <= index < size.
		size--;
		return true;
	}
	
	public boolean removeAll() {
		// Starts again at the starting capacity, dropping any grown memory.
		list = new Object[capacity];
		size = 0;
		
		return true;
	}
	
	public boolean isPull() {
		// True when every slot is used, meaning the next insert must grow first.
		if(size == list.length) return true;
		return false;
	}
	
	public Object get(int index) {
		return list[index];
	}
	
	public Object search(int index) {
		return list[index];
	}
	
	public Object[] toArray() {
		// Returns the backing array itself, including spare slots beyond size.
		return list;
	}
	
	@Override
	public String toString() {
		String str = new String("{ ");
		for(int i = 0; i < size; i++) {
			str += list[i];
			if(i != size - 1) str += ", ";
		}
		str += " }";
		return str;
	}
}
