/*
 * Drives the commitVersion and exportVersion tasks through real gradle and git runs in throwaway
 * projects, then checks the resulting commit, tag and exported properties files.
 */
package de.drarerel.versioning

import org.junit.Test

import static org.junit.Assert.assertEquals
import static org.junit.Assert.assertTrue

class CommitExportTest {

    /**
     * Runs git in dir and fails the test on a nonzero exit; stdout is read to its end before
     * waitFor, and only its trimmed text is returned.
     */
    static String git(File dir, String... arguments) {
        def process = new ProcessBuilder(['git'] + arguments.toList()).directory(dir).start()
        def output = process.inputStream.text
        assertEquals(0, process.waitFor())
        output.trim()
    }

    @Test
    void commitCommitsVersionFileAndTagsItWithFlavorAndVersion() {
        def project = new GradleProject(GradleProject.FLAVORS)
        git(project.dir, 'init', '-q')
        // Without a user name and email set, git commit refuses to run.
        git(project.dir, 'config', 'user.name', 'Test')
        git(project.dir, 'config', 'user.email', 'test@example.com')
        project.run('bumpMajorFree', 'commitVersionFree')
        assertEquals(project.output, 0, project.exitCode)
        // An empty --format drops the commit header, so the output is just the file names of the
        // last commit.
        assertEquals('version.properties', git(project.dir, 'log', '-1', '--name-only', '--format='))
        // The default 1.0.0 - 1 bumped to 2.0.0 - 2 gives tag 2.0.0-2, prefixed because free is
        // not the default flavor.
        assertEquals('free-2.0.0-2', git(project.dir, 'tag'))
    }

    @Test
    void commitFailsOutsideGitRepository() {
        // No git init here, so git add fails inside exec and the build must end with a nonzero
        // exit.
        def project = new GradleProject(GradleProject.FLAVORS).run('commitVersionFree')
        assertTrue(project.output, project.exitCode != 0)
    }

    @Test
    void exportWritesFlavorFileOrDefaultFile() {
        def flavored = new GradleProject(GradleProject.FLAVORS).run('bumpPatchPaid', 'exportVersionPaid')
        def plain = new GradleProject(GradleProject.NO_FLAVORS).run('exportVersion')
        // A patch bump takes paid from the default 1.0.0 - 1 to 1.0.1 - 2, not the versions
        // written in the android block; without flavors the file name has no suffix.
        [(flavored.file('build/versionPaid.properties')): [VERSION_NAME: '1.0.1', VERSION_CODE: '2'],
         (plain.file('build/version.properties')): [VERSION_NAME: '1.0.0', VERSION_CODE: '1']].each { file, expected ->
            def exported = new Properties()
            file.withReader { exported.load(it) }
            assertEquals(expected, exported)
        }
    }
}
