/*
 * Maps data to screen through the natural logarithm, with the screen ends swapped. K spreads the
 * data range's log-width over the screen span, and Q shifts the result.
 */
package info.td.scalaplot

/**
 * Используется для отображения логарифмических данных в экранных координатах на оси Y, в п.к., где 0 внизу.
 */
trait MirroredLogAxis extends Axis {
  protected var cachedK: Double = 1.0
  protected var cachedQ: Double = 0.0

  override def updateCachedConstants() {
    if (screenRange.length != 0.0 && dataRange.length != 0.0) {
      val mirroredScreenRange = DataRange(screenRange.maximum, screenRange.minimum)
      // Data bounds of zero or below give infinite or NaN logarithms.
      cachedK = mirroredScreenRange.length / (math.log(dataRange.maximum) - math.log(dataRange.minimum))
      // Q is chosen so that the data minimum maps onto the minimum of the swapped screen range.
      cachedQ = mirroredScreenRange.minimum - cachedK * math.log(dataRange.minimum)
    }
    else {
      // With this fallback, screen = ln(data), which is not the identity.
      cachedK = 1.0
      cachedQ = 0.0
    }
  }

  override def dataValue(screenValue: Double): Double = {
    math.exp((screenValue - cachedQ) / cachedK)
  }

  override def screenValue(dataValue: Double): Double = {
    cachedK * math.log(dataValue) + cachedQ
  }
}
