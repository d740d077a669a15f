/*
 * Common contract for getting a JDBC connection or a DataSource, with one implementation per
 * connection style.
 */
package cl.tesoreria.utiles.sql;

import java.sql.Connection;

import javax.sql.DataSource;

public interface ConnectionBD {
	public Connection crearConexion() throws Exception;
	public DataSource getDataSource() throws Exception;
}
