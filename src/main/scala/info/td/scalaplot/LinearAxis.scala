package info.td.scalaplot

/**
 * Maps the start of the screen range to the data minimum and the end to the data maximum.
 */
trait LinearAxis extends Axis {
  protected var cachedK: Double = 1.0
  protected var cachedQ: Double = 0.0

  /**
   * Zero-length screen or data range would divide by zero, so both fall back to the identity
   * mapping (K=1, Q=0).
   */
  override def updateCachedConstants() {
    if (screenRange.length != 0.0 && dataRange.length != 0.0) {
      cachedK = dataRange.length / screenRange.length
      cachedQ = dataRange.minimum - cachedK * screenRange.minimum
    }
    else {
      cachedK = 1.0
      cachedQ = 0.0
    }
  }

  override def dataValue(screenValue: Double): Double = {
    cachedK * screenValue + cachedQ
  }

  override def screenValue(dataValue: Double): Double = {
    (dataValue - cachedQ) / cachedK
  }
}
