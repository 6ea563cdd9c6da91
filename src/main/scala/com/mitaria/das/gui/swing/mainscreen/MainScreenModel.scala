/*
 * Declares the streams a main screen consumes: the result of looking up the core version, which
 * may have failed, several kinds of UI messages, battery status and speed warnings.
 */
package com.mitaria.das.gui.swing.mainscreen

import com.mitaria.das.communication.testingserver._
import com.mitaria.das.protobuf.ApplicationVersion
import info.td.common.ui.UIMessage

import rx.lang.scala.Observable

import scala.util.Try

trait MainScreenModel {

  def coreVersionSource: Observable[Try[ApplicationVersion]]
  def uiMessagesSource: Observable[UIMessage]
  def coreStateMessagesSource:Observable[UIMessage]
  def transientMessagesSource: Observable[UIMessage]
  def batteryStatusSource: Observable[BatteryStatus]
  def speedWarningSource: Observable[SpeedWarning]
}
