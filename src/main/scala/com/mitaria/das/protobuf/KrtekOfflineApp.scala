/*
 * Registers no extensions; the given registry is left unchanged.
 */
package com.mitaria.das.protobuf
object KrtekOfflineApp {  def registerAllExtensions(registry: com.google.protobuf.ExtensionRegistryLite):Unit = {}
}
