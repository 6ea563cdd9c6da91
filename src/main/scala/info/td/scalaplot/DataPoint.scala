package info.td.scalaplot

/**
 * A point in data coordinates; either value may be NaN where the data has a gap.
 */
case class DataPoint(x: Double, y: Double)
