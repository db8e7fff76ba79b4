/*
 * Declares two lookups of the local host: one returns it as a name string and one as an
 * InetAddress.
 */
package com.valnovel.utils.network;

import java.net.InetAddress;
import java.net.UnknownHostException;

public interface HostNameRetriever {

	public abstract String getHostnameAsString() throws UnknownHostException;

	public abstract InetAddress getHostNameAsInetAddress() throws UnknownHostException;

}
