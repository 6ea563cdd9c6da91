package com.mitaria.das

import com.typesafe.scalalogging.LazyLogging
import info.td.common.ui.swing.ButtonSwingBridge
import info.td.common.ui.swing.JFrameHelpers
import info.td.common.ui.swing.SwingHelpers
import info.td.common.ui.swing.UIMessageSwingBridge
import info.td.common.rx.NonFailingSubscribeErrorHandler
import java.awt.Dialog.ModalityType
import java.awt.Dimension
import java.io._
import java.net._
import javax.swing._

object SingleInstanceCheck extends LazyLogging {
	// strong reference so garbage collector does not clean it up:
	var socket: ServerSocket = null

	/**
	 * The bound socket is the lock: it stays open while the process runs, so a second instance
	 * cannot bind this loopback port.
	 */
	def check(port: Int) {
		try {
			// bind to localhost only, so we don't get "port already used" like errors when
			// somebody else has already used that port on a public interface.
			socket = new ServerSocket(port, 1, InetAddress.getByAddress(Array[Byte](127, 0, 0, 1)))
		} catch {
			// Any IOException from binding counts as another instance, not only a port already in
			// use.
			case e: IOException =>
				// already running - inform user, then quit:

				logger.error(s"Other instance detected (port $port), informing user and quitting.")

				val quitButton = new ButtonSwingBridge(dasPo.t("Quit"))

				val infoArea = UIMessageSwingBridge.textAreaWithStaticString(dasPo.t("It seems that another instance of the measurement or calibration application is already running.\n\nOnly one instance is allowed at a time."))

				val panel = new JPanel(new net.miginfocom.swing.MigLayout("fillX, wrap", "[grow, fill]", "[grow, fill][][]"))
				panel.add(infoArea.component)
				panel.add(new JSeparator)
				panel.add(quitButton.component)

				val dialog = new JDialog(null: java.awt.Window, ModalityType.APPLICATION_MODAL) with JFrameHelpers
				dialog.getContentPane.add(panel)
				dialog.getRootPane.setDefaultButton(quitButton.component.asInstanceOf[JButton])

				dialog.closeOnEscape()
				dialog.setSize(new Dimension(600, 400))

				open(quitButton, dialog)
		}
	}

	private def open(quitButton: ButtonSwingBridge, dialog: JDialog with JFrameHelpers) {
		quitButton.clicks.subscribe((x: Unit) => {
			dialog.close()
		}, NonFailingSubscribeErrorHandler)

		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE)
		SwingHelpers.setLocationToCursor(dialog)
		// This blocks until the dialog closes, because it is application-modal.
		dialog.setVisible(true)
		// Reached however the dialog closed (Quit, Escape or the window button), so the process
		// always exits with status 0.
		System.exit(0)
	}
}
