/*
 * Properties whose keys() and entrySet() return sorted copies, ordered by the two-argument
 * comparator closure given at construction on the keys, so store writes the keys in that order.
 */
package de.drarerel.versioning.helpers

class SortedProperties extends Properties {

    Closure sorter

	SortedProperties(final Closure sorter) {
		this.sorter = sorter
	}

	@Override
	synchronized Enumeration<Object> keys() {
        def keys = []
        super.keys().each { keys.add it }
		new Vector(keys.sort { a, b -> sorter(a, b) }).elements()
	}

	// Properties.store iterates entrySet() since Java 9.
	@Override
	Set<Map.Entry<Object, Object>> entrySet() {
		new LinkedHashSet(super.entrySet().sort(false) { a, b -> sorter(a.key, b.key) })
	}
}
