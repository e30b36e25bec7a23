/*
 * Keeps a semantic version and a build number for one Android flavor in version.properties in the
 * project directory. The constructor reads the four numbers from that file, the bump methods
 * change them in memory, and updateFile and updateProject write them back to the file and onto the
 * flavor. The mutators return this, so calls can be chained, for example
 * bumpPatch().updateFile().updateProject().
 */
package de.drarerel.versioning.helpers

import org.gradle.api.Project

class Version {
    static String VersionPropertiesFileName = 'version.properties'

    private Project project
    private AndroidFlavor flavor

    /**
     * These defaults stay in place for any number the constructor cannot parse.
     */
    int major = 1
    int minor = 0
    int patch = 0
    int build = 1

    Version(Project project, AndroidFlavor flavor) {
        assert project != null
        assert flavor != null

        this.project = project
        this.flavor = flavor

        // A missing file is created empty, so the load below never fails and every key reads as
        // null.
        def versionPropertiesFile = file
        if (!versionPropertiesFile.exists()) {
            versionPropertiesFile.createNewFile()
            assert versionPropertiesFile.exists()
        }

        def versionProperties = new Properties()
        versionPropertiesFile.withDataInputStream { stream ->
            versionProperties.load(stream)
        }

        // A missing key gives null, which parseInt rejects. Numbers parsed before the failing key
        // are kept, so a file with only VERSION_MAJOR=3 gives 3.0.0 build 1.
        try {
            major = Integer.parseInt(versionProperties."${versionMajorKey}")
            minor = Integer.parseInt(versionProperties."${versionMinorKey}")
            patch = Integer.parseInt(versionProperties."${versionPatchKey}")
            build = Integer.parseInt(versionProperties."${versionBuildKey}")
        } catch (NumberFormatException ignored) {
            if (flavor.isDefault) {
                println 'Versioning: version.properties could not be read -> using default version'
            } else {
                println "Versioning: version.properties for ${flavor.name} could not be read -> using default version"
            }

        }
    }

    Version updateFile() {
        def versionPropertiesFile = file
        // The existing file is read back in first, so the keys of other flavors survive the
        // rewrite. Only this flavor's four keys are replaced.
        def versionProperties = new SortedProperties({ first, second -> first.compareTo(second) })
        versionPropertiesFile.withDataInputStream { stream ->
            versionProperties.load(stream)
        }

        versionProperties."${versionMajorKey}" = major.toString()
        versionProperties."${versionMinorKey}" = minor.toString()
        versionProperties."${versionPatchKey}" = patch.toString()
        versionProperties."${versionBuildKey}" = build.toString()

        versionPropertiesFile.withWriter { writer ->
            versionProperties.store(writer, '')
        }

        this
    }

    Version updateProject() {
        // This only checks that the Android plugin's extension exists. The numbers themselves are
        // written onto the flavor object.
        assert project.hasProperty('android')
        flavor.versionName = versionName
        flavor.versionCode = versionCode
        this
    }

    String getVersionName() {
        "${major}.${minor}.${patch}"
    }

    int getVersionCode() {
        build
    }

    /**
     * The build number rises with every bump, so 1.2.3 build 7 becomes 2.0.0 build 8.
     */
    Version bumpMajor() {
        major++
        minor = 0
        patch = 0
        build++
        this
    }

    Version bumpMinor() {
        minor++
        patch = 0
        build++
        this
    }

    Version bumpPatch() {
        patch++
        build++
        this
    }

    Version bumpBuild() {
        build++
        this
    }

    /**
     * For example, 2.0.0 build 8 gives the tag 2.0.0-8.
     */
    String getTagName() {
        "${major}.${minor}.${patch}-${build}"
    }

    String toString() {
        "${major}.${minor}.${patch} - ${build}"
    }

    File getFile() {
        new File(project.projectDir, VersionPropertiesFileName)
    }

    /**
     * The default flavor uses unprefixed keys, while any other flavor gets VERSION_<upper-cased
     * name>_MAJOR. The three getters below follow the same pattern.
     */
    private String getVersionMajorKey() {
        if (flavor.isDefault)
            return 'VERSION_MAJOR'
        else
            return "VERSION_${flavor.upperCasedName}_MAJOR"
    }

    private String getVersionMinorKey() {
        if (flavor.isDefault)
            return 'VERSION_MINOR'
        else
            return "VERSION_${flavor.upperCasedName}_MINOR"
    }

    private String getVersionPatchKey() {
        if (flavor.isDefault)
            return 'VERSION_PATCH'
        else
            return "VERSION_${flavor.upperCasedName}_PATCH"
    }

    private String getVersionBuildKey() {
        if (flavor.isDefault)
            return 'VERSION_BUILD'
        else
            return "VERSION_${flavor.upperCasedName}_BUILD"
    }

}
