package com.mitaria.das.communication.measurement

import java.util.Date
import scala.language.reflectiveCalls
import scala.reflect.ClassTag
import scala.util.{Success, Try}
import info.td.common.exceptions.ExceptionHelpers.TryWrapper
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import rx.lang.scala.Observable
import rx.lang.scala.Subject
import rx.lang.scala.subjects.ReplaySubject
import com.typesafe.scalalogging.LazyLogging

import com.mitaria.das.dasPo
import com.mitaria.das.communication.{CoreCommunicationComponent, DASCoreCommunicationError, ProtobufMessagePacket, ProtobufMessagePacketDeserializer, SentPacket}
import com.mitaria.das.protobuf._
import com.mitaria.das.specs.DASSpecs

object CommunicationComponentCoreState {
	// Core state

	sealed abstract class CoreState {
		/**
		 * True only for Measuring; MeasurementStarting and MeasurementStopping count as not
		 * started.
		 */
		def isMeasurementStarted : Boolean = this match {
			case _ : Measuring => true
			case _ => false
		}

		/**
		 * True only while the core reports ReEvaluating, not for any other state.
		 */
		def isReEvaluating : Boolean = this match {
			case _ : ReEvaluating => true
			case _ => false
		}

		/** Timestamp of the state set by core (core's clock) */
		def timestamp : Date
	}

	/**
	 * First state reported while the core starts up; it shows a formatted "booting" message in the
	 * UI.
	 */
	case class Booting(timestamp : Date) extends CoreState

	/** Devices are in the stand-by mode and can be moved to the measuring mode (to the HWUp state). */
	case class HWStandby(timestamp : Date) extends CoreState

	/** Devices are getting ready for measuring. */
	case class HWStarting(timestamp : Date) extends CoreState

	/** Devices are ready for a measurement to be started. */
	case class HWUp(timestamp : Date) extends CoreState

	/** Devices are going back from HWUp to the stand-by mode. */
	case class HWStopping(timestamp : Date) extends CoreState

	/**
	 * Final state after GettingReadyToQuit.
	 */
	case class ReadyToQuit(timestamp : Date) extends CoreState

	/**
	 * Reported between the start command and the Measuring state, which carries measurement info.
	 */
	case class MeasurementStarting(timestamp : Date) extends CoreState

	/**
	 * The timestamp and mode come from CoreStateMeasuring; info and model are filled only after
	 * ResponseMeasurementInfo arrives.
	 */
	case class Measuring(timestamp : Date,
		measurementMode : MeasurementMode.EnumVal,
		measurementInfo : ResponseMeasurementInfo,
		measurementModel : MeasurementModel) extends CoreState
	{
		/**
		 * Built on first access and then kept, since measurementInfo does not change for this
		 * instance.
		 */
		lazy val domainDistanceSteps = DomainDistanceSteps(measurementInfo.domainDistanceSteps)
		def measurementStateSource : Observable[MeasurementState.EnumVal] = measurementModel.measurementStateSource
	}

	/**
	 * A new instance is emitted for every status, so progressInfo updates reach subscribers.
	 */
	case class ReEvaluating(timestamp : Date, reEvaluateFilename : String,
		progressInfo : LocalizableMessage) extends CoreState

	case class MeasurementStopping(timestamp : Date) extends CoreState

	case class GettingReadyToQuit(timestamp : Date) extends CoreState

	/**
	 * The core waits for a CommandRespond sent through userResponseSource.
	 */
	case class RequestUserResponse(timestamp : Date, message : LocalizableMessage) extends CoreState
}

/**
 * ==Overview==
 * Handles DAS Core's state.
 */
class CommunicationComponentCoreState(specs : DASSpecs,
	requestHWStandbySource : Observable[Unit],
	requestHWUpSource : Observable[Unit],
	requestStartMeasurementSource : Observable[StartMeasurementRequest],
	userResponseSource : Observable[CommandRespond],
	reEvaluationComponentSources : CommunicationComponentReEvaluationSources,
	responseStatusSource : Observable[ResponseStatus],
	getCommunicationComponentMeasurementSources : () => CommunicationComponentMeasurementRequestSources,
	schedulerProvider : SchedulerProvider)
	(implicit packetDeserializer : ProtobufMessagePacketDeserializer) extends CoreCommunicationComponent(packetDeserializer) with HasCoreNameMeasurement with LazyLogging
{
	import CommunicationComponentCoreState._
	
	//
	// Sources

	/** @see #measurementComponentSource */	
	private[this] val measurementComponentSubject = Subject[CommunicationComponentMeasurement]()
	/** Signals on when a measurement component becomes available. */
	def measurementComponentSource : Observable[CommunicationComponentMeasurement] = measurementComponentSubject

	/** @see #coreStateMessagesSource */	
	private[this] val coreStateMessagesSubject = Subject[UIMessage]()
	/** Source of core state related UI messages.*/	
	def coreStateMessagesSource = coreStateMessagesSubject

	/** @see #coreStateSource */
	private[this] val coreStateSubject = ReplaySubject.withSize[CoreState](1) // cache last state for new subscribers
	/**
	 * Uses full case-class equality, so a ReEvaluating with new progressInfo but the same
	 * timestamp still passes here.
	 */
	val coreStateSource = coreStateSubject.distinctUntilChanged

	/** @see #measurementStateSource */
	private[this] val measurementStateSubject = Subject[MeasurementState.EnumVal]()
	/** Signals on new measurement state. */
	def measurementStateSource : Observable[MeasurementState.EnumVal] = measurementStateSubject.distinctUntilChanged

	/** @see #uiMessagesSource */
	private[this] val uiMessagesSubject = Subject[UIMessage]()
	/** @return Observable stream of UI messages. */
	override def uiMessagesSource : Observable[UIMessage] = uiMessagesSubject
	
	//
	// Internal stuff
	
	/** Sends [[RequestMeasurementInfo]] to the DAS Core when notified. */
	private[this] val requestMeasurementInfoSubject = Subject[Unit]()
	
	/** Core state is first received in the Measuring state without measurement info and model. When the CoreStateMeasuring is received, 
	 *  RequestMeasurementInfo is sent to the DAS Core and when ResponseMeasurementInfo is received a new Measuring core state with measurement
	 *  info and model is sent via coreStateSource. */
	private[this] var halfBakedCoreStateMeasuring = Measuring(null, null, null, null)

	/** Logs each core state change, caches it as the current state and sends the matching UI message. */
	coreStateSubject
		.distinctUntilChanged(state => (state.getClass, state.timestamp))
		.subscribe { coreState =>
			// The subscriber dedups on (class, timestamp), so progress-only changes are neither
			// logged nor cached.
			logger.info(s"Core state changed to: $coreState")

			// currentCoreState is declared below, and its null initializer runs after this
			// subscription is set up. No status is processed before responseStatusSource is
			// subscribed at the end of the constructor, so no state is lost.
			currentCoreState = coreState
	
			// send core state messages to UI
			coreState match {
				case Booting(_) => coreStateMessagesSubject.onNext(UIMessage.info(dasPo.tcf("coreState", "Measurement core booting")))
				case HWStandby(_) => coreStateMessagesSubject.onNext(UIMessage.info(dasPo.tc("coreState", "Devices in standby mode")))
				case HWStarting(_) => coreStateMessagesSubject.onNext(UIMessage.info(dasPo.tc("coreState", "Devices are getting ready")))
				case HWUp(_) => coreStateMessagesSubject.onNext(UIMessage.info(dasPo.tc("coreState", "Devices are ready for measuring")))
				case HWStopping(_) => coreStateMessagesSubject.onNext(UIMessage.info(dasPo.tc("coreState", "Devices are going to standby mode")))
				case MeasurementStarting(_) => coreStateMessagesSubject.onNext(UIMessage.info(dasPo.tc("coreState", "Starting measurement")))
				// No UI message here; Measuring is first emitted only once measurement info has
				// arrived.
				case Measuring(_, _, _, _) =>
				case ReEvaluating(_, filename, _) => coreStateMessagesSubject.onNext(UIMessage.info(dasPo.tcf("coreState", "Re-evaluating {0}", filename)))
				case MeasurementStopping(_) => coreStateMessagesSubject.onNext(UIMessage.info(dasPo.tc("coreState", "Stopping measurement")))
				case RequestUserResponse(_, _) => coreStateMessagesSubject.onNext(UIMessage.info(dasPo.tc("coreState", "Request user response")))
				case GettingReadyToQuit(_) => coreStateMessagesSubject.onNext(UIMessage.info(dasPo.tc("coreState", "Measurement core is getting ready to quit")))
				case ReadyToQuit(_) => coreStateMessagesSubject.onNext(UIMessage.info(dasPo.tc("coreState", "Measurement code is ready to quit")))
			}
		}
	
	/** Signals when the core state changes from Measuring to another state. */
	val measurementStoppedSource : Observable[Unit] = coreStateSubject.slidingBuffer(2, 1)
		.collect { case Seq(_ : Measuring, current) if current != null && !current.isInstanceOf[Measuring] => ()}.share

	/** Signals when the core state changes from ReEvaluating to another state. */
	val reEvaluationStoppedSource : Observable[Unit] = coreStateSubject.slidingBuffer(2, 1)
		.collect { case Seq(_ : ReEvaluating, current) if current != null && !current.isInstanceOf[ReEvaluating] => ()}.share

	/** Cached current core state, updated on each distinct core state change. */
	private[this] var currentCoreState : CoreState = null
		
	/** @inheritdoc */
	override def outgoingPacketsSource : Observable[SentPacket] = {
		// request hw stand-by packet source
		val requestHWStandbyPacketSource = requestHWStandbySource.map { _ =>
			ProtobufMessagePacket(MessageCodes.mc_CommandHWStandby.id, CommandHWStandby().toByteArray)
		}
		
		// request hw up packet source
		val requestHWUpPacketSource = requestHWUpSource.map { _ =>
			ProtobufMessagePacket(MessageCodes.mc_CommandHWUp.id, CommandHWUp().toByteArray)
		}
		
		// request start measurement packet
		val startMeasuringPacketSource = requestStartMeasurementSource.flatMap { _ match {
				// Only these three request types are handled; any other StartMeasurementRequest
				// subclass throws MatchError inside flatMap.
				case StartContinuousMeasurement(userInfo : UserInfo) =>
					Observable.just(
						ProtobufMessagePacket(MessageCodes.mc_CommandStartMeasurement.id,
							CommandStartMeasurement(userInfo, MeasurementMode.continuous, Vector.empty).toByteArray))
				case StartAutoCalibration =>
					Observable.just(
						ProtobufMessagePacket(MessageCodes.mc_CommandStartMeasurement.id,
							CommandStartMeasurement(UserInfo("AutoCalibration", "", 1, 1, 0, Vector.empty), MeasurementMode.autoCalibration, Vector.empty)
								.toByteArray))
				case rs : StartReEvaluation =>
					Observable.just(
						ProtobufMessagePacket(MessageCodes.mc_CommandReEvaluate.id,
							CommandReEvaluate(rs.filename, rs.userInfo, scala.collection.immutable.Seq.empty).toByteArray))
			}
		}
		
		// request measurement info
		val requestMeasurementInfoSource = requestMeasurementInfoSubject.map { _ =>
			ProtobufMessagePacket(MessageCodes.mc_RequestMeasurementInfo.id, RequestMeasurementInfo().toByteArray)
		}
		
		// respond packet
		val commandRespondPacketSource = userResponseSource.map(commandRespond =>
			ProtobufMessagePacket(MessageCodes.mc_CommandRespond.id, commandRespond.toByteArray))

		// join all packet sources
		Observable.just(requestHWStandbyPacketSource, requestHWUpPacketSource, startMeasuringPacketSource,
			requestMeasurementInfoSource, commandRespondPacketSource).flatten
			.map(packet => SentPacket(this, packet, packetDeserializer))
			.doOnUnsubscribe {
				// Completed subjects drop later onNext calls, so this component cannot be reused
				// after its packet stream is unsubscribed.
				measurementComponentSubject.onCompleted
				requestMeasurementInfoSubject.onCompleted
				measurementStateSubject.onCompleted
				coreStateMessagesSubject.onCompleted
				uiMessagesSubject.onCompleted
				// Completing coreStateSubject also completes measurementStoppedSource and
				// reEvaluationStoppedSource.
				coreStateSubject.onCompleted
			}
	}

	/** @inheritdoc */
	override def processIncomingPacket(request : ProtobufMessagePacket, response : ProtobufMessagePacket) : Try[Unit] = request.messageCode match {
		// Command responses are only checked for success; a failure is reported on
		// uiMessagesSubject and wrapped as DASCoreCommunicationError. Request codes with no case
		// here throw MatchError.
		case MessageCodes.mc_CommandHWStandby.id =>
			TryWrapper(handleSuccessResponse(response, () => (), () => dasPo.t("Measurement core failed to get HW to the standby mode"), uiMessagesSubject))
				.mapFailure(DASCoreCommunicationError("processing CommandHWStandby response", _))
		case MessageCodes.mc_CommandHWUp.id =>
			TryWrapper(handleSuccessResponse(response, () => (), () => dasPo.t("Measurement core failed to get HW ready"), uiMessagesSubject))
				.mapFailure(DASCoreCommunicationError("processing CommandHWUp response", _))
		case MessageCodes.mc_CommandGetReadyToQuit.id =>
			TryWrapper(handleSuccessResponse(response, () => (), () => dasPo.t("Measurement core failed to get ready to quit"), uiMessagesSubject))
				.mapFailure(DASCoreCommunicationError("processing CommandGetReadyToQuit response", _))
		case MessageCodes.mc_CommandStartMeasurement.id =>
			TryWrapper(handleSuccessResponse(response, () => (), () => dasPo.t("Measurement core failed to start a measurement"), uiMessagesSubject))
				.mapFailure(DASCoreCommunicationError("processing CommandStartMeasurement response", _))
		case MessageCodes.mc_CommandReEvaluate.id =>
			TryWrapper(handleSuccessResponse(response, () => (), () => dasPo.t("Measurement core failed to re-evaluate a measurement"), uiMessagesSubject))
				.mapFailure(DASCoreCommunicationError("processing CommandReEvaluate response", _))
		case MessageCodes.mc_CommandRespond.id =>
			TryWrapper(handleSuccessResponse(response, () => (), () => dasPo.t("Measurement core failed to process a CommandRespond"), uiMessagesSubject))
				.mapFailure(DASCoreCommunicationError("processing CommandRespond response", _))
		case MessageCodes.mc_RequestMeasurementInfo.id =>
			response.messageCode match {
				// The half-baked Measuring supplies timestamp and mode; the response supplies
				// info, and the new component supplies the model.
				case MessageCodes.mc_ResponseMeasurementInfo.id => packetDeserializer.parseOrFail(response, ResponseMeasurementInfo())(measurementInfo => {
						// create new measurement component
						val measurementComponent = new CommunicationComponentMeasurement(getCommunicationComponentMeasurementSources(),
							measurementStateSource, measurementStoppedSource, schedulerProvider, packetDeserializer)
	
						// create new measuring state with measurement model and info
						val coreStateMeasuring = Measuring(halfBakedCoreStateMeasuring.timestamp, halfBakedCoreStateMeasuring.measurementMode,
							measurementInfo, measurementComponent.measurementModel)
	
						// provide new core state and measurement component
						coreStateSubject.onNext(coreStateMeasuring)
						// The component is published after the Measuring state, so subscribers see
						// the state first.
						measurementComponentSubject.onNext(measurementComponent)
						Success()
					})
				// Any reply other than ResponseMeasurementInfo is handed to the shared
				// unexpected-response handler.
				case _ => handleUnexpectedResponse(response)
			}
	}

	// update core state if any has changed
	private def processCoreState[ProtobufCoreState <: { def timestamp : Long }, MyState <: CoreState : ClassTag](protobufCoreState : ProtobufCoreState,
		createMyStateFunction : () => MyState)
	{
		// if the state has already been set, do nothing
		currentCoreState match {
			// The ClassTag makes this type test work at runtime. Same type with the same
			// millisecond timestamp is a repeat and is skipped. For example, HWUp at 1000 ms twice
			// gives one emission, while HWUp at 2000 ms is emitted again.
			case coreState : MyState if coreState.timestamp.getTime == protobufCoreState.timestamp =>
			// The structural timestamp member is read by reflection, hence the reflectiveCalls
			// import.
			case _ => coreStateSubject.onNext(createMyStateFunction())
		}
	}

	// process CoreStateMeasuring
	private def processCoreStateMeasuring(protobufCoreState : CoreStateMeasuring) {
		currentCoreState match {
			// Once Measuring is cached, only the measurement state is forwarded; timestamp and
			// mode changes are ignored.
			case _ : Measuring => measurementStateSubject.onNext(protobufCoreState.measurementState)
			case _ => {
				// Each CoreStateMeasuring received before the info response overwrites this and
				// sends another RequestMeasurementInfo.
				halfBakedCoreStateMeasuring = Measuring(new Date(protobufCoreState.timestamp), protobufCoreState.measurementMode, null, null)
				requestMeasurementInfoSubject.onNext(())
			}
		}
	}
	
	// process CoreStateReEvaluating
	private def processCoreStateReEvaluating(protobufCoreState : CoreStateReEvaluating) {
		// No timestamp check here, unlike processCoreState, so every progress message is emitted.
		coreStateSubject.onNext(ReEvaluating(new Date(protobufCoreState.timestamp), protobufCoreState.reEvaluateFilename,
			protobufCoreState.progressMessage))
	}
	
	// process CoreStateRequestUserResponse
	private def processCoreStateRequestUserResponse(protobufCoreState : CoreStateRequestUserResponse) {
		// Always emitted; coreStateSource drops exact repeats of the same timestamp and message.
		coreStateSubject.onNext(RequestUserResponse(new Date(protobufCoreState.timestamp), protobufCoreState.message))
	}
	
	/** Updates the core state from the core states present in each status response. */
	responseStatusSource.subscribe(responseStatus => {
			// States are processed in this fixed order, so if one status holds several states, the
			// last one applied becomes current.
			responseStatus.coreStateBooting.foreach(coreState => processCoreState(coreState, () => Booting(new Date(coreState.timestamp))))
			responseStatus.coreStateHWStandby.foreach(coreState => processCoreState(coreState, () => HWStandby(new Date(coreState.timestamp))))
			responseStatus.coreStateHWStarting.foreach(coreState => processCoreState(coreState, () => HWStarting(new Date(coreState.timestamp))))
			responseStatus.coreStateHWUp.foreach(coreState => processCoreState(coreState, () => HWUp(new Date(coreState.timestamp))))
			responseStatus.coreStateHWStopping.foreach(coreState => processCoreState(coreState, () => HWStopping(new Date(coreState.timestamp))))
			responseStatus.coreStateGettingReadyToQuit.foreach(coreState => processCoreState(coreState, () => GettingReadyToQuit(new Date(coreState.timestamp))))
			responseStatus.coreStateReadyToQuit.foreach(coreState => processCoreState(coreState, () => ReadyToQuit(new Date(coreState.timestamp))))
			responseStatus.coreStateMeasurementStarting.foreach(coreState => processCoreState(coreState, () => MeasurementStarting(new Date(coreState.timestamp))))
			responseStatus.coreStateRequestUserResponse.foreach(coreState => processCoreStateRequestUserResponse(coreState))
			responseStatus.coreStateMeasuring.foreach(coreState => processCoreStateMeasuring(coreState))
			responseStatus.coreStateReEvaluating.foreach(coreState => processCoreStateReEvaluating(coreState))
			responseStatus.coreStateMeasurementStopping.foreach(coreState => processCoreState(coreState, () => MeasurementStopping(new Date(coreState.timestamp))))
		}, NonFailingSubscribeErrorHandler)
}
