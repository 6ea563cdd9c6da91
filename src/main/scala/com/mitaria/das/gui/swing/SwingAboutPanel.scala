/*
 * Lays out the about screen as two columns, a caption beside a read-only text field for each of
 * the three values.
 */
package com.mitaria.das.gui.swing

import javax.swing.{JLabel, JPanel}

import com.mitaria.das.dasPo
import com.mitaria.das.gui.AboutView
import com.mitaria.das.specs.DASSpecs
import info.td.common.ui.swing.UIMessageSwingBridge
import net.miginfocom.swing.MigLayout

/**
 * The application name, the GUI's version and the core's version, as AboutView fills them.
 */
class SwingAboutPanel(protected val specs: DASSpecs) extends AboutView {
  /**
   * Protected, so the AboutView side can fill these fields.
   */
  protected val labelAppName = UIMessageSwingBridge.textField()
  protected val labelGuiVersion = UIMessageSwingBridge.textField()
  protected val labelCoreVersion = UIMessageSwingBridge.textField()

  def mainPanel(): JPanel = {
    // fillX stretches the panel horizontally only. wrap 2 starts a new row after each caption and
    // field, and the second column grows.
    val panel = new JPanel(new MigLayout("fillX, wrap 2", "[][grow, fill]"))
    panel.add(new JLabel(dasPo.t("Application")))
    panel.add(labelAppName.component)
    panel.add(new JLabel(dasPo.t("GUI version")))
    panel.add(labelGuiVersion.component)
    panel.add(new JLabel(dasPo.t("Core version")))
    panel.add(labelCoreVersion.component)
    // Not editable, so the user can still select and copy the versions but cannot change them.
    Seq(labelAppName, labelGuiVersion, labelCoreVersion).foreach(_.textComponent.setEditable(false))
    panel
  }
}
