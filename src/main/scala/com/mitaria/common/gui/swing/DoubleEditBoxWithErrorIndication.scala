package com.mitaria.common.gui.swing

import com.mitaria.das._
import info.td.virtualkeyboard.KeyboardDefinition

/** Edit box for numeric values with error indication capabilities. */
class DoubleEditBoxWithErrorIndication(text: String, description: String) extends EditBoxWithErrorIndication[Double](text, description, (s: String) ⇒ ParseHelpers.toDouble(s).value, false, KeyboardDefinition.numericKeyboard)
