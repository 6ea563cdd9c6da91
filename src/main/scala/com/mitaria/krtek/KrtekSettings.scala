/*
 * Declares the Krtek application's configuration on top of the shared DAS settings, binding each
 * string key to a typed property such as a TCP connection, URL, string or boolean flag.
 */
package com.mitaria.krtek

import com.mitaria.das.DASSettings
import com.mitaria.das.specs.DASSpecs

class KrtekSettings(specs: DASSpecs) extends DASSettings(specs) {

  val connectToOfflineCore = tcpConnectionSettingsProperty("connect.to.offline.core")
  val cameraSource = stringProperty("camera.source")
  val cameraURL = urlProperty("camera.url")
  val externalImageViewer = stringProperty("external.image.viewer")
  val isRewriteButtonEnabled = booleanProperty("is.rewrite.button.enabled")
  val isTTDSelectionEnabled = booleanProperty("is.ttd.selection.enabled")
}
