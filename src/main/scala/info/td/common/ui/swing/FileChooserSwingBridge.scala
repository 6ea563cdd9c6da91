/*
 * Turns clicks on a button into a stream of chosen files. Each subscription to fileSource adds an
 * action listener to the component, and each click opens a new JFileChooser with the given title
 * and selection mode. Every action's beforeOpenAction runs, in the order given, before the dialog
 * shows; afterOpenAction runs only when the user approves, and then the selected files are
 * emitted. State kept between opens lives in the action objects, so order matters: a
 * RememberLastDirectoryAction listed after a SetInitialDirectoryAction overrides it once it has a
 * remembered directory.
 */
package info.td.common.ui.swing

import java.awt.event.{ActionEvent, ActionListener}
import java.io.File
import javax.swing._

import info.td.common.ui.UIElements.FileChooser
import info.td.common.ui.swing.FileChooserSwingBridge._
import rx.lang.scala.Observable

object FileChooserSwingBridge {

  /**
   * Both hooks default to doing nothing, so subclasses override only the phase they need.
   */
  abstract class FileChooserAction {
    def beforeOpenAction(chooser: JFileChooser): Unit = {}

    def afterOpenAction(chooser: JFileChooser): Unit = {}
  }

  object SetMultiSelectionAction extends FileChooserAction {
    override def beforeOpenAction(chooser: JFileChooser): Unit = {
      chooser.setMultiSelectionEnabled(true)
    }
  }

  class SetInitialDirectoryAction extends FileChooserAction{
    /**
     * Starts as the working directory. Each value from the subscribed Observable replaces it, and
     * the latest one is applied on every open.
     */
    private var maybeInitialDirectory : Option[File] = Some(new File("."))

    def subscribeInitialDirectoryTo(initialDirectorySource : Observable[File]): Unit = {
      initialDirectorySource.subscribe{ directory: File =>
        maybeInitialDirectory = Some(directory)
      }
    }

    override def beforeOpenAction(chooser: JFileChooser): Unit = {
      maybeInitialDirectory.foreach(chooser.setCurrentDirectory)
    }

    override def afterOpenAction(chooser: JFileChooser): Unit = {}
  }

  class RememberLastDirectoryAction extends FileChooserAction {
    /**
     * Nothing until a selection is approved, so an initial directory set before this one holds.
     */
    private var maybeInitialDirectory: Option[File] = None

    override def beforeOpenAction(chooser: JFileChooser): Unit = {
      maybeInitialDirectory.foreach(chooser.setCurrentDirectory)
    }

    override def afterOpenAction(chooser: JFileChooser): Unit = {
      // In directory-only mode the selection is a directory; remember its parent
      maybeInitialDirectory = Some(
        if (chooser.isDirectorySelectionEnabled && !chooser.isFileSelectionEnabled)
          chooser.getSelectedFile.getParentFile
        else
          chooser.getSelectedFile)
    }
  }

}

class FileChooserSwingBridge private (val component : AbstractButton, selectDialogTitle : String, fileSelectionMode : Int,
                                      chooserActions : FileChooserAction*)
  extends FileChooser {

  def this(buttonTitle : String, selectDialogTitle : String, fileSelectionMode : Int, chooserActions : FileChooserAction*) =
    this(new JButton(buttonTitle), selectDialogTitle, fileSelectionMode, chooserActions : _ *)

  override def setEnabled(enabled: Boolean): Unit = {component.setEnabled(enabled)}

  /**
   * Cold Observable: each subscriber registers its own listener, so with two subscribers one click
   * opens two dialogs.
   */
  lazy val fileSource : Observable[Seq[File]] = Observable(
    (subscriber) => {
      val listener = new ActionListener {
        override def actionPerformed(e: ActionEvent): Unit = {
          val chooser = new JFileChooser
          chooser.setDialogTitle(selectDialogTitle)
          chooser.setFileSelectionMode(fileSelectionMode)
          chooser.setAcceptAllFileFilterUsed(false)

          chooserActions.foreach{_.beforeOpenAction(chooser)}
          // With a null parent the dialog has no owner window. Cancel or error emits nothing, and
          // the remembering actions keep their old state.
          if(JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(null)) {
            chooserActions.foreach{_.afterOpenAction(chooser)}
            val files =
              // With multi-selection enabled, for example by SetMultiSelectionAction, all chosen
              // files are emitted; otherwise a one-element Seq is.
              if(chooser.isMultiSelectionEnabled)
                chooser.getSelectedFiles.toSeq
              else
                Seq(chooser.getSelectedFile)
            subscriber.onNext(files)
          }
        }
      }
      component.addActionListener(listener)
      // Unsubscribing detaches the listener, so later clicks stop opening dialogs for that
      // subscriber.
      subscriber.add{component.removeActionListener(listener)}
    }
  )
}
