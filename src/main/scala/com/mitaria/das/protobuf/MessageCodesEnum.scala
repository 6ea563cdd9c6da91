/*
 * Extension registration hook that adds nothing to the given registry.
 */
package com.mitaria.das.protobuf

object MessageCodesEnum {

  import com.google.protobuf
  def registerAllExtensions(registry: protobuf.ExtensionRegistryLite): Unit = {}

}
