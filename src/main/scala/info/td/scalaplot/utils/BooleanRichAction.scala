package info.td.scalaplot.utils

/**
 * Passes a no-op action to RichAction.
 */
class BooleanRichAction(title: String) extends RichAction(title, {}) {
}
