package com.mitaria.mmd.gui.swing

import com.mitaria.mmd.communication.testingserver.SkokanPacketHandlerSpecs
import com.mitaria.mmd.specs.SkokanSpecs

/**
 * Entry point using the Skokan specs and packet handler specs.
 */
object SkokanMeasurementMain extends MeasurementMain(SkokanSpecs, new SkokanPacketHandlerSpecs)
