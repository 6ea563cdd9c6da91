/*
 * Night camera vision mode, matched when the protobuf value is "night".
 */
package com.mitaria.das.communication.testingserver

case object CameraVisionNight extends CameraVisionMode {
  val protobufValue: String = "night"
}
