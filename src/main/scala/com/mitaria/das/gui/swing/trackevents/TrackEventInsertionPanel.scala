/*
 * Builds a panel with one button for each hot descriptor and a single menu button for the rest.
 * Every click goes through `insert`. That method emits the descriptor's XML unchanged, or first
 * asks for the parameters in a modal dialog and writes the values in. Events reach listeners only
 * through `trackEventsSource`. `insert` is only reached from the panel's own controls, so the lazy
 * panel is already built when the dialog uses it as its parent.
 */
package com.mitaria.das.gui.swing.trackevents

import java.io.File
import javax.swing._

import com.mitaria.common.gui.swing.EditBoxWithErrorIndication
import com.mitaria.das.{TrackEventPo, XmlTransformHelpers, dasPo}
import com.mitaria.das.trackevents.{TrackEventDescriptor, TrackEventXml}
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.ui.swing.ButtonSwingBridge
import info.td.virtualkeyboard.KeyboardDefinition
import net.miginfocom.swing.MigLayout
import rx.lang.scala.{Observable, Subject}

import scala.xml.{Elem, Text}

/**
 * Inserts the track events of the descriptors into the running measurement: a hot event has its own
 * button (with the icon <symbol>.png of the icons directory, if there is one), the others are in a
 * menu. An event with parameters asks for their values first.
 */
class TrackEventInsertionPanel(descriptors: Seq[TrackEventDescriptor],
                               iconsDirectory: File,
                               trackEventPo: TrackEventPo,
                               keyboardDefinition: KeyboardDefinition) extends XmlTransformHelpers {
  /**
   * The subject replays nothing, so only listeners subscribed before a click receive that event.
   */
  private val trackEventsSubject = Subject[TrackEventXml]()

  def trackEventsSource: Observable[TrackEventXml] = trackEventsSubject

  lazy val panel: JPanel = {
    val panel = new JPanel(new MigLayout("insets 0"))
    // Hot buttons keep the order of the descriptors.
    descriptors.filter(_.isHot).foreach { descriptor =>
      // If the icon file is missing, the button shows only text.
      val iconFile = new File(iconsDirectory, descriptor.symbol + ".png")
      val text = trackEventPo.localizedSymbolAndSubtype(descriptor)
      val button = if (iconFile.isFile) new ButtonSwingBridge(text, new ImageIcon(iconFile.getPath)) else new ButtonSwingBridge(text)
      button.clicks.subscribe(_ => insert(descriptor), NonFailingSubscribeErrorHandler)
      panel.add(button.component)
    }
    // When every descriptor is hot, no menu button is added.
    val others = descriptors.filterNot(_.isHot)
    if (others.nonEmpty) {
      val menu = new JPopupMenu()
      others.foreach { descriptor =>
        val item = new JMenuItem(trackEventPo.localizedSymbolAndSubtype(descriptor))
        item.addActionListener(_ => insert(descriptor))
        menu.add(item)
      }
      val menuButton = new ButtonSwingBridge(dasPo.t("Insert track event"))
      // The menu opens just below the button: its y offset is the button's height.
      menuButton.clicks.subscribe(_ => menu.show(menuButton.component, 0, menuButton.component.getHeight), NonFailingSubscribeErrorHandler)
      panel.add(menuButton.component)
    }
    panel
  }

  private def insert(descriptor: TrackEventDescriptor): Unit =
    // An event without parameters is emitted exactly as its template XML.
    if (descriptor.parameterDescriptors.isEmpty) trackEventsSubject.onNext(descriptor.trackEventXml)
    else askForParameters(descriptor).foreach(values => trackEventsSubject.onNext(withParameters(descriptor.trackEventXml, values)))

  /** The values the user enters, by parameter id; None when cancelled. */
  private def askForParameters(descriptor: TrackEventDescriptor): Option[Map[String, String]] = {
    // Two columns, label and field, with the field taking the spare width.
    val form = new JPanel(new MigLayout("wrap 2", "[][grow, fill]"))
    val valueGetters = descriptor.parameterDescriptors.map { parameterDescriptor =>
      val localizedName = trackEventPo.localized(descriptor, parameterDescriptor)
      form.add(new JLabel(localizedName))
      // Values are read through getters only after OK, so they reflect what the user finally
      // entered.
      val getValue: () => String =
        if (parameterDescriptor.choices.isEmpty) {
          // Free text; `Some(_)` accepts any text as valid.
          val editBox = new EditBoxWithErrorIndication[String]("", localizedName, Some(_), false, keyboardDefinition)
          form.add(editBox.component)
          () => editBox.getText()
        } else {
          // The box shows localized choices, but the getter returns the unlocalized choice at the
          // same index, so both lists must keep one order.
          val comboBox = new JComboBox[String](parameterDescriptor.choices.map(trackEventPo.localizedChoice(descriptor, parameterDescriptor, _)).toArray)
          form.add(comboBox)
          () => parameterDescriptor.choices(comboBox.getSelectedIndex)
        }
      parameterDescriptor.id -> getValue
    }
    // Cancel or closing the dialog gives None, and no event is emitted.
    if (JOptionPane.showConfirmDialog(panel, form, trackEventPo.localizedSymbolAndSubtype(descriptor), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
      // If two parameters share an id, the map keeps the later one's value.
      Some(valueGetters.map { case (id, getValue) => id -> getValue() }.toMap)
    else None
  }

  /**
   * Only `Parameter` elements whose id has a value are rewritten, with the label matched
   * case-insensitively. Their children are replaced by the value as text; for example, an element
   * with id "km" and value "12" ends up with the text 12. Other elements stay as they are in the
   * template.
   */
  private def withParameters(trackEventXml: TrackEventXml, values: Map[String, String]): TrackEventXml =
    TrackEventXml(transform(trackEventXml.event, {
      case parameter: Elem if parameter.label.equalsIgnoreCase("Parameter") && values.contains((parameter \ "@id").text) =>
        parameter.copy(child = Text(values((parameter \ "@id").text)))
    }))
}
