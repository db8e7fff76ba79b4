/*
 * A single-method contract by which a type reports whether it is analyzable.
 */
package com.valnovel.data.behaviour;

public interface Analyzable {

	boolean isAnalyzable();
}
