/*
 * Carries the export panel's message stream to the code that hosts the view.
 */
package com.mitaria.das.gui.swing.mainscreen

import info.td.common.ui.UIMessage
import info.td.mv.ViewSources
import rx.lang.scala.Observable

case class ExportLogsPanelViewSources(
  uiMessagesSource: Observable[UIMessage]
) extends ViewSources
