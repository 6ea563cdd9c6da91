package info.td.scalaplot

/**
 * A range of data values; the twin of ScreenRange. The range operations are narrowed so that
 * their results stay DataRanges.
 */
case class DataRange(override val minimum: Double, override val maximum: Double) extends AbstractRange {
  override def newInstance(minimum: Double, maximum: Double) = {
    new DataRange(minimum, maximum)
  }

  override def union(other: AbstractRange): DataRange = super.union(other).asInstanceOf[DataRange]

  override def union(other: Double): DataRange = super.union(other).asInstanceOf[DataRange]

  override def expandToNearestTenth(): DataRange = super.expandToNearestTenth().asInstanceOf[DataRange]

  override def expandBy(amount: Double): DataRange = super.expandBy(amount).asInstanceOf[DataRange]
}

object DataRange {
  /**
   * No data: both bounds NaN, so isValidDataRange is false and union takes the other range.
   */
  val invalid = DataRange(Double.NaN, Double.NaN)
}
