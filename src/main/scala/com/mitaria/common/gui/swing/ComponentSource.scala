/*
 * Turns a component's shown events into an Observable of Unit, with no value at subscription; one
 * listener serves all current subscribers and is removed when none are left, and resize, hide and
 * move events are ignored.
 */
package com.mitaria.common.gui.swing

import rx.lang.scala.Observable
import java.awt.event.{ComponentEvent, ComponentListener}
import javax.swing.JComponent

/** Converts events from a JComponent to an Observable stream. */
class ComponentSource(component: JComponent) {
  val componentShownSource: Observable[Unit] = {
    Observable.apply[Unit](subscriber ⇒ {
      val listener = new ComponentListener {
        override def componentShown(e: ComponentEvent): Unit = subscriber.onNext(())
        override def componentResized(e: ComponentEvent): Unit = ()
        override def componentHidden(e: ComponentEvent): Unit = ()
        override def componentMoved(e: ComponentEvent): Unit = ()
      }
      component.addComponentListener(listener)
      subscriber.add {
        component.removeComponentListener(listener)
      }
    }).share
  }
}
