/*
 * Opens MySQL connections through DriverManager, using the host, database name and credentials
 * fixed at construction; getDataSource is not supported and always throws, so callers must use
 * crearConexion.
 */
package cl.tesoreria.utiles.sql;

import java.sql.Connection;
import java.sql.DriverManager;

import javax.sql.DataSource;

public class ConnectionMySQLJDBC implements ConnectionBD{
	private String hostBD;
	private String nameBD;
	private String userBD;
	private String passwordBD;
	
	public ConnectionMySQLJDBC(String host,String name,String user, String password){
		hostBD=host;
		nameBD=name;
		userBD=user;
		passwordBD=password;
	}
	/**
	 * The driver class is loaded on every call, so DriverManager can resolve the jdbc:mysql URL
	 * built below.
	 */
	public Connection crearConexion() throws Exception{
		// Cargo el driver JDBC MySQL
		Class.forName("com.mysql.jdbc.Driver").newInstance();
		// The user and password go into the URL as query parameters; hostBD is inserted verbatim,
		// so it may carry a port such as db:3306.
		return DriverManager.getConnection("jdbc:mysql://"+hostBD + "/" + nameBD + "?user=" + userBD + "&password=" + passwordBD);
	}
	public DataSource getDataSource() throws Exception {
		throw new Exception("Metodo Deshabilitado Utilize crear Conexion");
	}
}
