/*
 * Holds scanner connection settings: a server address string and two short flags, set either
 * through the three-argument constructor or through the setters.
 */
package com.valnovel.license.scanner.dao.model;

public class ScannerConnectionConfig {
    private long id;

    private String serverAddress;

    private short connectUsingId;

    private short loginUsingId;

    public ScannerConnectionConfig()
    {

    }

    /**
     * Stores the arguments as given; a null serverAddress is accepted and later printed as "null"
     * by toString.
     */
    public ScannerConnectionConfig(String serverAddress, short connectUsingId, short loginUsingId)
    {
        this.serverAddress = serverAddress;
        this.connectUsingId = connectUsingId;
        this.loginUsingId = loginUsingId;
    }
    
    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public short getConnectUsingId() {
        return connectUsingId;
    }

    public void setConnectUsingId(short connectUsingId) {
        this.connectUsingId = connectUsingId;
    }

    public short getLoginUsingId() {
        return loginUsingId;
    }

    public void setLoginUsingId(short loginUsingId) {
        this.loginUsingId = loginUsingId;
    }

    /**
     * Wraps serverAddress in single quotes so an empty or space-padded address stays visible in
     * logs; the other fields print as plain numbers.
     */
    @Override
    public String toString() {
        return "ScannerConnectionConfig{" +
                "id=" + id +
                ", serverAddress='" + serverAddress + '\'' +
                ", connectUsingId=" + connectUsingId +
                ", loginUsingId=" + loginUsingId +
                '}';
    }
}
