/*
 * Po catalogue built from the given key-to-strings map, with case-sensitive keys.
 */
package com.mitaria.das

import info.td.common.gettext.Po
import info.td.common.gettext.PoKey

class MeasurementCorePo(body: Map[PoKey, Array[String]]) extends Po(body, caseSensitive = true) {
}
