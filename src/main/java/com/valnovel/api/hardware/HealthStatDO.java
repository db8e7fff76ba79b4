package com.valnovel.api.hardware;

import java.io.Serializable;

/**
 * One statistic item of a device's health.
 */
public class HealthStatDO implements Serializable {
	private static final long serialVersionUID = 1L;
}
