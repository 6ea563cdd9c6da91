// automatically generated, do not modify

package com.mitaria.das.protobuf

object CalibrationApp {
  /**
   * Registers nothing and leaves the registry unchanged.
   */
  def registerAllExtensions(registry: com.google.protobuf.ExtensionRegistryLite) {
  }
}
