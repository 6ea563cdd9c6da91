/*
 * Streams of reconnect and quit-when-disconnected requests from a connection view.
 */
package com.mitaria.das.gui

import info.td.mv._
import rx.lang.scala.Observable

case class ConnectionViewSources(
  reconnectSource:           Observable[Unit],
  quitWhenDisconnectedSource: Observable[Unit]) extends ViewSources
