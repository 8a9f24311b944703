/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.valbetor.ipo.adapter;

public class IpoPlacingAdapter {
}
