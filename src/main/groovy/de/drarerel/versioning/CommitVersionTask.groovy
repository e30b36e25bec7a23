/*
 * Commits version.properties with git in the project directory and tags the commit with the
 * version; a flavor other than the default one prefixes the tag with its name.
 */
package de.drarerel.versioning

import de.drarerel.versioning.helpers.Version
import org.gradle.api.tasks.TaskAction

class CommitVersionTask extends FlavorTask {

    CommitVersionTask() {
        super('Commits and tags')
    }

    @TaskAction
    def commit() {
        def version = new Version(project, flavor)
        def tagName = flavor.isDefault ? version.tagName : "${flavor.name}-${version.tagName}"
        println("Versioning: commit version ${version}")
        git('add', Version.VersionPropertiesFileName)
        git('commit', '-m', "Version ${tagName}")
        git('tag', tagName)
        println("Versioning: version committed and tagged ${tagName}")
    }

    private void git(String... arguments) {
        // exec fails the task when git exits with an error.
        project.exec {
            it.workingDir = project.projectDir
            it.commandLine(['git'] + arguments.toList())
        }
    }
}
