package com.valbetor.trade.widget;

/**
 * Watcher of a price field: callers refresh the price-step views (the -/+ step labels) in afterTextChanged.
 */
public abstract class PriceStepTextWatcher extends SelfTextWatcher {
}
