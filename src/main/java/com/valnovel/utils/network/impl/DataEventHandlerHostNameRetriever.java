/*
 * Resolves the local host through InetAddress.getLocalHost and returns either its host name or the
 * address object. Both public methods go through one generic helper.
 */
package com.valnovel.utils.network.impl;

import com.valnovel.utils.network.HostNameRetriever;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DataEventHandlerHostNameRetriever implements HostNameRetriever{
	
	
	@Override
	public String getHostnameAsString() throws UnknownHostException {
		return getAddress(String.class);
	}

	
	@Override
	public InetAddress getHostNameAsInetAddress() throws UnknownHostException {
		return getAddress(InetAddress.class);
	}
	
	
	/**
	 * Chooses the result by the requested class: String gets the host name, and any other class
	 * gets the InetAddress itself.
	 */
	@SuppressWarnings("unchecked")
	private <T> T getAddress(Class<T> clazz) throws UnknownHostException{
		try {
			return (clazz.equals(String.class)) ? (T)InetAddress.getLocalHost().getHostName() : (T)InetAddress.getLocalHost();
		}
		catch (UnknownHostException e) {
			throw e;
		}
	}
	
	

}
