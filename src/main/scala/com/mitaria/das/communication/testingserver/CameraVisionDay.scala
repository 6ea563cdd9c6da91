/*
 * Day camera vision mode, matched when the protobuf value is "day".
 */
package com.mitaria.das.communication.testingserver

case object CameraVisionDay extends CameraVisionMode {
  val protobufValue: String = "day"
}
