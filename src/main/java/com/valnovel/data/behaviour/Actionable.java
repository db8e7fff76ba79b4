/*
 * A single-method contract by which a type reports whether it is actionable.
 */
package com.valnovel.data.behaviour;

public interface Actionable {

	boolean isActionable();
}
