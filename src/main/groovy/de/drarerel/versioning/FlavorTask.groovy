/*
 * Base Gradle task, grouped under Versioning, for a job on one Android flavor's version; setting
 * the flavor sets the description, which names the flavor unless it is the default one.
 */
package de.drarerel.versioning

import de.drarerel.versioning.helpers.AndroidFlavor
import org.gradle.api.DefaultTask

class FlavorTask extends DefaultTask {

    private String action

    private AndroidFlavor _flavor

    FlavorTask(String action) {
        this.action = action
        flavor = null
        group = 'Versioning'
    }

    AndroidFlavor getFlavor() {
        _flavor
    }

    void setFlavor(AndroidFlavor flavor) {
        _flavor = flavor
        if (_flavor != null && !_flavor.isDefault) {
            this.description = "${action} version for flavor ${flavor.name}"
        } else {
            this.description = "${action} version"
        }
    }
}
