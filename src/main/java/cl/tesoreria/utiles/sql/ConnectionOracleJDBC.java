/*
 * Opens Oracle thin-driver connections from the host, port, SID and credentials given at
 * construction; getDataSource always throws, so callers must use crearConexion.
 */
package cl.tesoreria.utiles.sql;

import java.sql.Connection;
import java.sql.DriverManager;

import javax.sql.DataSource;

import oracle.jdbc.driver.OracleDriver;

public class ConnectionOracleJDBC implements ConnectionBD{
	private String hostBD;
	private String portBD;
	private String nameBD;
	private String userBD;
	private String passwordBD;
	
	public ConnectionOracleJDBC(String host,String port,String name,String user, String password){
		hostBD=host;
		portBD=port;
		nameBD=name;
		userBD=user;
		passwordBD=password;
	}
	public Connection crearConexion() throws Exception{
		// A new driver instance is registered on each call, before DriverManager resolves the URL.
		DriverManager.registerDriver (new OracleDriver());
		// Example: host db1, port 1521 and name ORCL give jdbc:oracle:thin:@db1:1521:ORCL; the
		// credentials are passed as separate arguments rather than in the URL.
		return DriverManager.getConnection("jdbc:oracle:thin:@"+hostBD + ":" + portBD + ":" + nameBD,userBD,passwordBD);
	}
	public DataSource getDataSource() throws Exception {
		throw new Exception("Metodo Deshabilitado Utilize crear Conexion");
	}
}
