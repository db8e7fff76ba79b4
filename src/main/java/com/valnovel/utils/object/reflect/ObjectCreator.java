/*
 * Declares parseMessage, which takes a sample object, field specs and indexed values and returns
 * an object of the same type.
 */
package com.valnovel.utils.object.reflect;

import java.util.Map;

public interface ObjectCreator {

	<T> T parseMessage(T obj, String[] fields, Map<Integer, Object> values) throws Exception;

}
