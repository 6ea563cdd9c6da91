/*
 * Base of the requests that the core state component turns into start or re-evaluate command
 * packets.
 */
package com.mitaria.das.communication.measurement

abstract class StartMeasurementRequest
