/*
 * Keeps a stack of earlier axis ranges for zoom undo: the most recently remembered setting is
 * returned and removed first.
 */
package info.td.scalaplot.plotcontroller

import info.td.scalaplot.DataRange

class ZoomHistory() {
  /**
   * Newest first, so prepending and taking the head are both constant time.
   */
  private var zoomHistory = List[ZoomSetting]()

  def rememberZoom(axisXDataRange: DataRange, axisYDataRange: DataRange) {
    zoomHistory ::= ZoomSetting(axisXDataRange, axisYDataRange)
  }

  def deleteZoomHistory() {
    zoomHistory = List[ZoomSetting]()
  }

  def canUndoZoom = !zoomHistory.isEmpty

  def getAndForgetLastZoom: Option[ZoomSetting] = {
    zoomHistory match {
      case head :: tail =>
        zoomHistory = tail
        Some(head)
      // An empty history yields None and stays empty.
      case _ => None
    }
  }
}
