/*
 * Base Gradle task for version bumps, grouped under Versioning, holding the bump kind and an
 * optional Android flavor.
 */
package de.drarerel.versioning

import de.drarerel.versioning.helpers.AndroidFlavor

import org.gradle.api.DefaultTask

class BumpTask extends DefaultTask {

    BumpTask(String bumpTypeName) {
        bumpType = bumpTypeName
        // Runs setFlavor, which sets the description; bumpType is assigned first so the
        // description names it.
        flavor = null
        group = 'Versioning'
    }

    private AndroidFlavor _flavor

    String bumpType

    AndroidFlavor getFlavor() {
        _flavor
    }

    void setFlavor(AndroidFlavor flavor) {
        _flavor = flavor
        if (_flavor != null && !_flavor.isDefault) {
            this.description = "Applies a ${this.bumpType} bump to version for flavor ${flavor.name}"
        } else {
            this.description = "Applies a ${this.bumpType} bump to version"
        }
    }

}
