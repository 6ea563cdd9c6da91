/*
 * Immutable set of the five pick-info display flags, filled in by PickInfoActions.settings.
 */
package info.td.scalaplot.figure

case class PickInfoSettings(drawPicker: Boolean,
                            drawPickerPosition: Boolean,
                            highlightPoint: Boolean,
                            drawPickValue: Boolean,
                            alsoDisplayXValue: Boolean)
