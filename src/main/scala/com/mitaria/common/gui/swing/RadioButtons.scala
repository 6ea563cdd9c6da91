/*
 * Builds a group of mutually exclusive radio buttons from names, with the default index
 * preselected, and lets the choice be shown in a panel, saved to and loaded from Preferences, and
 * observed as an index or a name.
 */
package com.mitaria.common.gui.swing

import java.awt.event.{ItemEvent, ItemListener}
import rx.lang.scala.Observable
import java.util.prefs.Preferences
import javax.swing._

import scala.util.Try

class RadioButtons(buttonNames: Seq[String], defaultChoiceIndex: Int) {

  /**
   * A default index outside the names selects no button, so selectedIndex then gives -1.
   */
  val choiceButtons: Seq[JRadioButton] = buttonNames.zipWithIndex.map {
    case (choiceString, index) ⇒ new JRadioButton(choiceString, index == defaultChoiceIndex)
  }

  val buttonGroup = new ButtonGroup
  choiceButtons.foreach(choiceButton => buttonGroup.add(choiceButton))

  def inAPanel(): JPanel = {
    val panel = new JPanel()
    choiceButtons.foreach(choiceButton => panel.add(choiceButton))
    panel
  }

  def selectedIndex = choiceButtons.indexWhere(_.isSelected)

  def load(id: String, preferences: Preferences): Unit = Try {
    preferences.getInt(id, defaultChoiceIndex)
  }.foreach {
    // lift skips a stored index with no matching button, keeping the current selection.
    case index ⇒ choiceButtons.lift(index).foreach(_.setSelected(true))
  }

  def save(id: String, preferences: Preferences): Unit = {
    preferences.putInt(id, selectedIndex)
  }

  val selectedIndexSource: Observable[Int] =
    Observable.defer(Observable.just(selectedIndex)) ++
      Observable.apply[Int](subscriber ⇒
        choiceButtons.zipWithIndex.foreach {
          case (button, index) ⇒
            val listener = new ItemListener() {
              override def itemStateChanged(ev: ItemEvent): Unit = {
                // Only SELECTED counts, since switching also deselects the old button.
                if (ev.getStateChange == ItemEvent.SELECTED) subscriber.onNext(index)
              }
            }
            button.addItemListener(listener)
            subscriber.add {
              button.removeItemListener(listener)
            }
        }).share

  /**
   * The name Seq acts as a partial function: index 1 maps to the second name, and -1 is dropped.
   */
  def selectedButtonNameSource = selectedIndexSource.collect(buttonNames)
}
