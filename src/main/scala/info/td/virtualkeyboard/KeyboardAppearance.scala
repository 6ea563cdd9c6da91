/*
 * Builds bold monospaced fonts from two point sizes: key captions and text.
 */
package info.td.virtualkeyboard

import java.awt.Font

case class KeyboardAppearance(
  keyFontSize: Int,
  textFontSize: Int
) {

  val keyFont: Font =
    new Font("Monospaced", Font.BOLD, keyFontSize)

  val textFont: Font =
    new Font("Monospaced", Font.BOLD, textFontSize)
}
