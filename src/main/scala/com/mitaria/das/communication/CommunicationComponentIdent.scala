/*
 * Identifies this side to the core: the single outgoing packet carries our Ident, and the core's
 * Ident reply is checked for a matching protobuf version. On a match, the core's application
 * version goes into an AsyncSubject that backs both versionSource and the connected UI message; a
 * failure errors that subject instead.
 */
package com.mitaria.das.communication

import com.mitaria.das.protobuf.{Ident, ApplicationVersion, MessageCodes}
import com.mitaria.das.{dasPo, logIdent}
import rx.lang.scala.Observable
import info.td.common.ui.UIMessage
import info.td.common.exceptions.UserError
import scala.util.{Try, Success, Failure}
import rx.lang.scala.subjects.AsyncSubject

private[mitaria] abstract class CommunicationComponentIdent(ident: Ident, packetDeserializer: ProtobufMessagePacketDeserializer) extends CoreCommunicationComponent(packetDeserializer) {

  import info.td.common.exceptions.ExceptionHelpers._

  def versionSource: Observable[ApplicationVersion] = versionSubject

  /**
  * Emits a single packet carrying our ''Ident'', sent to the Core to identify ourselves.
  */
  override val outgoingPacketsSource = Observable.just(new SentPacket(this,new ProtobufMessagePacket(MessageCodes.mc_Ident.id, ident.toByteArray), super.packetDeserializer))

  /**
   * An AsyncSubject emits only its last value, and only once completed, so subscribers, whether
   * early or late, get the core's version right after a successful Ident.
   */
  private val versionSubject = AsyncSubject[ApplicationVersion]()

  override def processIncomingPacket(request: ProtobufMessagePacket, response: ProtobufMessagePacket): Try[Unit] = {
    (response.messageCode match {
      case messageCode if MessageCodes.mc_Ident.id == messageCode =>
        packetDeserializer.parseOrFail(response, new Ident)((receivedIdent: Ident) => {
          logIdent(receivedIdent.applicationVersion, receivedIdent.protobufVersion.toString, "Connected to a core")
          if (receivedIdent.protobufVersion != ident.protobufVersion)
            Failure(new DASCoreCommunicationError(dasPo.tf("Error communicating with the {0}: Incompatible versions, GUI supports version {1}, core supports version {2}", coreName, ident.protobufVersion, receivedIdent.protobufVersion)))
          else {
            // The onCompleted call that follows is required, since without it the AsyncSubject
            // would never release the version.
            versionSubject.onNext(receivedIdent.applicationVersion)
            versionSubject.onCompleted()
            Success()
          }
        })
      case _ =>
        handleUnexpectedResponse(response)
    }).mapFailure(new DASCoreCommunicationError(s"An error has occurred while processing Ident response", _))
      .doWithFailure((error: Throwable) => {
        // A failure from either branch, such as a version mismatch, ends here and ends both
        // derived streams with a UserError wrapping the cause.
        versionSubject.onError(new UserError(dasPo.tf("A program error has occurred while communicating with the {0}. Please contact the software supplier.", coreName), error))
      })
  }

  override def uiMessagesSource: Observable[UIMessage] = {
    versionSubject.map(version => UIMessage.info(dasPo.tf("Connected to {0} {1}", version.applicationName, version.version)))
  }
}
