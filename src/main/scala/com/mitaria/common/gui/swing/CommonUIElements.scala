/*
 * Builds common UI pieces with labels from dasPo: a spinner icon loaded once, a directory-only
 * file chooser button, and a refresh button showing both icon and text.
 */
package com.mitaria.common.gui.swing

import javax.swing.JFileChooser

import com.mitaria.das._
import info.td.common.ui.swing.FileChooserSwingBridge.FileChooserAction
import info.td.common.ui.swing.{ButtonSwingBridge, FileChooserSwingBridge, SwingHelpers}

object CommonUIElements {

  val spinnerIcon = SwingHelpers.imageIcon("/icons/spinner.gif")

  /**
   * Each call builds a new chooser bridge and hands the given actions on as varargs.
   */
  def reEvaluateFileButton(fileChooserActions: FileChooserAction*): FileChooserSwingBridge =
    new FileChooserSwingBridge(dasPo.tc("MainScreenButton", "Re-evaluate"), dasPo.t("Select a folder with data to re-evaluate"), JFileChooser.DIRECTORIES_ONLY, fileChooserActions: _*)

  def refreshButton: ButtonSwingBridge = {
    val b = new ButtonSwingBridge(dasPo.t("Refresh"), SwingHelpers.imageIcon("/icons/refresh.png"))
    b.displayIconAndText()
    b
  }
}
