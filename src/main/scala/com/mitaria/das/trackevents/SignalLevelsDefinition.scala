/*
 * Sorts a numeric value into a band from 0 to 3 against six thresholds, and maps a signed level
 * back to its threshold.
 */
package com.mitaria.das.trackevents

import com.typesafe.scalalogging.Logger
import org.slf4j.LoggerFactory

case class SignalLevelsDefinition(negative3: Double, negative2: Double, negative1: Double, positive1: Double, positive2: Double, positive3: Double) {
  /**
   * Lower bounds are exclusive and upper bounds inclusive, and both sides give the same unsigned
   * level: with thresholds -3,-2,-1,1,2,3, the value -2.5 gives 2, 1 gives 0 and 2.5 gives 2.
   */
  def levelFor(value: Double): Int =
    if(value < negative3)
      3
    else if (value < negative2)
      2
    else if (value < negative1)
      1
    else if(value <= positive1)
      0
    else if(value <= positive2)
      1
    else if(value <= positive3)
      2
    else
      3

  /**
   * Level 0, and anything outside -3 to 3, logs an error and returns NaN.
   */
  def valueFor(level: Int): Double = level match {
    case -3 => negative3
    case -2 => negative2
    case -1 => negative1
    case 1 => positive1
    case 2 => positive2
    case 3 => positive3
    case _ =>
      Logger(LoggerFactory.getLogger(getClass.getName)).error(s"Invalid value in valueFor: $level")
      Double.NaN
  }
}
