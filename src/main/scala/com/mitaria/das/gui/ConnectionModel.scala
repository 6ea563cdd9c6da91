/*
 * Wraps a stream of resource states so that a connection view can watch one resource type.
 */
package com.mitaria.das.gui

import com.mitaria.das.gui.swing.ResourceSource
import com.mitaria.das.gui.swing.ResourceSource.ResourceState
import info.td.mv._
import rx.lang.scala.Observable

case class ConnectionModel[ResourceType <: ResourceSource.Resource](
  resourceObservable: Observable[ResourceState[ResourceType]]) extends Model
