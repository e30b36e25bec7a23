/*
 * Writes the flavor's version name and code as VERSION_NAME and VERSION_CODE into
 * build/version<CapitalizedName>.properties for later build steps.
 */
package de.drarerel.versioning

import de.drarerel.versioning.helpers.Version
import org.gradle.api.tasks.TaskAction

class ExportVersionTask extends FlavorTask {

    ExportVersionTask() {
        super('Exports')
    }

    @TaskAction
    def export() {
        def version = new Version(project, flavor)
        def exportFile = new File(project.buildDir, "version${flavor.capitalizedName}.properties")
        def exported = new Properties()
        exported.VERSION_NAME = version.versionName
        exported.VERSION_CODE = version.versionCode.toString()
        exportFile.parentFile.mkdirs()
        exportFile.withWriter { writer ->
            exported.store(writer, '')
        }
        println("Versioning: version ${version} exported to ${exportFile}")
    }
}
