/*
 * Maps between data values and screen coordinates linearly, with the screen ends swapped so that
 * data run opposite to the screen direction.
 */
package info.td.scalaplot

/**
 * Используется для отображения данных в экранных координатах на оси Y, в п.к., где 0 внизу.
 */
trait MirroredLinearAxis extends Axis {
  protected var cachedK: Double = 1.0
  protected var cachedQ: Double = 0.0

  override def updateCachedConstants() {
    // Zero-length ranges fall back to K = 1 and Q = 0, which makes both mappings the identity.
    if (screenRange.length != 0.0 && dataRange.length != 0.0) {
      val mirroredScreenRange = DataRange(screenRange.maximum, screenRange.minimum)
      cachedK = dataRange.length / mirroredScreenRange.length
      cachedQ = cachedK * mirroredScreenRange.maximum - dataRange.maximum
    }
    else {
      cachedK = 1.0
      cachedQ = 0.0
    }
  }

  /**
   * This is the inverse of screenValue, and both use K and Q as they were at the last
   * updateCachedConstants call.
   */
  override def dataValue(screenValue: Double): Double = {
    cachedK * screenValue - cachedQ
  }

  override def screenValue(dataValue: Double): Double = {
    (dataValue + cachedQ) / cachedK
  }
}
