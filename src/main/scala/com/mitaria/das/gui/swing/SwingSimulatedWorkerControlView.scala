/*
 * Holds the controls of the simulated core: a speed spinner and two radio-button groups. The
 * simulated core reads their current values through the functions in viewSources on every call. A
 * key dispatcher registered for the whole program shows or hides the window whenever
 * KeyboardShortcuts.hiddenControlMenu is pressed, whatever component has focus.
 */
package com.mitaria.das.gui.swing

import java.awt.event.KeyEvent
import java.awt.{KeyEventDispatcher, KeyboardFocusManager}
import javax.swing._

import com.mitaria.common.gui.swing.RadioButtons
import com.mitaria.das.dasPo
import com.mitaria.das.communication.testingserver.{BatteryStatus, SpeedWarning}
import com.mitaria.das.gui.{SimulatedWorkerControlView, SimulatedWorkerControlViewSources}
import net.miginfocom.swing.MigLayout

/**
 * The hidden control of the simulated core: its speed (m/s), battery status and speed warning, in a
 * window that KeyboardShortcuts.hiddenControlMenu shows and hides anywhere in the program. The
 * simulated core reads the values through viewSources whenever it needs them.
 */
class SwingSimulatedWorkerControlView(initialSpeed: Double) extends SimulatedWorkerControlView {
  /**
   * Speed from 0 to 100 in steps of 1; SpinnerNumberModel throws IllegalArgumentException if
   * initialSpeed lies outside that range.
   */
  private val speedModel = new SpinnerNumberModel(initialSpeed, 0.0, 100.0, 1.0)
  private val batteryStatusButtons = new RadioButtons(BatteryStatus.members.map(_.uiMessage.string), 0)
  private val speedWarningButtons = new RadioButtons(SpeedWarning.members.map(_.uiMessage.string), 0)

  /**
   * `max 0` turns a negative selected index into the first member, so a function always returns a
   * member.
   */
  val viewSources = SimulatedWorkerControlViewSources(
    () => speedModel.getNumber.doubleValue,
    () => BatteryStatus.members(batteryStatusButtons.selectedIndex max 0),
    () => SpeedWarning.members(speedWarningButtons.selectedIndex max 0))

  /**
   * Lazy, so the window is built only the first time the shortcut is pressed.
   */
  private lazy val frame = {
    val panel = new JPanel(new MigLayout("wrap 2", "[][grow, fill]"))
    panel.add(new JLabel(dasPo.t("Speed [m/s]")))
    panel.add(new JSpinner(speedModel))
    panel.add(new JLabel(dasPo.t("Battery")))
    panel.add(batteryStatusButtons.inAPanel())
    panel.add(new JLabel(dasPo.t("Speed warning")))
    panel.add(speedWarningButtons.inAPanel())
    val frame = new JFrame(dasPo.t("Simulated core"))
    frame.getContentPane.add(panel)
    frame.pack()
    frame
  }

  KeyboardFocusManager.getCurrentKeyboardFocusManager.addKeyEventDispatcher(new KeyEventDispatcher {
    def dispatchKeyEvent(event: KeyEvent): Boolean =
      // Only key presses of the shortcut match. Returning true consumes the event so no component
      // gets it; every other event passes on unchanged.
      if (event.getID == KeyEvent.KEY_PRESSED && KeyStroke.getKeyStrokeForEvent(event) == KeyboardShortcuts.hiddenControlMenu) {
        frame.setVisible(!frame.isVisible)
        true
      } else false
  })
}
