/*
 * A single-method contract by which a type reports whether it is triggerable.
 */
package com.valnovel.data.behaviour;

public interface Triggerable  {

	boolean isTriggerable();
}
