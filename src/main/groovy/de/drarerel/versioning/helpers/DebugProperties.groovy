/*
 * Renders an object's Groovy properties as "key = value" lines sorted by key, leaving out class
 * and active. Each line starts on a newline indented by the nesting level, and any exception
 * becomes an EXCEPTION line.
 */
package de.drarerel.versioning.helpers

class DebugProperties {

	def self

	DebugProperties(final def self) {
		this.self = self
	}

	String getDeepPropertiesText() {
		getPropertiesText(0, true)
	}

	String getPropertiesText() {
		getPropertiesText(0, false)
	}

	String getPropertiesText(final int level, final boolean deep) {
		def join = "\n"
		def filtered = ['class', 'active']

		// one tab per step from 0 up to and including level
		0.upto(level) {
			join += '\t'
		}

		try {
			if (self == null) {
				return  join + 'NULL' 
			}

			return join + self.properties.sort { it.key }.findAll { !filtered.contains(it.key) }.collect {
				def text = "${it.key} = ${it.value}"

				if (deep && it.value != null) {
					// The nested call passes deep as false, so expansion stops one level down;
					// children of level 0 get two tabs.
					text += "\n" + new DebugProperties(it.value).getPropertiesText(level + 1, false)
				}

				text
			}.join(join)
		} catch (Exception ex) {
			return join + "EXCEPTION ${ex.message}"
		}
	}

	def printProperties() {
		println propertiesText
	}
}
