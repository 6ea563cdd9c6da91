/*
 * A check box enables or disables a file chooser, and the two are combined into an optional string
 * parameter stored under id. Unchecked, the parameter is an empty path. Checked with a readable
 * file of the extension, it is the file's canonical path. Otherwise the result is None. load and
 * save keep the checked state and the chooser's state in Preferences under keys derived from id.
 */
package com.mitaria.das.gui.swing.measurement

import java.io.File
import java.util.prefs.Preferences
import javax.swing.JCheckBox
import javax.swing.filechooser.FileNameExtensionFilter

import com.mitaria.common.gui.swing.{CheckBoxSource, FileChooser}
import com.mitaria.das.gui.swing.trackevents.HasMaybeParameterSource
import com.mitaria.das.trackevents.StringTrackEventParameter
import info.td.common.file.FileUtils
import rx.lang.scala.Observable

/**
 * An optional file of the given extension, kept in the user info's custom data as its path under
 * the id; unchecked, the path is empty. A checked box without a readable file is not valid.
 */
class FileChoosePanel(id: String, label: String, fileTypeDescription: String, extension: String) extends HasMaybeParameterSource {
  val checkBox = new JCheckBox(label)

  /**
   * The chooser gets the same predicate that maybeParameterSource uses for validation.
   */
  val chooser = new FileChooser(FileChoosePanel.isReadableFileWithExtension(_, extension))
  chooser.chooser.setFileFilter(new FileNameExtensionFilter(fileTypeDescription, extension))

  private val isCheckedSource = new CheckBoxSource(checkBox).isCheckedSource
  chooser.subscribeEnabledTo(isCheckedSource)

  def maybeParameterSource: Observable[Option[StringTrackEventParameter]] =
    // combineLatest emits nothing until both the check box and the chooser have emitted at least
    // once.
    isCheckedSource.combineLatestWith(chooser.fileSource) { (isChecked, file) =>
      if (!isChecked) Some(StringTrackEventParameter(id, ""))
      else if (FileChoosePanel.isReadableFileWithExtension(file, extension)) Some(StringTrackEventParameter(id, FileUtils.safeCanonicalPath(file)))
      else None
    }

  def load(preferences: Preferences): Unit = {
    // For an id "Route", the key is "Route.checked"; a missing key means unchecked.
    checkBox.setSelected(preferences.getBoolean(id + ".checked", false))
    chooser.load(id, preferences)
  }

  def save(preferences: Preferences): Unit = {
    preferences.putBoolean(id + ".checked", checkBox.isSelected)
    chooser.save(id, preferences)
  }
}

object FileChoosePanel {
  def isReadableFileWithExtension(file: File, extension: String): Boolean =
    // The extension check ignores case, e.g. "CSV" accepts "track.csv"; isFile rejects directories
    // and missing files.
    file.isFile && file.canRead && file.getName.toLowerCase.endsWith("." + extension.toLowerCase)
}
