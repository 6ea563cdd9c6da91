package com.mitaria.das.gui.swing.plots

import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.gui.dataupdater.{DataUpdated, UpdateResult, DASDataUpdater}
import scala.util.Left
import scala.util.Right

import com.mitaria.das.protobuf.SignalKey
import info.td.scalaplot.plotparts.{HorizontalTextBoxAlignment, HorizontalTextBox, HorizontalTextBoxPlotPartDataProvider}
import info.td.scalaplot.VerticalAlignment
import info.td.scalaplot.utils.RichStringWithBackground
import com.mitaria.das.specs.DisplayUnit
import com.mitaria.das.{DisplayUnitsPo, TrackEventPo}
import rx.lang.scala.Subject
import com.mitaria.das.gui.swing.SwingTrackEvent

/**
 * A text box plot part data provider which plots track events as annotations in text box plot parts.
 *
 * A track event has a `sampleIndex` field which identifies the data sample it annotates. The track event's x value in
 * the plot is constant and calculated only once, when the corresponding [[HorizontalTextBox]] is built, as
 * `sampleIndex` * `xStep`. This is implemented by:
 *   - keeping a list of text boxes generated from the visible track events received so far and returning them all
 *     from `textBoxes`.
 *   - adding new track event text boxes to the list when they are created and notifying `dataUpdatesSource` subscribers.
 *
 * @param signalKey see [[DASPlotPartDataProvider]]
 * @param xStep see [[DASPlotPartDataProvider]]
 * @param xUnit see [[DASPlotPartDataProvider]]
 * @param trackEventPo see [[DASPlotPartDataProvider]]
 * @param displayUnitsPo see [[DASPlotPartDataProvider]]
 */
abstract class DASTrackEventTextBoxesDataProvider(val signalKey: SignalKey, xStep: Double, xUnit: DisplayUnit,
                                                  trackEventPo: TrackEventPo, displayUnitsPo: DisplayUnitsPo)
    extends HorizontalTextBoxPlotPartDataProvider with DASDataUpdater with DASPlotPartDataProvider {

  private var textBoxesHolder: List[HorizontalTextBox] = Nil
  override def textBoxes = textBoxesHolder

  // offer information for consistent track event alignment
  private var numberOfAddedBoxes = 0
  private val alignmentPositions = Array(5, 30, 55) // per 3 boxes

  /**
   * Boxes are only ever added, never removed or deduplicated, so `textBoxes` grows with every
   * visible track event received.
   */
  def addTextBox(text: RichStringWithBackground, xDataValue: Double) {
    // The slot is picked before the counter is incremented, cycling through 5, 30, 55: the fifth
    // box (count 4) gets 4 % 3 = 1, which is 30. This staggers neighbouring annotations.
    val verticalAlignment = new HorizontalTextBoxAlignment(VerticalAlignment.bottom,
      alignmentPositions(numberOfAddedBoxes % alignmentPositions.length))
    numberOfAddedBoxes += 1
    // x is converted to display units once, here. Boxes already built keep their position.
    // Prepending puts the newest box first.
    textBoxesHolder = HorizontalTextBox(text, xUnit.toDisplayValue(xDataValue), verticalAlignment) :: textBoxesHolder
    // Emits once per added box, so a collection with n visible events notifies subscribers n
    // times.
    dataUpdatesSubject.onNext(true)
  }

  private val dataUpdatesSubject = Subject[Boolean]()
  override def dataUpdatesSource = dataUpdatesSubject

  protected def updateFromData(signalDataCollection: SignalDataCollection): UpdateResult = {
    signalDataCollection.trackEvents(signalKey) match {
      case Left(updateResult) => updateResult
      case Right(trackEvents) =>
        trackEvents.filter(_.visibility).foreach { trackEvent =>
          // For example, with xStep 0.5 and sampleIndex 40 this gives 20.0, which is still in data
          // units.
          val position = xStep * trackEvent.sampleIndex
          addTextBox(SwingTrackEvent.richString(trackEvent, trackEventPo, displayUnitsPo), position)
        }
        // This is true whenever any events arrived, even if all are invisible and no box was
        // added.
        DataUpdated(signalKey, wasDataModified = trackEvents.nonEmpty, messages = Seq.empty)
    }
  }

  /**
   * Under the Rx contract, subscribers get no further notifications after completion, even if more
   * boxes are added.
   */
  def onCompleted() {
    dataUpdatesSubject.onCompleted()
  }
}
