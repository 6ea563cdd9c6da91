/*
 * Backs updaters with a subject that pushes values to subscribers.
 */
package com.mitaria.das.gui.dataupdater

import rx.lang.scala.{Observable, Subject}
import scala.reflect.ClassTag

abstract class DASDataUpdaterSubject[T : ClassTag] extends DASDataUpdater {
  protected val valuesSubject = Subject[T]()
  /**
   * Exposed only as an Observable, so subscribers cannot push values.
   */
  def valuesSource: Observable[T] = valuesSubject

  override def onCompleted(): Unit = valuesSubject.onCompleted()
}
