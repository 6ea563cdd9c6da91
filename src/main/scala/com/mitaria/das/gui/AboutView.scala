/*
 * Fills the three labels of an about view. The application name and the GUI version are fixed
 * values, taken from the specs and from the build's project and SCM info. The core version comes
 * from the model's stream. Subclasses supply the specs and the labels, and `subscribeToModel`
 * connects them.
 */
package com.mitaria.das.gui

import java.util.Date

import com.mitaria.das.dasPo._
import com.mitaria.das.protobuf._
import com.mitaria.das.specs.DASSpecs
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIElements.StringLabel
import info.td.common.ui.UIElements.UIMessageLabel
import info.td.common.ui.UIMessage
import reflectproject.{HgInfo, ReflectProject}
import rx.lang.scala.Observable

abstract class AboutView {
  protected def specs: DASSpecs

  protected def labelAppName:    StringLabel
  protected def labelGuiVersion: StringLabel
  protected def labelCoreVersion: UIMessageLabel

  def subscribeToModel(model: AboutModel)(implicit schedulerProvider: SchedulerProvider) {
    labelAppName.subscribeToStrings(Observable.just(specs.applicationName))
    labelGuiVersion.subscribeToStrings(Observable.just(AboutView.versionString(ApplicationVersion(
      applicationName = ReflectProject.name,
      version = ReflectProject.version,
      buildDate = ReflectProject.buildDate.getTime,
      scmVersion = HgInfo.version))))
    // The warning is emitted first, and `++` appends the model's messages after it. The label
    // therefore shows "not available" until the core version source emits.
    labelCoreVersion.subscribeToMessages(Observable.just(info.td.common.ui.UIMessage.warning(t("not available"))) ++ versionUIMessagesSource(model), schedulerProvider)
  }

  private def versionUIMessagesSource(model: AboutModel): Observable[UIMessage] =
    // A `Success` becomes an info message with the formatted version. A `Failure` drops its
    // exception and becomes a fixed error message.
    model.coreVersionSource.map(_.map(AboutView.versionString).map(UIMessage.info(_)).getOrElse(UIMessage.error(t("Error retrieving version"))))
}

object AboutView {
  private[gui] def versionString(version: ApplicationVersion): String =
    // The build date is held as epoch milliseconds, so it is wrapped back in a `Date` for the
    // `{2,date}` placeholder.
    tcf("about_nameVersionBuildDateScm", "{0} {1} built on {2,date} ({3})", version.applicationName, version.version, new Date(version.buildDate), version.scmVersion)
}
