/*
 * Pairs a text item with a selection flag, both set directly.
 */
package com.garraro.adi.models;

public class DataItemModel {
	public String item;
	public boolean selected;
}
