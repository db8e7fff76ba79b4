/*
 * Declares one generic method that turns data into a segment array.
 */
package com.valnovel.comms.cmf.segment;

public interface Segment<R>
{
	public <T> R[] getSegmentSection(T data) throws Exception;
}
