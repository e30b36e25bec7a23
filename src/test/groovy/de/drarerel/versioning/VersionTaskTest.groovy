/*
 * Runs the version and bump tasks in throwaway projects and checks the printed versions, the
 * values that reach each Android variant, and the rewritten version.properties.
 */
package de.drarerel.versioning

import org.junit.Test

import static org.junit.Assert.assertEquals
import static org.junit.Assert.assertTrue

class VersionTaskTest {

    static final String FREE_1_2_3_7 = 'VERSION_FREE_MAJOR=1\nVERSION_FREE_MINOR=2\nVERSION_FREE_PATCH=3\nVERSION_FREE_BUILD=7\n'
    /**
     * The paid keys are in reverse order and free's are not, so the rewritten file shows whether
     * keys come out sorted.
     */
    static final String PAID_4_5_6_9 = 'VERSION_PAID_BUILD=9\nVERSION_PAID_PATCH=6\nVERSION_PAID_MINOR=5\nVERSION_PAID_MAJOR=4\n'

    static void assertContains(GradleProject project, String... lines) {
        // Each expected line only has to be a substring of the combined output, so a line that
        // ends early checks just its prefix.
        lines.each { assertTrue("'$it' in\n${project.output}", project.output.contains(it)) }
    }

    @Test
    void versionWritesEachFlavorOntoItsOwnVariants() {
        def project = new GradleProject(GradleProject.FLAVORS)
        // Free starts at 1.2.3 - 7 while paid has no keys and falls back to 1.0.0 - 1; the
        // freeRelease line is matched only up to its version code.
        project.file('version.properties').text = FREE_1_2_3_7
        project.run('bumpMajorFree', 'assemble')
        assertContains(project,
                "Versioning: free's version is 2.0.0 - 8",
                'Versioning: version.properties for paid could not be read -> using default version',
                "Versioning: paid's version is 1.0.0 - 1",
                'Android: freeDebug 2.0.0 8 [OVERRIDDEN_VERSION_NAME:"2.0.0", OVERRIDDEN_VERSION_CODE:8]',
                'Android: freeRelease 2.0.0 8 ',
                'Android: paidRelease 1.0.0 1 [OVERRIDDEN_VERSION_NAME:"1.0.0", OVERRIDDEN_VERSION_CODE:1]')
    }

    @Test
    void versionWritesOntoMergedFlavorForOlderPluginGeneration() {
        // With generation 2 and no file, both flavors get 1.0.0 1 and their variants carry an
        // empty map.
        def project = new GradleProject(GradleProject.FLAVORS).run('assemble', '-PandroidPluginGeneration=2')
        assertContains(project, 'Android: freeDebug 1.0.0 1 [:]', 'Android: paidRelease 1.0.0 1 [:]')
    }

    @Test
    void bumpsRaiseOnePartAndTheBuildAndKeepOtherFlavorsSorted() {
        // Each bump raises its part, resets the lower parts to zero and raises the build, e.g.
        // Minor takes 1.2.3 - 7 to 1.3.0 - 8.
        ['Major': '2.0.0 - 8', 'Minor': '1.3.0 - 8', 'Patch': '1.2.4 - 8', 'Build': '1.2.3 - 8'].each { part, bumped ->
            def project = new GradleProject(GradleProject.FLAVORS)
            project.file('version.properties').text = PAID_4_5_6_9 + FREE_1_2_3_7
            project.run("bump${part}Free")
            assertContains(project, "Versioning: bump ${part.toLowerCase()} of version 1.2.3 - 7",
                    "Versioning: version bumped to ${bumped}")
            // The file starts with a comment line, so dropping lines that start with # leaves only
            // keys; paid keeps its values but moves into sorted order.
            def keys = project.file('version.properties').readLines().findAll { !it.startsWith('#') }
            // Splitting '1.3.0 - 8' on runs of dots, spaces and dashes yields 1, 3, 0 and 8.
            def (major, minor, patch, build) = bumped.split(/[. -]+/)
            // *.toString turns the GStrings into Strings, because a GString does not equal a
            // String in a list comparison.
            assertEquals(["VERSION_FREE_BUILD=$build", "VERSION_FREE_MAJOR=$major", "VERSION_FREE_MINOR=$minor",
                          "VERSION_FREE_PATCH=$patch", 'VERSION_PAID_BUILD=9', 'VERSION_PAID_MAJOR=4',
                          'VERSION_PAID_MINOR=5', 'VERSION_PAID_PATCH=6']*.toString(), keys)
        }
    }

    @Test
    void bumpWithoutFlavorsCreatesMissingFileFromDefaults() {
        // With no file, the defaults 1.0.0 - 1 are used, the minor bump gives 1.1.0 - 2, and the
        // version task run afterwards reports that value.
        def project = new GradleProject(GradleProject.NO_FLAVORS).run('bumpMinor', 'version')
        assertContains(project, 'Versioning: version.properties could not be read -> using default version',
                'Versioning: bump minor of version 1.0.0 - 1', 'Versioning: version is 1.1.0 - 2')
        def saved = new Properties()
        project.file('version.properties').withReader { saved.load(it) }
        // Without flavors the keys carry no flavor part.
        assertEquals([VERSION_MAJOR: '1', VERSION_MINOR: '1', VERSION_PATCH: '0', VERSION_BUILD: '2'], saved)
    }

    @Test
    void valueThatIsNoNumberKeepsDefaultsFromThatKeyOn() {
        def project = new GradleProject(GradleProject.FLAVORS)
        // MINOR is no number, so major 3 is kept but minor, patch and build fall back to 0, 0 and
        // 1 despite the 5 and 9 in the file, giving 3.0.0 - 1 and 3.0.0 - 2 after the build bump.
        project.file('version.properties').text = 'VERSION_FREE_MAJOR=3\nVERSION_FREE_MINOR=x\nVERSION_FREE_PATCH=5\nVERSION_FREE_BUILD=9\n'
        project.run('bumpBuildFree')
        assertContains(project, 'Versioning: version.properties for free could not be read -> using default version',
                'Versioning: bump build of version 3.0.0 - 1', 'Versioning: version bumped to 3.0.0 - 2')
    }
}
