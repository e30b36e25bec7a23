/*
 * Properties whose keys() returns a sorted copy of the keys, ordered by the two-argument
 * comparator closure given at construction.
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
}
