/*
 * Base type for the camera source choices matched in KrtekSpecs.
 */
package com.mitaria.krtek.specs

abstract class CameraSourceSpec
