/*
 * Update result that stores its own modified flag and carries messages, which aggregateResults
 * forwards unchanged.
 */
package com.mitaria.das.gui.dataupdater

import info.td.common.ui.UIMessage
import com.mitaria.das.protobuf.SignalKey

case class DataUpdated(
    signalKey : SignalKey,
    override val wasDataModified : Boolean,
    messages : Seq[UIMessage] )
extends UpdateResult
