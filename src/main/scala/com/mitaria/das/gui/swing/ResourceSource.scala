package com.mitaria.das.gui.swing

import rx.lang.scala.Observable

object ResourceSource {

  /**
   * A resource, such as a connection, that can go away.
   */
  trait Resource {
    /** Completes when the resource is disposed of cleanly, fails when it is lost by an error. */
    def resourceDisposedSignalSource: Observable[Any]
  }

  /**
   * The state of a resource of type R as it is acquired and disposed of.
   */
  abstract class ResourceState[+R <: Resource]
}
