/*
 * Declares a status update for a named device that takes a connected flag, a timestamp and an
 * error description; implementations also receive a DataSource.
 */
package com.valnovel.utils.management.device;

import com.valnovel.utils.management.DataSourceAware;

import java.sql.Timestamp;

public interface DeviceConnectionStatusManager extends DataSourceAware{

	void updateStatus(String deviceName, boolean connected,Timestamp timestamp,
			String errorDescription) throws Exception;
}
