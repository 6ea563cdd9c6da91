/*
 * Holds a keyboard's shift mode along with the text component that its keys type into.
 */
package info.td.virtualkeyboard

import javax.swing.text.JTextComponent

import info.td.virtualkeyboard.KeyboardState._

class KeyboardState(val previewComponent: JTextComponent,
                    val isTextArea: Boolean) {

  private var shiftState: ShiftState = Regular

  /**
   * True for both Shift and CapsLock.
   */
  def isShift: Boolean =
    shiftState != Regular

  def getShiftState: ShiftState = shiftState

  def setShiftState(newState: ShiftState): Unit =
    shiftState = newState

  /**
   * Ends a one-shot Shift after a key is typed, but leaves CapsLock in place until it is toggled
   * off.
   */
  def goToRegularIfShift(): Unit =
    if(shiftState == Shift) {
      shiftState = Regular
    }

}

object KeyboardState {

  sealed abstract class ShiftState()

  case object Shift extends ShiftState()

  case object Regular extends ShiftState()

  case object CapsLock extends ShiftState()
}
