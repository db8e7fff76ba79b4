package com.valnovel.event.model;

import java.util.List;

/**
 * Converts a list of D into an array of R.
 */
public interface Convertable<R, D> {
	public R[] performConversion(List<D> data) throws Exception;
}
