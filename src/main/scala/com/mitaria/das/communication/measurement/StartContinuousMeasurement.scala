/*
 * Requests a continuous measurement, sent as a start-measurement command carrying this user info.
 */
package com.mitaria.das.communication.measurement

import com.mitaria.das.protobuf._

case class StartContinuousMeasurement(userInfo : UserInfo) extends StartMeasurementRequest
