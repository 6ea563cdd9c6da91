package com.mitaria.common.gui.swing

import java.io.File
import java.util.prefs.Preferences
import javax.swing.JFileChooser

import info.td.common.file.FileUtils
import info.td.common.rx.RxHelpers
import info.td.common.ui.swing.{ButtonSwingBridge, SwingHelpers, UIMessageSwingBridge}
import rx.lang.scala.Observable
import rx.lang.scala.subjects.PublishSubject

import scala.util.Try

/** A UI element that lets user to choose a file.
  * It consists of a text box with the current file path, and a button which opens a file chooser dialog box.
  * isFileValidFunction is used to validate the current value of the file name currently in the edit box. */
class FileChooser(isFileValidFunction: File ⇒ Boolean) extends WithErrorIndication {
  /**
   * The dialog opens here. It moves to the parent of each chosen file, so the next dialog starts
   * in the same folder.
   */
  private var initialDirectory = new File(".")

  val pathBox = UIMessageSwingBridge.textFieldWithStaticString(FileUtils.safeCanonicalPath(initialDirectory))
  pathBox.textComponent.setEditable(false) // User is supposed to use the Button to change the pathBox
  pathBox.component.setBorder(SwingHelpers.lineBorder())

  val button = new ButtonSwingBridge(" ... ")
  val chooser = new JFileChooser();
  private val loadedFiles = PublishSubject[File]()

  def errorIndicationComponent = pathBox.textComponent

  def setInitialDirectory(directory: File): Unit = initialDirectory = directory

  /** Loads previously-saved (using the method [[save]]) state from Java Preferences. */
  def load(id: String, preferences: Preferences): Unit = Try(preferences.get(id, "")).foreach { text ⇒
    // The text change is posted to the event dispatch thread, so load may be called from any
    // thread.
    SwingHelpers.invokeOnEDT {
      pathBox.textComponent.setText(text)
      loadedFiles.onNext(new File(text))
    }
  }

  /** Saves current state of the UI element to Javva Preferences with the given string id. */
  def save(id: String, preferences: Preferences): Unit = preferences.put(id, getPath())

  /** To be called from the code that creates the UI to inject external dependencies */
  def subscribeEnabledTo(enabledSource: Observable[Boolean]): Unit = {
    enabledSource.subscribe { isEnabled: Boolean ⇒
      pathBox.component.setEnabled(isEnabled)
      button.component.setEnabled(isEnabled)
    }
  }

  /** Returns currently entered path to file. */
  def getPath(): String = pathBox.textComponent.getText()

  /** Source of files. First value is emitted immediately based on the contents of the edit box.
    * Further values are emitted every time "..." button is clicked and a file is selected in the file chooser dialog.
    */
  val fileSource: Observable[File] =
    // `defer` reads the path box at subscription for the first file; paths loaded later are
    // emitted through loadedFiles.
    // `++` binds looser than the calls below, so each subscriber gets its own initial file, outside
    // `share` and the validity check.
    Observable.defer(Observable.just(new File(getPath()))) ++
    button.clicks.flatMap { _ ⇒
      chooser.setCurrentDirectory(initialDirectory)
      // Cancelling or an error emits nothing.
      if (JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(null)) {
        // getParentFile is null for a root, and then the previous directory is kept.
        Option(chooser.getSelectedFile.getParentFile).foreach(initialDirectory = _)
        Observable.just(chooser.getSelectedFile)
      } else Observable.empty
    }
    .merge(loadedFiles)
    .share
    .doOnEach(file ⇒ setErrorIndication(!isFileValidFunction(file)))

  // Subscribes in the constructor, so the shared stream stays connected and each emitted file's
  // canonical path is fed to pathBox.
  pathBox.subscribeToStrings(fileSource.map(FileUtils.safeCanonicalPath))(RxHelpers.productionSchedulerProvider)
}
