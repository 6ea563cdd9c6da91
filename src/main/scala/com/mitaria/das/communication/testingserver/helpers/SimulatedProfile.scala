/*
 * Pairs a profile's points with their distances from a reference profile and the extreme-distance
 * points.
 */
package com.mitaria.das.communication.testingserver.helpers

import com.mitaria.das.protobuf.{XYValues, XYZTriplet}

case class SimulatedProfile(profile: XYValues,
                            profileDistances: Seq[Double],
                            minimum: XYZTriplet,
                            maximum: XYZTriplet)
