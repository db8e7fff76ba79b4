/*
 * Declares a single setter through which implementations receive a javax.sql.DataSource.
 */
package com.valnovel.utils.management;

import javax.sql.DataSource;

public interface DataSourceAware {

	void setDataSource(DataSource dataSource);

}
