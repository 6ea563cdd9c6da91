/*
 * Provides an extension-registration hook whose body registers nothing.
 */
package com.mitaria.das.protobuf

import com.google.protobuf.ExtensionRegistryLite

object OfflineApp {
    def registerAllExtensions(registry: ExtensionRegistryLite) {
    }
}
