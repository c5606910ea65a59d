package com.calravel.model;

/**
 * The app's usage metrics.
 */
public interface MetricsModel {
}
