/*
 * Pairs a cache key with a per-index value lookup.
 */
package info.td.scalaplot.plotparts

case class HeightMapColumn[CacheKey](key:CacheKey, values:Int=>Double)
