/*
 * Launches the shared measurement application with the MMD specs and MMD packet handler specs.
 */
package com.mitaria.mmd.gui.swing

import com.mitaria.mmd.communication.testingserver.MMDPacketHandlerSpecs
import com.mitaria.mmd.specs.MMDSpecs

object MMDMeasurementMain extends MeasurementMain(MMDSpecs, new MMDPacketHandlerSpecs)
