package com.mitaria.das.communication.testingserver

/**
  * State of the vision mode of the camera.
  */
abstract class CameraVisionMode() extends CustomDataSpec {
  def protobufValue: String
}

/**
 * get resolves only the objects listed in members below.
 */
object CameraVisionMode extends CustomDataSpecObject[CameraVisionMode] {
  val protobufKey: String = "CameraVisionMode"

  /**
   * A new vision mode object must be added here, or get will never return it.
   */
  val members: Seq[CameraVisionMode] = Seq(
    CameraVisionDay,
    CameraVisionNight
  )
}
