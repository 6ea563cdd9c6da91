/*
 * Requests an auto-calibration, sent as a start-measurement command with fixed user info.
 */
package com.mitaria.das.communication.measurement

case object StartAutoCalibration extends StartMeasurementRequest
