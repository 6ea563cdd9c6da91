/*
 * Attaches a pop-up virtual keyboard to a text component. Each mouse release on the component
 * builds a new SwingVirtualKeyboard, passing the component's current selection, and opens it at
 * the pointer's screen position.
 */
package info.td.virtualkeyboard

import java.awt.event.{MouseEvent, MouseListener}

import javax.swing.text.JTextComponent

object VirtualKeyboard {

  /**
   * Uses the US layout, with 24-point keys and 18-point text by default.
   */
  def popupUSWhenClicked(
    component: JTextComponent,
    description: String,
    appearance: KeyboardAppearance = KeyboardAppearance(keyFontSize = 24, textFontSize = 18)
  ): Unit =
    popupWhenClicked(component, description, KeyboardDefinition.usKeyboard, appearance)

  def popupWhenClicked(
    component: JTextComponent,
    description: String,
    keyboardDefinition: KeyboardDefinition,
    appearance: KeyboardAppearance = KeyboardAppearance(keyFontSize = 24, textFontSize = 18)
  ): Unit =
    component.addMouseListener(new MouseListener {

      // The selection is read at release time, so the keyboard's edit box starts with the same
      // selected range.
      def mouseReleased(mouseEvent: MouseEvent): Unit =
          new SwingVirtualKeyboard(component, description,  keyboardDefinition, appearance, (component.getSelectionStart, component.getSelectionEnd))
            .openKeyboardFrame(Some(mouseEvent.getLocationOnScreen))

      // The other mouse events do nothing.
      def mouseClicked (mouseEvent: MouseEvent): Unit = ()
      def mouseEntered (mouseEvent: MouseEvent): Unit = ()
      def mouseExited  (mouseEvent: MouseEvent): Unit = ()
      def mousePressed (mouseEvent: MouseEvent): Unit = ()
    })

}
