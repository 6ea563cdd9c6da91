package com.mitaria.das.gui.swing.plots

import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.gui.dataupdater.{BadSignalType, DASDataUpdater, DataUpdated, SignalNotFound, UpdateResult}
import com.mitaria.das.protobuf.{SignalDataType, SignalKey}
import com.mitaria.das.specs.DisplayUnit
import info.td.scalaplot.DataPoint

/**
 * Shows the newest sample of an XY signal: the newest profile of an XY plots signal, or the newest point of an XY
 * or XYZ values signal (z is not shown). The values are converted from SI to the plot's units.
 */
abstract class DASXYDataUpdater(val signalKey: SignalKey, dataProvider: DASXYPlotPartDataProvider,
                                xUnitToDataTransform: DisplayUnit, yUnitToDataTransform: DisplayUnit)(paintLock: AnyRef)
  extends DASDataUpdater {

  private def dataPoint(x: Double, y: Double) =
    DataPoint(xUnitToDataTransform.toDisplayValue(x), yUnitToDataTransform.toDisplayValue(y))

  protected def updateFromData(signalDataCollection: SignalDataCollection): UpdateResult =
    signalDataCollection.signalDataCollection.find(_.signalKey == signalKey) match {
      case None => SignalNotFound(signalKey)
      case Some(signalData) =>
        val maybeNewestPoints = signalData.signalDataType match {
          case SignalDataType.xyPlots => Right(signalData.xyPlots.lastOption.map(_.xyValues.map(pair => dataPoint(pair.x, pair.y))))
          case SignalDataType.xyValues => Right(signalData.xyValues.lastOption.map(pair => Seq(dataPoint(pair.x, pair.y))))
          case SignalDataType.xyzValues => Right(signalData.xyzValues.lastOption.map(triplet => Seq(dataPoint(triplet.x, triplet.y))))
          case actual => Left(BadSignalType(signalKey, Set(SignalDataType.xyPlots, SignalDataType.xyValues, SignalDataType.xyzValues), actual))
        }
        maybeNewestPoints match {
          case Left(badSignalType) => badSignalType
          case Right(maybePoints) =>
            maybePoints.foreach(points => paintLock.synchronized(dataProvider.setPoints(points)))
            DataUpdated(signalKey, wasDataModified = maybePoints.nonEmpty, messages = Seq.empty)
        }
    }

  def onCompleted(): Unit = dataProvider.onCompleted()
}
