package info.td.scalaplot

import info.td.scalaplot.utils.MathUtils._

/**
 * AbstractRange: 
 * - ordinate screen coordinates (y) start from top with 0 and increase downwards.
 *   => minimum value paints near the top
 * - in this case range may be 'descending' e.g. minimum (top y coordinate position) 100px and maximum (bottom y-coordinate position) 0px
 * 
 * As a rule of thumb:
 * - assume screen ranges to maybe be 'descending'
 * - but data point ranges are ALWAYS 'ascending'
 * 
 */
abstract class AbstractRange {
  def minimum: Double
  def maximum: Double
  
  /**
   * Every derived range is built through this, so results keep the subclass of this.
   */
  def newInstance(minimum: Double, maximum: Double): AbstractRange
  
  //TODO rename to width()
  def length: Double = maximum - minimum
  
  /**
   * Equal bounds count as ascending, so zero-length ranges take the ascending branches.
   */
  def isAscending: Boolean = minimum <= maximum
  
  /**
   * valid data range does not contain NaN/Infinity
   * as a convention, lengh 0 ranges are OK
   */
  def isValidDataRange: Boolean = {
    !minimum.isNaN() && !minimum.isInfinity && !maximum.isNaN() && !maximum.isInfinity
  }
  
  def union(other: AbstractRange): AbstractRange = {
    if (isAscending) {
      newInstance(
          minimumWithNaNs(minimum, other.minimum),
          maximumWithNaNs(maximum, other.maximum))
    } else {
      // Descending bounds grow outward by keeping the larger minimum and the smaller maximum.
      unionDescending(other)
    }
  }
  def union(other: Double): AbstractRange = {
    if (isAscending) {
      newInstance(
          minimumWithNaNs(minimum, other),
          maximumWithNaNs(maximum, other))
    } else {
      // Mirrors the ascending case so a descending range grows outward, not inward.
      newInstance(
          maximumWithNaNs(minimum, other),
          minimumWithNaNs(maximum, other))
    }
  }  
  
  def unionDescending(other: AbstractRange): AbstractRange = {
    newInstance(
        maximumWithNaNs(minimum, other.minimum),
        minimumWithNaNs(maximum, other.maximum))
  }

  
  /**
   * Both ends are inclusive whichever way the range runs.
   */
  def contains(value: Double): Boolean = {
    if (isAscending) {
      value >= minimum && value <= maximum
    } else {
      value >= maximum && value <= minimum
    }
  }
  
  def translatePositionToPositionOn(value: Double, anotherRange: AbstractRange): Double = {
    // Needs no orientation branch: 5 on 0..10 mapped onto 100..0 gives 50.
    val ratio = (value - minimum) / (maximum - minimum)
    ratio * (anotherRange.maximum - anotherRange.minimum) + anotherRange.minimum    
  } 
  
  def center: Double = (maximum + minimum) / 2
  
  /**
   * Reflects about the center: on 0..10, 3 becomes 7.
   */
  def symmetricValue(value: Double) = 2 * center - value
  
  //TODO return subclass of ValueRange?    
  def map(f: (Double) => Double): AbstractRange = newInstance(f(minimum), f(maximum))
    
  def expandToNearestTenth(): AbstractRange = {
    // Takes abs because a descending range has a negative length.
    val exponent = decadicExponent(this.length.abs)
    // Rounds at one power of ten below the length's decadic exponent.
    val multiplier = Math.pow(10, exponent - 1)

    if (isAscending) {
        newInstance(
          java.lang.Math.floor(minimum / multiplier) * multiplier, 
          Math.ceil(maximum / multiplier) * multiplier)
    } else {
        newInstance(
          java.lang.Math.ceil(minimum / multiplier) * multiplier, 
          Math.floor(maximum / multiplier) * multiplier)        
    }
  }
  
  /**
   * 1st param: amount to expand
   * same amount will be added to maximum, subtracted from minimum
   * (the other way round for descending ranges)
   */
  def expandBy(amount: Double): AbstractRange = {
      if (isAscending) {
        newInstance(minimum - amount, maximum + amount)
      } else {
        // For example, 100..0 expanded by 5 becomes 105..-5.
        newInstance(minimum + amount, maximum - amount)        
      }
  }

}
