/*
 * Joins the historical and new-data contracts so one updater serves both streams.
 */
package com.mitaria.das.gui.dataupdater

trait DASCombinedDataUpdater extends DASHistoricalDataUpdater with DASNewDataUpdater
