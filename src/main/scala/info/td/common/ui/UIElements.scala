/*
 * Defines traits that let UI components be driven by Rx streams. Each trait pairs an abstract
 * setter with a helper that subscribes it to an Observable, moves each value onto the scheduler
 * provider's swing scheduler before calling the setter, and logs any stream error through the
 * object's logger.
 */
package info.td.common.ui

import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import rx.lang.scala.{Observable, Subscription}
import scala.concurrent.duration._

object UIElements extends LazyLogging {

  private val subscribeThrottle = 200.milli

  trait ActiveElement {
    def setEnabled(enabled: Boolean)

    /**
     * Repeated equal flags are dropped, so true, true, false calls setEnabled only twice. The
     * subscription is discarded, so callers cannot unsubscribe.
     */
    def subscribeEnabledTo(enabledSource: Observable[Boolean], schedulerProvider: SchedulerProvider): Unit =
      enabledSource.distinctUntilChanged.observeOn(schedulerProvider.swing)
        .subscribe(
          onNext = { flag => setEnabled(flag) },
          onError = { error => logger.error(s"subscribeEnabledTo in $this: Unhandled error", error) }
        )
  }

  case class IconAndTooltip(icon: String, tooltip: UIMessage)

  trait ImageIcon {
    def setIcon(iconAndTooltip: IconAndTooltip)

    /**
     * Unlike subscribeEnabledTo, the scheduler provider is implicit and the subscription is
     * returned so the caller can cancel it.
     */
    def subscribeToIcons(iconSource: Observable[IconAndTooltip])
                        (implicit schedulerProvider: SchedulerProvider): Subscription =
      iconSource.observeOn(schedulerProvider.swing).subscribe(
        iconAndTooltip => setIcon(iconAndTooltip),
        error => logger.error("subscribeToIcons", error)
      )
  }

  trait StringLabel {
    def setString(string: String)

    def subscribeToStrings(stringSource: Observable[String])
                          (implicit schedulerProvider: SchedulerProvider): Subscription =
      stringSource.observeOn(schedulerProvider.swing).subscribe(
        string => setString(string),
        error => logger.error(s"subscribeToStrings in $this (StringLabel)", error)
      )
  }

  trait UIMessageLabel extends StringLabel {

    def setMessage(message: UIMessage)

    /**
     * Here the scheduler provider is passed explicitly rather than implicitly.
     */
    def subscribeToMessages(messageSource: Observable[UIMessage],
                            schedulerProvider: SchedulerProvider): Subscription =
      messageSource.observeOn(schedulerProvider.swing).subscribe(
        message => setMessage(message),
        error => logger.error(s"subscribeToMessages in $this (UIMessageLabel)", error)
      )
  }

  /**
   * Clicks come from the clicks stream, and enabling goes through the inherited
   * subscribeEnabledTo.
   */
  trait Button extends ActiveElement {
    def clicks: Observable[Unit]
  }

  trait FileChooser extends ActiveElement

}
