/*
 * Marker value chosen when the camera source setting is core.
 */
package com.mitaria.krtek.specs

case object CameraSourceCore extends CameraSourceSpec
