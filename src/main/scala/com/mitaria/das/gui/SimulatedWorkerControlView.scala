/*
 * Declares an empty abstract class with no members.
 */
package com.mitaria.das.gui

abstract class SimulatedWorkerControlView
