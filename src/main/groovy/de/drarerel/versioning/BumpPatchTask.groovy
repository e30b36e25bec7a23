/*
 * Bumps the patch part of the version, logs the old and new values, then saves the result.
 */
package de.drarerel.versioning

import de.drarerel.versioning.helpers.Version

import org.gradle.api.tasks.TaskAction

class BumpPatchTask extends BumpTask {

    BumpPatchTask() {
        super('patch')
    }

    @TaskAction
    def bump() {
        // flavor may still be null, as the base constructor leaves it.
        def version = new Version(project, flavor)
        println("Versioning: bump patch of version ${version}")
        version.bumpPatch()
        println("Versioning: version bumped to ${version}")
        version.updateFile()
    }
}
