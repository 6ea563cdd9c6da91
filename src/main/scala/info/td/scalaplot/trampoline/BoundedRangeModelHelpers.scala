/*
 * Extends Swing's BoundedRangeModel implicitly with offset shifting clamped to the model's legal
 * range.
 */
package info.td.scalaplot.trampoline

import javax.swing.BoundedRangeModel

trait BoundedRangeModelHelpers {

  implicit class BoundedRangeModelWrapper(boundedRangeModel: BoundedRangeModel) {
    /**
     * Sums in Long so a large offset cannot overflow Int; value 5, offset 10, minimum 0, maximum
     * 10, extent 2 gives 8.
     */
    def valueWithSafelyAddedOffset(offset: Int) =
      (boundedRangeModel.getValue.toLong + offset)
        .max(boundedRangeModel.getMinimum)
        .min(boundedRangeModel.getMaximum.toLong - boundedRangeModel.getExtent).toInt

    def setValueWithSafelyAddedOffset(offset: Int) =
      boundedRangeModel.setValue(valueWithSafelyAddedOffset(offset))
  }

}
