/*
 * Keeps one AndroidFlavor per flavor name of the project's Android application variants; the
 * constructor loads the variants already present and subscribes to later ones, whose new names are
 * passed to registered listeners.
 */
package de.drarerel.versioning.helpers

import org.gradle.api.Action
import org.gradle.api.Project

class AndroidSupport {

  private Project project
  private Map<String, AndroidFlavor> _flavors
  private List<Action<AndroidFlavor>> _flavorAddedActions

  AndroidSupport(Project project) {
    // Groovy asserts are always enabled, so construction fails when the project has no android
    // extension.
    assert project.hasProperty('android')
    this.project = project

    registerFlavors()
  }

  List<AndroidFlavor> getFlavors() {
    return _flavors.values().toList()
  }

  void flavorExistingAndAdded(Action<AndroidFlavor> action) {
    // Existing flavors run the action immediately; flavors added later reach it through the
    // listener list.
    flavors.each { flavor -> action.execute(flavor) }

    flavorAdded(action)
  }

  void flavorAdded(Action<AndroidFlavor> action) {
    _flavorAddedActions.add(action)
  }

  private registerFlavors() {
    _flavors = new HashMap()
    _flavorAddedActions = new ArrayList()

    // Variants sharing a flavor name, such as debug and release, collapse into one entry.
    project.android.applicationVariants.store.each { variant ->
      def flavor = new AndroidFlavor(project, variant.flavorName)
      _flavors.put(flavor.name, flavor)
    }

    // variants added later are registered once and announced to the listeners
    project.android.applicationVariants.whenObjectAdded { variant ->
      def flavor = new AndroidFlavor(project, variant.flavorName)
      if (!_flavors.containsKey(flavor.name)) {
        _flavors.put(flavor.name, flavor)
        _flavorAddedActions.each { action -> action.execute(flavor) }
      }
    }
  }
}
