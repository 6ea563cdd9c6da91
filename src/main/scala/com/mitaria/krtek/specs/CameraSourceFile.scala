/*
 * Marker value for the file camera source, also the fallback choice.
 */
package com.mitaria.krtek.specs

case object CameraSourceFile extends CameraSourceSpec
