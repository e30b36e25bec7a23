/*
 * Bumps the major part of the version, logs the old and new values, then saves the result.
 */
package de.drarerel.versioning

import de.drarerel.versioning.helpers.Version

import org.gradle.api.tasks.TaskAction

class BumpMajorTask extends BumpTask {

    BumpMajorTask() {
        super('major')
    }

    @TaskAction
    def bump() {
        // flavor may still be null, as the base constructor leaves it.
        def version = new Version(project, flavor)
        println("Versioning: bump major of version ${version}")
        version.bumpMajor()
        println("Versioning: version bumped to ${version}")
        version.updateFile()
    }
}
