/*
 * Gradle task that, for each flavor AndroidSupport reports for the project, builds a Version,
 * prints it, then calls its updateProject.
 */
package de.drarerel.versioning

import de.drarerel.versioning.helpers.AndroidSupport
import de.drarerel.versioning.helpers.Version
import org.gradle.api.DefaultTask
import org.gradle.api.tasks.TaskAction

class VersionTask extends DefaultTask {

    VersionTask() {
        super()
        this.group = 'Versioning'
        this.description = 'Set android version'
    }

    @TaskAction
    def version() {
        def support = new AndroidSupport(project)

        support.flavors.each { flavor ->
            def version = new Version(project, flavor)

            // The default flavor's message omits the flavor name.
            if(flavor.isDefault){
                println "Versioning: version is $version"
            } else {
                println "Versioning: ${flavor.name}'s version is $version"
            }

            // Runs once per flavor, after that flavor's version is printed.
            version.updateProject()
        }
    }
}
