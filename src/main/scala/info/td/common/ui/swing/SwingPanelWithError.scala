/*
 * Shows an error to the user in a read-only text pane with three levels of detail and a button
 * that copies the error's stack trace to the system clipboard. At first the pane lists only the
 * messages of UserError causes in the error's causal chain. The radio buttons swap in a freshly
 * built document: every cause's message, or the full stack trace. Each document starts from the
 * same base with two named styles, "big" and "emphasized".
 */
package info.td.common.ui.swing

import java.awt._
import java.awt.event._
import javax.swing._
import javax.swing.text._

import com.typesafe.scalalogging.LazyLogging
import info.td.common.exceptions.ExceptionHelpers._
import net.miginfocom.swing.MigLayout
import info.td.common.i18n.tc

class SwingPanelWithError(error: Throwable) extends JPanel with LazyLogging {

  private def defaultDocument() = {
    val doc = new DefaultStyledDocument()
    val base = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE)
    val emphasized = doc.addStyle("emphasized", base)
    StyleConstants.setBold(emphasized, true)
    val big = doc.addStyle("big", base)
    StyleConstants.setBold(big, true)
    // The size is scaled and then truncated, so a 12-point font becomes 14 (14.4 cut down).
    StyleConstants.setFontSize(big, (StyleConstants.getFontSize(big) * 1.2).toInt)
    doc
  }

  private def noDetailsDocument() = {
    val doc = defaultDocument()
    val big = doc.getStyle("big")
    // With no UserError in the chain, the loop below inserts nothing, so the pane stays blank and
    // only this warning records it.
    if (error.causalList.find{_.isInstanceOf[info.td.common.exceptions.UserError]}.isEmpty) {
      logger.warn("no UserError in chain : {}", error.toString)
    }
    for (e <- error.causalList if e.isInstanceOf[info.td.common.exceptions.UserError]) {
      doc.insertString(doc.getLength, e.getLocalizedMessage + "\n", big)
    }
    doc
  }

  private def detailsDocument() = {
    val doc = defaultDocument()
    val big = doc.getStyle("big")
    val emphasized = doc.getStyle("emphasized")
    for (e <- error.causalList) {
      // UserError causes get the large style and all other causes get the bold style, so
      // user-facing messages stand out among technical ones.
      doc.insertString(doc.getLength, e.getLocalizedMessage + "\n", if(e.isUserError) big else emphasized)
    }
    doc
  }

  private def allDetailsDocument() = {
    val doc = defaultDocument()
    doc.insertString(doc.getLength, error.stackTraceString, StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE))
    doc
  }

  val textPane = new JTextPane(noDetailsDocument())

  private def create() {
    textPane.setEditable(false)

    val textScrollPane = new JScrollPane(textPane)
    textScrollPane.setPreferredSize(new Dimension(600, 185))

    // Because `document` is by-name, each click builds a new document instead of reusing one made
    // earlier.
    def detailsRadioButton(label: String, document: => DefaultStyledDocument) = {
      val button = new JRadioButton(label)
      button.addActionListener(new ActionListener() {
        override def actionPerformed(e: ActionEvent) {
          textPane.setDocument(document)
        }
      })
      button
    }

    val buttonNoDetails = detailsRadioButton(tc("errorDialog")("No details"), noDetailsDocument())
    val buttonDetails = detailsRadioButton(tc("errorDialog")("Details"), detailsDocument())
    val buttonAllDetails = detailsRadioButton(tc("errorDialog")("All details"), allDetailsDocument())
    val detailsGroup = new ButtonGroup()
    detailsGroup.add(buttonNoDetails)
    detailsGroup.add(buttonDetails)
    detailsGroup.add(buttonAllDetails)
    buttonNoDetails.setSelected(true)

    val buttonCopyToClipboard = new JButton(tc("errorDialog")("Copy to clipboard"))
    buttonCopyToClipboard.addActionListener(new ActionListener() {
      override def actionPerformed(e: ActionEvent) {
        val c = Toolkit.getDefaultToolkit.getSystemClipboard
        val data = new java.awt.datatransfer.StringSelection(error.stackTraceString)
        c.setContents(data, data)
      }
    })

    // The first three columns hold the radio buttons and the growing fourth pushes the copy button
    // right, while the text row takes the spare height.
    setLayout(new MigLayout("insets 0, fill", "[][][][grow]", "[grow][]"))
    add(textScrollPane, "span, growx, growy, wrap")
    add(buttonNoDetails)
    add(buttonDetails)
    add(buttonAllDetails)
    add(buttonCopyToClipboard, "alignx right")
  }

  // This call must come after `textPane` is initialised, because `create` configures it.
  create()

}
