/*
 * Bumps the build part of the version, logs the old and new values, then saves the result.
 */
package de.drarerel.versioning

import de.drarerel.versioning.helpers.Version

import org.gradle.api.tasks.TaskAction

class BumpBuildTask extends BumpTask {

    BumpBuildTask() {
        super('build')
    }

    @TaskAction
    def bump() {
        // flavor may still be null, as the base constructor leaves it.
        def version = new Version(project, flavor)
        println("Versioning: bump build of version ${version}")
        version.bumpBuild()
        println("Versioning: version bumped to ${version}")
        version.updateFile()
    }
}
