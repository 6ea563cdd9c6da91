/*
 * Camera source holding the URL read from settings when the source is url.
 */
package com.mitaria.krtek.specs

import java.net.URL

case class CameraSourceURL(url: URL) extends CameraSourceSpec
