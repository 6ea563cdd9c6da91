package com.mitaria

import java.util.Date

import com.mitaria.das.protobuf._

package object das extends CommonDASPackageObject {
  /**
   * Loaded on first access, not when the package object is initialised.
   */
  lazy val dasPo = loadPo("DAS", new DASPo(_))
  implicit lazy val measurementCorePo = loadPo("MeasurementCore", new MeasurementCorePo(_))

  def logIdent(version: ApplicationVersion, protobufVersion: String, message: String): Unit = {
    logger.info(s"$message: ${version.applicationName} ${version.version} (${version.scmVersion}), build date ${new Date(version.buildDate)}, protobuf version $protobufVersion, it is ${new Date}")
  }

  /**
    * High- and low-resolution versions of a signal share the same SignalKey: the 'LowResolution' suffix,
    * if present, is stripped from the signal ID.
    */
  def maybeDropLowResolutionSuffix(signalKey: SignalKey): SignalKey = {
    val lowResolutionSuffix = "LowResolution"
    if (signalKey.signalID.endsWith(lowResolutionSuffix)) {
      // For example, "SpeedLowResolution" becomes "Speed"; the check is case-sensitive and strips
      // one suffix only.
      signalKey.copy(signalID = signalKey.signalID.dropRight(lowResolutionSuffix.length))
    }
    else signalKey
  }
}
