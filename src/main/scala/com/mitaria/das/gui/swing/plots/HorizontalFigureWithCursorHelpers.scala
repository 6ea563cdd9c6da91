/*
 * Pure helpers that choose which x-axis DataRange a cursor plot shows and which sample index
 * intervals still need fetching. computeUpdatedDataRange picks the online (measurement) or offline
 * rule. Both keep the visible range while the slightly shifted cursor lies inside it; otherwise
 * they set a window of width displayLastMetersInDisplayUnits either at the right edge or centered
 * on the cursor. A positive domainDistanceStep gives an ascending window, and zero or a negative
 * step gives one whose left bound exceeds its right. computeDataToRequest works apart on
 * ByOneRange indices.
 */
package com.mitaria.das.gui.swing.plots

import info.td.scalaplot.DataRange

object HorizontalFigureWithCursorHelpers {

  /**
   * Tells the offline rule whether the update came from new data, which leaves the view alone, or
   * from anything else, which may move it.
   */
  sealed abstract class WhatHasChanged

  case object DataHasChanged extends WhatHasChanged
  case object CursorHasChanged extends WhatHasChanged

  private def computeUpdatedDataRangeMeasurement(xAtRightEdge: Double, visibleAxisXDataRange: DataRange, domainDistanceStep: Double, displayLastMetersInDisplayUnits: Double, cursorPosition: Double): DataRange = {
    // used in online mode only
    // shift the cursor minimally to the left
    val stableCursorPosition = cursorPosition - displayLastMetersInDisplayUnits / 10000
    // Subtracting from NaN keeps NaN, so a missing cursor is caught here and online mode shows the
    // latest window: step 1, xAtRightEdge 250 and width 100 give DataRange(150, 250).
    if(stableCursorPosition.isNaN) {
      // ensure that zero-distance data is visible
      if(domainDistanceStep > 0) {
        val xDataRangeRight = math.max(xAtRightEdge, 0.0)
        val xDataRangeLeft = xDataRangeRight - displayLastMetersInDisplayUnits
        DataRange(xDataRangeLeft, xDataRangeRight)
      } else {
        val xDataRangeRight = math.min(xAtRightEdge, 0.0)
        val xDataRangeLeft = xDataRangeRight + displayLastMetersInDisplayUnits
        DataRange(xDataRangeLeft, xDataRangeRight)
      }
    } else {
      if (visibleAxisXDataRange.contains(stableCursorPosition)) {
        // do not change the visible data range
        visibleAxisXDataRange
      } else {
        // cursor jumped out of view, must update
        if(domainDistanceStep > 0) {
          // The right bound also reaches the cursor, so a cursor past the data edge drags the
          // window with it.
          val xDataRangeRight = math.max(xAtRightEdge, 0.0).max(stableCursorPosition)
          val xDataRangeLeft = xDataRangeRight - displayLastMetersInDisplayUnits
          val rightMostRange = DataRange(xDataRangeLeft, xDataRangeRight)
          // Happens when the cursor lies left of the window ending at the right edge: with step 1,
          // xAtRightEdge 250, width 100 and stable cursor 50, [150, 250] misses 50, so the range
          // (0, 100) centered on it is used.
          if (!rightMostRange.contains(stableCursorPosition)) {
            // still not fitting
            // center visible range around the cursor
            dataRangeCenteredAround(stableCursorPosition, domainDistanceStep, displayLastMetersInDisplayUnits)
          } else {
            rightMostRange
          }
        } else {
          val xDataRangeRight = math.min(xAtRightEdge, 0.0).min(stableCursorPosition)
          val xDataRangeLeft = xDataRangeRight + displayLastMetersInDisplayUnits
          val rightMostRange = DataRange(xDataRangeLeft, xDataRangeRight)
          if (!rightMostRange.contains(stableCursorPosition)) {
            dataRangeCenteredAround(stableCursorPosition, domainDistanceStep, displayLastMetersInDisplayUnits)
          } else {
            rightMostRange
          }
        }
      }
    }
  }

  /**
   * Window of width displayLastMetersInDisplayUnits with x in its middle; for a non-positive step
   * the bounds are swapped, so x 50 and width 100 give (0, 100) or (100, 0).
   */
  def dataRangeCenteredAround(x: Double, domainDistanceStep: Double, displayLastMetersInDisplayUnits: Double): DataRange = {
    if(domainDistanceStep > 0) {
      DataRange(x - displayLastMetersInDisplayUnits/2, x + displayLastMetersInDisplayUnits/2)
    } else {
      DataRange(x + displayLastMetersInDisplayUnits/2, x - displayLastMetersInDisplayUnits/2)
    }
  }

  private def computeUpdatedDataRangeOffline(xAtRightEdge: Double, visibleAxisXDataRange: DataRange, domainDistanceStep: Double,  displayLastMetersInDisplayUnits: Double, cursorPosition: Double, whatHasChanged: WhatHasChanged): DataRange = {
    whatHasChanged match {
      // New data alone never scrolls the offline view; only cursor changes can move it.
      case DataHasChanged =>
        // do not update the range in this callback
        visibleAxisXDataRange
      case _ =>
        val stableCursorPosition = cursorPosition - displayLastMetersInDisplayUnits / 10000
        // Unlike online mode, a missing cursor keeps the current view instead of jumping to the
        // right edge.
        if (stableCursorPosition.isNaN) {
          // do nothing
          visibleAxisXDataRange
        } else {
          if (visibleAxisXDataRange.contains(stableCursorPosition)) {
            // do not change the visible data range
            visibleAxisXDataRange
          } else {
            // cursor jumped out of view, must update
            if(domainDistanceStep > 0) {
              val xDataRangeRight = math.max(xAtRightEdge, 0.0).max(stableCursorPosition)
              val xDataRangeLeft = xDataRangeRight - displayLastMetersInDisplayUnits
              val rightMostRange = DataRange(xDataRangeLeft, xDataRangeRight)
              if (!rightMostRange.contains(stableCursorPosition)) {
                // still not fitting
                // center visible range around the cursor
                dataRangeCenteredAround(stableCursorPosition, domainDistanceStep, displayLastMetersInDisplayUnits)
              } else {
                rightMostRange
              }
            } else {
              val xDataRangeRight = math.min(xAtRightEdge, 0.0).min(stableCursorPosition)
              val xDataRangeLeft = xDataRangeRight + displayLastMetersInDisplayUnits
              val rightMostRange = DataRange(xDataRangeLeft, xDataRangeRight)
              if (!rightMostRange.contains(stableCursorPosition)) {
                dataRangeCenteredAround(stableCursorPosition, domainDistanceStep, displayLastMetersInDisplayUnits)
              } else {
                rightMostRange
              }
            }
          }
        }
    }
  }

  def computeUpdatedDataRange(xAtRightEdge: Double, visibleAxisXDataRange: DataRange, domainDistanceStep: Double, displayLastMetersInDisplayUnits: Double, cursorPosition: Double, whatHasChanged: WhatHasChanged, isOffline: Boolean):DataRange = {
    if(isOffline) {
      computeUpdatedDataRangeOffline(
        xAtRightEdge,
        visibleAxisXDataRange, domainDistanceStep,
        displayLastMetersInDisplayUnits,
        cursorPosition,
        whatHasChanged
      )
    } else {
      computeUpdatedDataRangeMeasurement(
        xAtRightEdge,
        visibleAxisXDataRange, domainDistanceStep,
        displayLastMetersInDisplayUnits,
        cursorPosition
      )
    }
  }

  /**
   * Compute intervals to be requested. Everything of the visible range (limited to maximumSamples)
   * that lies outside of our buffered data is requested; empty intervals are dropped.
   */
  def computeDataToRequest(bufferedRange: ByOneRange, visibleRange: ByOneRange, maximumSamples: Int): Seq[ByOneRange] = {
    val visibleRangeStart = visibleRange.start
    // Caps the request at maximumSamples from the visible start, so visible [0, 5000) with 1000
    // samples ends at 1000.
    val visibleRangeUntil = visibleRange.until.min(visibleRangeStart + maximumSamples)
    val maybeLeftPart = if(visibleRangeStart < bufferedRange.start) {
      Seq(ByOneRange(visibleRangeStart, visibleRangeUntil.min(bufferedRange.start)))
    } else {
      Seq.empty
    }
    val maybeRightPart = if(visibleRangeUntil > bufferedRange.until) {
       // Starts after the buffer, but no earlier than maximumSamples before the capped end and no
       // earlier than the visible start: buffered [100, 200), visible [50, 300) and cap 1000 give
       // [200, 300), besides the left part [50, 100).
       Seq(ByOneRange(bufferedRange.until.max(visibleRangeUntil - maximumSamples).max(visibleRangeStart), visibleRangeUntil))
    } else {
      Seq.empty
    }
    // Zero-length or inverted pieces have length 0 and are dropped, so a fully buffered view
    // yields an empty Seq.
    return (maybeLeftPart ++ maybeRightPart).filter(_.length > 0)
  }
}
