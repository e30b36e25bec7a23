/*
 * Reads and writes the version name and version code of one Android product flavor across all
 * application variants of a Gradle project whose flavor name matches it. Reads take the first
 * matching variant's merged flavor, while writes go to every matching variant. Writes take one of
 * two paths, chosen by the detected plugin generation. Only the project and flavor name are kept,
 * so variants are looked up afresh on each call.
 */
package de.drarerel.versioning.helpers

import org.gradle.api.Project

class AndroidFlavor {

    private Project project
    private String flavorName

    AndroidFlavor(Project project, String flavorName) {
        assert project.hasProperty('android')
        this.project = project
        this.flavorName = flavorName
    }

    boolean isVersion3() {
        // The plugin generation is guessed from the type of the first variant's outputs: a plain
        // ArrayList means the older plugin.
        return !(project.android.applicationVariants.first().outputs instanceof ArrayList)
    }

    boolean getIsDefault() {
        // A null flavor name becomes '' through getName, so null and empty both count as default.
        return name.isEmpty()
    }

    String getName() {
        return flavorName ?: ''
    }

    String getCapitalizedName() {
        return name.capitalize()
    }

    String getUpperCasedName() {
        return name.toUpperCase()
    }

    String getVersionName() {
        // Throws when no variant matches this flavor.
        return variants.first().mergedFlavor.versionName
    }

    void setVersionName(String versionName) {
        variants.each { variant ->
            if (isVersion3()) {
                // Version 3 stores versionName in BuildConfig, and uses the output to override versionName.
                variant.buildConfigField 'String', 'OVERRIDDEN_VERSION_NAME', "\"${versionName}\""
                variant.outputs.all { output ->
                    output.versionNameOverride = versionName
                }
            } else {
                // Version 2 stores versionName as merged field.
                variant.mergedFlavor.versionName = versionName
            }
        }
    }

    int getVersionCode() {
        // A null or zero version code reads as 1.
        return variants.first().mergedFlavor.versionCode ?: 1
    }

    void setVersionCode(int versionCode) {
        variants.each { variant ->
            if (isVersion3()) {
                // Version 3 stores versionCode in BuildConfig, and uses the output to override versionCode.
                variant.buildConfigField 'int', 'OVERRIDDEN_VERSION_CODE', "${versionCode}"
                variant.outputs.all { output ->
                    output.versionCodeOverride = versionCode
                }
            } else {
                // Version 2 stores versionCode as merged field.
                variant.mergedFlavor.versionCode = versionCode
            }
        }
    }

    private List getVariants() {
        def variants = []
        // Compares against the raw field, not getName, so a null flavor name is matched as null
        // rather than ''. The closure looks names up on the variant first, hence this.flavorName.
        project.android.applicationVariants.all { v ->
            if (v.flavorName == this.flavorName) {
                variants.add v
            }
        }
        return variants
    }

    String toString() {
        return "Flavor (name: ${name}, version: ${versionName}, code: ${versionCode})"
    }

}
