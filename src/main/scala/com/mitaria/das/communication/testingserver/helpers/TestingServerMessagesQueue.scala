/*
 * Collects UI messages as MessageFromCore records stamped with the scheduler provider's current
 * time. A plain error string is first wrapped as an error UIMessage. The queue keeps every push
 * until clearQueue empties it.
 */
package com.mitaria.das.communication.testingserver.helpers

import com.mitaria.das.protobuf.MessageFromCore.Severity
import com.mitaria.das.protobuf.MessageFromCore
import com.mitaria.das.communication.testingserver.helpers.TestingServerHelpers.localizableMessage
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage

class TestingServerMessagesQueue(schedulerProvider: SchedulerProvider) {
  /**
   * ::= prepends, so the list and queuedMessagesFromCore are newest first.
   */
  private var queuedMessages: List[MessageFromCore] = List()

  def queuedMessagesFromCore: Seq[MessageFromCore] = queuedMessages

  def pushErrorMessage(message: String): Unit = pushUIMessage(UIMessage.error(message))

  def pushUIMessage(message: UIMessage): Unit = {
    queuedMessages ::= MessageFromCore(
      schedulerProvider.now(),
      message.messageType match {
        case UIMessage.Info => Severity.info
        case UIMessage.Warning => Severity.warning
        case _: UIMessage.Error => Severity.error
      },
      localizableMessage(message.string),
      Some(localizableMessage(s"For the service personnel: ${message.string}")))
  }

  def clearQueue(): Unit = queuedMessages = List()
}
