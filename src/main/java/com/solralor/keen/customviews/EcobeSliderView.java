/*
 * Declares a class with no fields or methods.
 */
package com.solralor.keen.customviews;

public class EcobeSliderView {
}
