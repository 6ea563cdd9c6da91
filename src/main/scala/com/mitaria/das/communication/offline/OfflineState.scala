/*
 * The offline state is either Idle or MeasurementOpen carrying the opened file name.
 */
package com.mitaria.das.communication.offline

sealed abstract class OfflineState
object OfflineState {
  case class MeasurementOpen(fileName: String) extends OfflineState
  case object Idle extends OfflineState
}
