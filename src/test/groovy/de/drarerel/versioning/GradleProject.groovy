/*
 * A throwaway project in a temporary folder whose build.gradle applies the Android stand-in and
 * this plugin from target/classes; run starts the real gradle command in it.
 */
package de.drarerel.versioning

class GradleProject {
    static final String FLAVORS = "defaultConfig { versionName '0.1.0'; versionCode 1 }; " +
            "productFlavors { free {}; paid { versionName '0.2.0'; versionCode 2 } }"
    static final String NO_FLAVORS = "defaultConfig { versionName '0.1.0'; versionCode 1 }"

    final File dir = File.createTempDir()
    String output
    int exitCode

    GradleProject(String android, boolean standInFirst = true) {
        def standIn = "apply from: '${new File('stubs/android.gradle').absolutePath}'\n"
        def plugin = "apply plugin: 'de.drarerel.versioning'\n"
        file('build.gradle').text =
                "buildscript { dependencies { classpath files('${new File('target/classes').absolutePath}') } }\n" +
                (standInFirst ? standIn + plugin : plugin + standIn) + "android { ${android} }\n"
    }

    File file(String path) {
        new File(dir, path)
    }

    GradleProject run(String... arguments) {
        def process = new ProcessBuilder(['gradle', '--offline', '--no-daemon'] + arguments.toList())
                .directory(dir).redirectErrorStream(true).start()
        output = process.inputStream.text
        exitCode = process.waitFor()
        this
    }
}
