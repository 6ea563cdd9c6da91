package com.mitaria.das.gui.swing.measurement

import java.awt.Container
import java.io.File
import java.net.ServerSocket
import java.util.Locale
import javax.swing.{AbstractButton, JPanel, SwingUtilities}

import com.mitaria.das.communication._
import com.mitaria.das.communication.measurement.CommunicationComponentCoreState._
import com.mitaria.das.communication.measurement._
import com.mitaria.das.communication.measurementtestingserver._
import com.mitaria.das.communication.measurementtestingserver.SimulatedTrackEventSpec.UpdateLocationAndSampleIndex
import com.mitaria.das.communication.testingserver.{TestingServerPacketHandlerSpecs, TestingServerRunner}
import com.mitaria.das.gui.swing.mainscreen.{MainPanelMeasurement, MeasurementStoppedPanel}
import com.mitaria.das.protobuf._
import com.mitaria.das.specs.DASSpecs
import com.mitaria.das.trackevents.{TrackEventDescriptor, TrackEventXml, TrackEventXmlParser}
import com.typesafe.scalalogging.Logger
import info.td.common.rx.RxSchedulerHelpers.productionSchedulerProvider
import info.td.mv.NullModel
import info.td.scalaplot.ValueFormatterLocale
import info.td.virtualkeyboard.KeyboardDefinition
import com.mitaria.das.RxTestHelpers._
import org.junit.Assert._
import org.junit.Test
import rx.lang.scala.Observable
import rx.lang.scala.subjects.ReplaySubject

import scala.concurrent.duration._

/**
 * The measurement tab of a program (a parameters form, the stopped panel and the running view in
 * MainPanelMeasurement) with the simulated core over loopback.
 */
class MeasurementScreensTest {
  private implicit val schedulerProvider = productionSchedulerProvider
  private val keyboard = KeyboardDefinition.usKeyboard

  private val kmKey = SignalKey("track", "km")
  private val speedKey = SignalKey("track", "speed")
  private val distanceKey = SignalKey("track", "distance")
  private val eventsKey = SignalKey("track", "events")

  private val packetHandlerSpecs = new TestingServerPacketHandlerSpecs {
    def simulatedSignalSpecs = Map(kmKey -> SimulatedKmChannelSpec(0.1), speedKey -> SimulatedSpeedChannelSpec,
      distanceKey -> SimulatedChannelSpec(_ * 0.1), eventsKey -> SimulatedTrackEventSpec(Seq(UpdateLocationAndSampleIndex)))
    def customCommandHandler(command: CustomCommand) = SuccessResponse(wasActionSuccessful = true)
    def customDataHandler = { case key => "" }
    def offlineCustomDataHandler = PartialFunction.empty
    def userInfo = UserInfo(kilometrage = 1)
    def userInfoParametersAddedByMeasurementCore = Seq.empty
    def domainDistanceSteps = DomainDistanceSteps(Seq(DomainDistanceStep("track", 0.1)))
  }

  private val specs = new DASSpecs {
    def id = "measurement-screens-test"
    def applicationName = "Measurement screens test"
    implicit def valueFormatterLocale = ValueFormatterLocale(Locale.US)
    def allSignalSpecs = Seq(kmKey, speedKey, distanceKey, eventsKey).map(SignalSpec(_, 1000))
  }

  private val bridge = TrackEventDescriptor("Bridge", "", isHot = true, Seq.empty, TrackEventXml(
    <Event><Symbol>Bridge</Symbol><SubType/><Origin>2</Origin><Location Symbol="km" Unit="km">0</Location>
      <SampleIndex>0</SampleIndex><Level>1</Level><Visibility>1</Visibility><Using>1</Using><Data/></Event>))

  /** A form as the programs build theirs: the line name and the start kilometrage are required. */
  private class StoppedPanel extends MeasurementStoppedPanel {
    val lineNamePanel = new LineNamePanel(keyboard)
    val startKilometragePanel = new StartKilometragePanel(specs.displayUnitsPo)
    val kilometragePanel = new KilometragePanel
    val startButton = new StartButton
    val maybeUserInfoSource: Observable[Option[UserInfo]] = lineNamePanel.editBox.maybeValueSource
      .combineLatest(startKilometragePanel.startKilometrageSource).combineLatest(kilometragePanel.kilometrageSource).map {
      case ((Some(name), Some(startKm)), kilometrage) => Some(UserInfo(name, kilometrage = kilometrage, startKm = startKm))
      case _ => None
    }.share
    lazy val panel: JPanel = createPanel(new JPanel, new JPanel)
    def startMeasurementRequestSource() = startButton.startMeasurementRequestSource(maybeUserInfoSource)
    def hwUpRequestSource = Observable.never
    def hwStandbyRequestSource = Observable.never
  }

  private class Screens {
    val stoppedPanel = new StoppedPanel
    val runningViews = ReplaySubject[MeasurementRunningView]()

    private val mainPanel = new MainPanelMeasurement(specs, stoppedPanel, schedulerProvider) {
      class RunningPanel(val view: MeasurementRunningView) extends MeasurementRunningInnerPanel {
        def panel = view.panel
      }
      lazy val measurementRunningSourcesSource = innerPanelSource.collect { case panel: RunningPanel => panel.view.viewSources }
      protected def saveMeasurementParameters(): Unit = ()

      def subscribeToModel(coreStateSource: Observable[CoreState]): Unit = {
        subscribeToCoreState(coreStateSource)
        coreStateSource.collect { case measuring: Measuring => measuring }.subscribe { measuring =>
          val view = new MeasurementRunningView(measuring, kmKey, kmKey, speedKey, distanceKey, Seq(new EmptyTab("No figure")),
            Observable.just(1), specs, Seq(bridge), new File("."), eventsKey, () => Seq.empty, false, specs.trackEventPo,
            specs.displayUnitsPo, specs.plotPo, specs.valueFormatterLocale, keyboard, schedulerProvider)
          view.subscribeToModel(new NullModel, schedulerProvider)
          innerPanelSubject.onNext(new RunningPanel(view))
          runningViews.onNext(view)
        }
        stoppedPanel.startButton.subscribeToCoreState(coreStateSource, stoppedPanel.maybeUserInfoSource, schedulerProvider)
      }
    }

    private val connection = {
      val port = { val socket = new ServerSocket(0); try socket.getLocalPort finally socket.close() }
      TestingServerRunner.run(port, new MeasurementTestingServerPacketHandler(packetHandlerSpecs, 10, 100.millis,
        new MeasurementTestingServerControl { def isLocalControlEnabled = true }, 100, schedulerProvider), acceptSingleClient = true)
      ProtobufMessageClientTcpConnection.connect(TcpConnectionSettings("localhost", port), Logger(classOf[MeasurementScreensTest])).get
    }
    val communication = new MeasurementCoreCommunication(specs, connection,
      new CommunicationComponentQuit(Observable.never, _ => Observable.just(()), DASProtobufDeserializer) with HasCoreNameMeasurement,
      mainPanel.measurementCoreCommunicationSources(Observable.never))
    val newData = recorded(communication.measuringSource.flatMap(_.measurementModel.newSignalDataSource))
    mainPanel.subscribeToModel(communication.coreStateComponent.coreStateSource)
    communication.measurementCoreCommunication.start()
    first(communication.coreStateComponent.coreStateSource.collect { case state: HWUp => state })

    def isStartEnabled: Boolean = { SwingUtilities.invokeAndWait(() => ()); stoppedPanel.startButton.component.isEnabled }

    def startMeasurement(name: String): Measuring = {
      stoppedPanel.lineNamePanel.editBox.setText(name)
      stoppedPanel.startKilometragePanel.setText("1.5")
      eventually(isStartEnabled)
      stoppedPanel.startButton.component.doClick()
      first(communication.measuringSource)
    }
  }

  @Test
  def startIsEnabledOnlyWithACompleteFormAndSendsItsUserInfo(): Unit = {
    val screens = new Screens
    screens.stoppedPanel.startKilometragePanel.setText("1.5")
    Thread.sleep(300)
    assertFalse(screens.isStartEnabled)
    val measuring = screens.startMeasurement("Line 1")
    assertEquals(("Line 1", 1500.0, 1), (measuring.measurementInfo.userInfo.name, measuring.measurementInfo.userInfo.startKm,
      measuring.measurementInfo.userInfo.kilometrage))
  }

  @Test
  def runningViewLabelsFollowTheCoresKmAndSpeed(): Unit = {
    val screens = new Screens
    screens.startMeasurement("Line 2")
    val view = first(screens.runningViews)
    def number(text: String) = text.dropWhile(_ != ':').drop(1).trim.toDouble
    eventually(view.kmLabel.textComponent.getText.startsWith("km:") && number(view.kmLabel.textComponent.getText) > 1.5)
    assertTrue(number(view.kmLabel.textComponent.getText) < 1.6)
    eventually(view.speedLabel.textComponent.getText.startsWith("km/h:"))
    assertEquals(36.0, number(view.speedLabel.textComponent.getText), 1e-9)
  }

  @Test
  def insertedTrackEventReachesTheCore(): Unit = {
    val screens = new Screens
    screens.startMeasurement("Line 3")
    val view = first(screens.runningViews)
    def buttons(container: Container): Seq[AbstractButton] = container.getComponents.toSeq.flatMap {
      case button: AbstractButton => Seq(button)
      case child: Container => buttons(child)
    }
    buttons(view.panel).filter(_.getText == "Bridge").head.doClick()
    val events = first(screens.newData.map(_.signalData(eventsKey, SignalDataType.stringData)).collect {
      case Right(data) if data.stringData.exists(_.nonEmpty) => data.stringData.filter(_.nonEmpty)
    })
    assertEquals(Seq("Bridge"), events.flatMap(TrackEventXmlParser.parseFromString(_).value).map(_.symbol))
  }
}
