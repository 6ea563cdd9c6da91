/*
 * Maps a travelled distance to kilometrage as (distance - correction) * orientation.
 * initFromUserInfo and changeKilometrage reset both values, and kilometrageCorrection shifts only
 * the correction.
 */
package com.mitaria.das.communication.measurementtestingserver

import com.mitaria.das.protobuf.UserInfo
import com.typesafe.scalalogging.LazyLogging

/**
  * Converts a travelled distance to kilometrage using an orientation and a correction offset
  */
private class KilometrageComputer extends LazyLogging {

  private var kmOrientation = 1.0
  private var kmCorrection  = 0.0

  def changeKilometrage(currentKm: Double, newKm: Double, newOrientation: Double): Unit = {
    this.kmOrientation = newOrientation
    // Chosen so that distance currentKm maps to newKm. For example, currentKm 0, newKm 100 and
    // orientation -1 give correction 100, so distance 10 yields 90.
    this.kmCorrection = currentKm - (newKm * newOrientation)
  }

  def kilometrageCorrection(offset: Double): Unit = {
    this.kmCorrection -= offset * this.kmOrientation
  }

  def initFromUserInfo(userInfo: UserInfo): Unit = {
    val startKm = userInfo.startKm
    val orientation = userInfo.kilometrage match {
      case -1 => -1.0
      case 1 => 1.0
      // Any other value falls back to increasing kilometrage.
      case value =>
        logger.warn(s"initFromUserInfo: expected kilometrage -1 or 1, but `$value` found")
        1.0
    }
    changeKilometrage(currentKm = 0.0, newKm = startKm, newOrientation = orientation)
  }

  def kmFromDistance(distance: Double): Double = {
    (distance - this.kmCorrection) * this.kmOrientation
  }
}
