package com.mitaria.das.gui.swing.plots

import java.awt.Color

import com.mitaria.das.specs.DisplayUnit
import info.td.common.rx.RxHelpers._
import info.td.scalaplot.plotparts.{HorizontalTextBox, HorizontalTextBoxPlotPartDataProvider}
import info.td.scalaplot.utils.{RichStringWithBackground, SolidRectangleBackground}
import rx.lang.scala.{Observable, Subject}

/**
 * Cursor data provider converts cursor position updates into a text box
 * shown by the plot.
 */
class HorizontalCursorDataProvider(xUnit: DisplayUnit) extends HorizontalTextBoxPlotPartDataProvider {

  override def textBoxes: Seq[HorizontalTextBox] = _textBoxes
  private var _textBoxes: Seq[HorizontalTextBox] = Seq.empty

  /**
   * Cursor position in display units.
   */
  def cursorPosition: Double = _cursorPosition
  /**
   * Stays NaN until the first position arrives; the helpers treat NaN as no cursor.
   */
  private var _cursorPosition: Double = Double.NaN

  /**
   * Cursor position in SI units (unscaled).
   */
  def cursorPositionSI = {
    xUnit.toSIValue(cursorPosition)
  }

  private val xPositionSubject = Subject[Double]() // stream of cursor position in SI units

  /**
   * Repeated positions are dropped, so an unchanged cursor fires no update. State is set in
   * doOnEach before subscribers see the event. share runs these side effects once per item for all
   * subscribers.
   */
  val changedSource: Observable[Unit] = xPositionSubject
    .distinctUntilChanged
    .doOnEach { xPositionSI =>
      // Stored in display units; the text box is placed at this value.
      _cursorPosition = xUnit.toDisplayValue(xPositionSI)
      _textBoxes = Seq(HorizontalTextBox(
        new RichStringWithBackground(
          "",
          SolidRectangleBackground(Color.BLUE)
        ),
        cursorPosition
      ))
    }.map(Unit => ())
    .share

  def subscribeToModel(xPositionSource: Observable[Double]): Unit = {
    xPositionSource.subscribeToSubject(xPositionSubject)
  }
}
