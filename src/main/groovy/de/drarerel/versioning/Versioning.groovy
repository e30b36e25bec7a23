/*
 * Gradle plugin that registers a 'version' task, makes 'preBuild' depend on it, and creates bump,
 * commit and export tasks for each Android flavor. Flavor tasks are created after evaluation
 * through AndroidSupport's flavor callback, and each one holds its flavor object.
 */
package de.drarerel.versioning

import de.drarerel.versioning.helpers.AndroidFlavor
import de.drarerel.versioning.helpers.AndroidSupport
import org.gradle.api.Plugin
import org.gradle.api.Project

class Versioning implements Plugin<Project> {

    @Override
    void apply(Project project) {

        project.task('version', type: VersionTask)

        // Deferred until the build script has been evaluated, so the flavor configuration is
        // available when AndroidSupport reads it.
        project.afterEvaluate {
            def androidSupport = new AndroidSupport(project)
            androidSupport.flavorExistingAndAdded { flavor ->
                createFlavorTasks(project, flavor)
            }
        }

        // The Android plugin may be applied after this one, so 'preBuild' might not exist yet.
        getOrWaitForTask(project, 'preBuild') { task ->
            task.dependsOn 'version'
        }
    }

    // Configures the named task now if it exists, otherwise as soon as it is added
    static void getOrWaitForTask(Project project, String name, Closure taskConfigure) {
        // getByName throws for an unknown task name, and any exception selects the listener path.
        try {
            def task = project.tasks.getByName(name)
            taskConfigure.call(task)
        } catch (Exception ignore) {
            // The listener sees every task added later and runs the closure for each one matching
            // the name.
            project.tasks.whenTaskAdded { task ->
                if (task.name == name) {
                    taskConfigure.call(task)
                }
            }
        }
    }

    /**
     * Names join the action with the capitalized flavor name, so a flavor whose capitalizedName is
     * "Free" gets tasks such as bumpMajorFree and exportVersionFree.
     */
    static void createFlavorTasks(Project project, AndroidFlavor flavor) {
        project.tasks.create("bumpMajor${flavor.capitalizedName}", BumpMajorTask) {
            it.flavor = flavor
        }

        project.tasks.create("bumpMinor${flavor.capitalizedName}", BumpMinorTask) {
            it.flavor = flavor
        }

        project.tasks.create("bumpPatch${flavor.capitalizedName}", BumpPatchTask) {
            it.flavor = flavor
        }

        project.tasks.create("bumpBuild${flavor.capitalizedName}", BumpBuildTask) {
            it.flavor = flavor
        }

        project.tasks.create("commitVersion${flavor.capitalizedName}", CommitVersionTask) {
            it.flavor = flavor
        }

        project.tasks.create("exportVersion${flavor.capitalizedName}", ExportVersionTask) {
            it.flavor = flavor
        }
    }
}
