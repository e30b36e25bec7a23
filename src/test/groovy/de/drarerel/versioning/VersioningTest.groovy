/*
 * Checks which versioning tasks gradle lists for projects with and without flavors, and that
 * version runs before preBuild.
 */
package de.drarerel.versioning

import org.junit.Test

import static org.junit.Assert.assertEquals
import static org.junit.Assert.assertTrue

class VersioningTest {

    @Test
    void listsFlavorTasksAndRunsVersionBeforePreBuildWithStandInBeforeAndAfter() {
        // Applying stubs/android.gradle before or after the plugin must register the same tasks.
        [true, false].each { standInFirst ->
            def project = new GradleProject(GradleProject.FLAVORS, standInFirst).run('tasks', 'preBuild')
            assertEquals(project.output, 0, project.exitCode)
            // The search starts at the Versioning group heading; each name must begin a line and
            // be followed by its description separator.
            def listed = project.output.substring(project.output.indexOf('Versioning tasks'))
            (['version'] + ['bumpMajor', 'bumpMinor', 'bumpPatch', 'bumpBuild', 'commitVersion', 'exportVersion']
                    .collectMany { ["${it}Free", "${it}Paid"] }).each { name ->
                assertTrue("$name in\n$listed", listed.contains("\n${name} - "))
            }
            // indexOf gives -1 when :version never ran, which version > 0 rejects; the line must
            // also come before :preBuild.
            def version = project.output.indexOf('\n:version')
            assertTrue(project.output, version > 0 && version < project.output.indexOf('\n:preBuild'))
        }
    }

    @Test
    void namesTasksWithoutSuffixWithoutFlavors() {
        def project = new GradleProject(GradleProject.NO_FLAVORS).run('tasks')
        ['bumpMajor', 'bumpMinor', 'bumpPatch', 'bumpBuild', 'commitVersion', 'exportVersion'].each { name ->
            assertTrue(project.output, project.output.contains("\n${name} - "))
        }
        // Without flavors no task name gets a flavor suffix.
        assertTrue(project.output, !project.output.contains('bumpMajorFree'))
    }
}
