/*
 * Exposes a checkbox's selected state as an Observable of booleans, read at subscription and then
 * on every item change through one listener shared by all current subscribers.
 */
package com.mitaria.common.gui.swing

import rx.lang.scala.Observable
import java.awt.event.ItemEvent
import java.awt.event.ItemListener
import javax.swing.JCheckBox

/** Converts a stream of checkbox selection events to an Observable stream. */
class CheckBoxSource(checkBox: JCheckBox) {
  val isCheckedSource: Observable[Boolean] = Observable.defer(Observable.just(checkBox.isSelected)) ++
    Observable.apply[Boolean](subscriber ⇒ {
      val listener = new ItemListener() {
        def itemStateChanged(ev: ItemEvent): Unit = {
          subscriber.onNext(checkBox.isSelected())
        }
      }
      checkBox.addItemListener(listener)
      // The listener is removed once the shared subscription has no subscribers left.
      subscriber.add {
        checkBox.removeItemListener(listener)
      }
    }).share
}
