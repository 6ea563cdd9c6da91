/*
 * Declares the settings a concrete testing server supplies: simulated signal specs keyed by
 * SignalKey, a handler turning a CustomCommand into a SuccessResponse, and two string-to-string
 * partial functions for custom data. It also declares user info, the key-value parameters the
 * measurement core adds to it, and domain distance steps. The companion object holds a sample
 * events XML document.
 */
package com.mitaria.das.communication.testingserver

import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.communication.measurementtestingserver.SimulatedSignalSpec
import com.mitaria.das.protobuf._

abstract class TestingServerPacketHandlerSpecs(){
  def simulatedSignalSpecs:Map[SignalKey,SimulatedSignalSpec]
  def customCommandHandler(command:CustomCommand):SuccessResponse
  /**
   * As partial functions, these cover only the request strings they are defined at; callers can
   * test isDefinedAt before applying them.
   */
  def customDataHandler:PartialFunction[String,String]
  def offlineCustomDataHandler:PartialFunction[String,String]
  def userInfo:UserInfo
  def userInfoParametersAddedByMeasurementCore:Seq[KeyValue]
  def domainDistanceSteps:DomainDistanceSteps
}

object TestingServerPacketHandlerSpecs{
  /**
   * Holds three sample events. The first two differ only in SampleIndex (100 and 200) and Using (1
   * and 0), and both carry a Code element of Type HOST1. The third gives its data as two Parameter
   * elements, one of them with a km unit, and leaves its SubType and Origin elements empty. Being
   * a def, the string is built again on each call.
   */
  def demoTrackEvents=
    """<Events version="3.0">
     <EventsSetting />
     <EventList>
       <Event> <!--isHot means that this event is offered by the GUI in some instant way, e. g. as a separate top-level button-->
         <Symbol>Symbol 1</Symbol>
         <Subtype>Sub type</Subtype>
         <Origin>3</Origin> <!-- 1...  TTD. 2 ... GUI, 3 ... HOST -->
         <Location Symbol="qmp" Unit="m">2</Location>  <!-- Where was the event actually inserted, usually filled by the core -->
         <SampleIndex>100</SampleIndex>
         <Level>1</Level>
         <Visibility>1</Visibility> <!--  Always set to 1 by GUI  -->
         <Using>1</Using>   <!-- 0 ... Ignored by both GUI and core, not even offered for insertion by the GUI  -->
         <Data DataVersion="1.0">
           <Code bytes="26" Type="HOST1"></Code>
         </Data>
       </Event>
       <Event> <!--isHot means that this event is offered by the GUI in some instant way, e. g. as a separate top-level button-->
         <Symbol>Symbol 1</Symbol>
         <Subtype>Sub type</Subtype>
         <Origin>3</Origin> <!-- 1...  TTD. 2 ... GUI, 3 ... HOST -->
         <Location Symbol="qmp" Unit="m">2</Location>  <!-- Where was the event actually inserted, usually filled by the core -->
         <SampleIndex>200</SampleIndex>
         <Level>1</Level>
         <Visibility>1</Visibility> <!--  Always set to 1 by GUI  -->
         <Using>0</Using>   <!-- 0 ... Ignored by both GUI and core, not even offered for insertion by the GUI  -->
         <Data DataVersion="1.0">
           <Code bytes="26" Type="HOST1"></Code>
         </Data>
       </Event>
        <Event>
           <Symbol>Symbol 2</Symbol>
           <SubType/>
           <Origin/>
           <Location Symbol="km" Unit="m">10</Location>
           <SampleIndex>200</SampleIndex>
           <Level>4</Level>
           <Visibility>1</Visibility>
           <Using>1</Using>
           <Data DataVersion="1.0">
              <Parameter id="Param 1">Hello, world!</Parameter>
              <Parameter id="Param 2" Unit="km">100</Parameter>
           </Data>
        </Event>
    </EventList>
  </Events>
  """

}
