package info.td.common.ui.swing

import info.td.common.ui.UIMessage
import info.td.mv.ViewSources
import rx.lang.scala.Observable

/**
 * @param unreadMessagesSource  the messages that came while the panel was not showing; empty again once it shows.
 * @param selectedMessageSource each message the user (or selectMessage) selects.
 */
class SwingUIMessageListPanelViewSources(val unreadMessagesSource: Observable[Seq[UIMessage]],
                                         val selectedMessageSource: Observable[UIMessage]) extends ViewSources
