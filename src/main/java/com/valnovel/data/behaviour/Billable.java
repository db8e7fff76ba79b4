/*
 * A single-method contract by which a type reports whether it is billable.
 */
package com.valnovel.data.behaviour;

public interface Billable {

	boolean isBillable();
}
