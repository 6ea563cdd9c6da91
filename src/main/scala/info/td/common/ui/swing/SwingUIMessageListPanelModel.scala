/*
 * Case-class Model whose only state is an Observable of UIMessage values.
 */
package info.td.common.ui.swing

import info.td.common.ui._
import info.td.mv._
import rx.lang.scala.Observable

case class SwingUIMessageListPanelModel(uiMessagesSource: Observable[UIMessage]) extends Model
