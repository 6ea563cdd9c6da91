/*
 * Produces simulated profiles by a profile index, where subclasses supply the actual computation
 * and a fallback. Low-resolution profiles are memoised twice: a one-entry memo of the last index,
 * then an LRU cache of up to 1000 entries. Full-resolution profiles are recomputed on every call.
 * profileDistances compares a profile with a reference point by point and records the points of
 * smallest and largest distance.
 */
package com.mitaria.das.communication.testingserver.helpers

import com.mitaria.das.protobuf.{XYPair, XYValues, XYZTriplet}
import com.twitter.util.ImmutableLRU
import com.typesafe.scalalogging.LazyLogging

import scala.util.Random

abstract class SimulatedProfilesComputer(randomSeed: Int,
                                         numberOfPoints: Int,
                                         numberOfPointsLowResolution: Int) extends LazyLogging {

  val randomGenerator = new Random(randomSeed)
  /**
   * A var because ImmutableLRU never changes in place: each put returns a new cache, which must be
   * stored back here.
   */
  var profilesCache = ImmutableLRU[Int, SimulatedProfile](1000)

  def computeProfile(numberOfPoints: Int, index: Int): SimulatedProfile

  def fallbackProfile: SimulatedProfile

  /**
   * The low-resolution profile last looked up: the iso signal reads a profile point by point, and each look-up in
   * profilesCache builds a new cache.
   */
  private var lastLowResolution: Option[(Int, SimulatedProfile)] = None

  def getLowResolution(index: Int): SimulatedProfile = {
    try {
      // Looks in the one-entry memo first, then the LRU cache, and computes on a miss. Only the
      // value from get is used.
      val lowResolutionProfile = lastLowResolution.collect { case (`index`, profile) => profile }.orElse(profilesCache.get(index)._1).getOrElse {
        val profile = computeProfile(numberOfPointsLowResolution, index)
        // The put's first result, an evicted key if any, is not needed.
        val (_, newCacheAfterPut) = profilesCache + (index -> profile)
        profilesCache = newCacheAfterPut
        profile
      }
      lastLowResolution = Some(index -> lowResolutionProfile)
      lowResolutionProfile
    } catch {
      // Any failure, including one from computeProfile, is logged and yields fallbackProfile. The
      // memo and cache stay as they were.
      case exc: Throwable =>
        logger.error("An error in simulated getLowResolution", exc)
        fallbackProfile
    }
  }

  /**
   * Not cached, so each call pays the full computation.
   */
  def getFullResolution(index: Int): SimulatedProfile = {
    computeProfile(numberOfPoints, index)
  }

  def profileDistances(profile: XYValues, referenceProfile: XYValues): SimulatedProfile = {
    var min = XYZTriplet(0, 0, Double.MaxValue)
    var max = XYZTriplet(0, 0, Double.MinValue)

    // zip stops at the shorter list. With no pairs, min and max keep their starting z of MaxValue
    // and MinValue. Example: point (3,4) against reference (0,1) gives 5 − 1 = 4.
    val distances = profile.xyValues.zip(referenceProfile.xyValues).map {
      case (pointProto: XYPair, referencePointProto: XYPair) =>
        val (x1, y1, x2, y2) = (pointProto.x, pointProto.y, referencePointProto.x, referencePointProto.y)
        // difference of the two points' distances from the origin
        val simplePolarDistance = Math.sqrt(x1 * x1 + y1 * y1) - Math.sqrt(x2 * x2 + y2 * y2)
        // Strict comparisons keep the first point when distances tie.
        if (simplePolarDistance < min.z) {
          min = XYZTriplet(x1, y1, simplePolarDistance)
        }
        if (simplePolarDistance > max.z) {
          max = XYZTriplet(x1, y1, simplePolarDistance)
        }
        simplePolarDistance
    }
    SimulatedProfile(profile, distances, min, max)
  }
}
