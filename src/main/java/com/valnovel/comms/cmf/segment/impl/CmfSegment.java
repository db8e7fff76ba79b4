/*
 * Implements the byte segment contract; getSegmentSection returns null for every input.
 */
package com.valnovel.comms.cmf.segment.impl;

import com.valnovel.comms.cmf.segment.Segment;

public class CmfSegment implements Segment<Byte> {

	@Override
	public <T> Byte[] getSegmentSection(T data) throws Exception 
	{
		return null;
	}
	
}
