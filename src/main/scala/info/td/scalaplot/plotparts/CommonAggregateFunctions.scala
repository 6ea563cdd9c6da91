/*
 * Curried reducers: each takes a value lookup, then an index range, and reduces the values at
 * those indices to one Double. Only takeFirst and takeMinimum are public.
 */
package info.td.scalaplot.plotparts

import scala.collection.immutable.Range

object CommonAggregateFunctions {

  val takeFirst: (Int=>Double) => Range => Double = heightMapColumnValues => dataIndices =>  heightMapColumnValues(dataIndices.head)

  val takeMinimum: (Int=>Double) => Range => Double = heightMapColumnValues => dataIndices => {
    // The range must be non-empty, since head is read first.
    var minimum = heightMapColumnValues(dataIndices.head)
    dataIndices.foreach{index => val v = heightMapColumnValues(index); if (v < minimum) minimum = v}
    minimum
  }
  private val takeMaximum: (Int=>Double) => Range => Double = heightMapColumnValues => dataIndices => {
    var maximum = heightMapColumnValues(dataIndices.head)
    dataIndices.foreach{index => val v = heightMapColumnValues(index); if (v > maximum) maximum = v}
    maximum
  }
  private val takeAverage: (Int=>Double) => Range => Double = heightMapColumnValues => dataIndices => {
    var sum = 0.0
    dataIndices.foreach{index => sum += heightMapColumnValues(index)}
    // An empty range gives 0.0 / 0, which is NaN; values 2 and 4 give 3.0.
    sum / dataIndices.size
  }

}
