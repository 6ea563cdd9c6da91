/*
 * Requests re-evaluation of the named file, sent as a re-evaluate command with user info.
 */
package com.mitaria.das.communication.measurement

import com.mitaria.das.protobuf._

case class StartReEvaluation(userInfo : UserInfo, filename : String) extends StartMeasurementRequest
