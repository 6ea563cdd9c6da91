/*
 * Offers an extension-registration hook whose empty body adds nothing to the registry.
 */
package com.mitaria.das.protobuf

object MeasurementApp {
  
  def registerAllExtensions(registry: com.google.protobuf.ExtensionRegistryLite): Unit = {
  }
  
}
