package com.mitaria.das.communication.measurement

import com.mitaria.das.protobuf.DomainDistanceStep
import com.typesafe.scalalogging.Logger

case class DomainDistanceSteps(steps: Seq[DomainDistanceStep]) {
  /**
   * An unknown domain logs an error and falls back to a step of 1.
   */
  def findDistanceStep(domain: String, logger: Logger): Double = {
    steps.find { _.domain == domain }.map { _.step }.getOrElse {
      logger.error(s"No domain distance step found for domain $domain")
      1d
    }
  }

  def orientation: Int = if (steps.exists { _.step < 0 }) -1 else 1

  def dataIndex(domain: String, distance: Double, logger: Logger): Int = {
    // Truncates and clamps at 0, so distance 1.2 with step 0.5 gives index 2. The hair added keeps an index's own
    // distance on its index: with a step of 0.02, 29 * 0.02 / 0.02 is 28.999999999999996.
    math.max((distance / findDistanceStep(domain, logger) + 1e-9).toInt, 0)
  }

  def distance(domain: String, dataIndex: Long, logger: Logger): Double = {
    findDistanceStep(domain, logger) * dataIndex
  }
}
