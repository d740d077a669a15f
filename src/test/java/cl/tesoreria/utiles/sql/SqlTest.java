/*
 * Exercises the ConnectionBD implementations against a local MySQL schema. Class setup binds a
 * MySQL DataSource under a JNDI name through the configured context factory. That factory's
 * contexts share one name table, so later WebLogic lookups find the binding. Each test opens
 * connections directly or through JNDI and checks them with one shared query helper.
 */
package cl.tesoreria.utiles.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.mysql.cj.jdbc.MysqlDataSource;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;

public class SqlTest {

	private static final String FABRICA = "weblogic.jndi.WLInitialContextFactory";

	@BeforeClass
	public static void publicarDataSource() throws Exception {
		MysqlDataSource ds = new MysqlDataSource();
		ds.setURL("jdbc:mysql://localhost/utiles");
		ds.setUser("utiles");
		ds.setPassword("utiles");
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, FABRICA);
		new InitialContext(env).bind("jdbc/utiles", ds);
	}

	/**
	 * Proves the connection points at the utiles schema, and closes it in finally so a failed
	 * assertion does not leave it open.
	 */
	private static void consultar(Connection con) throws Exception {
		try {
			ResultSet rs = con.createStatement().executeQuery("SELECT DATABASE()");
			rs.next();
			assertEquals("utiles", rs.getString(1));
		} finally {
			con.close();
		}
	}

	@Test
	public void mySQL() throws Exception {
		ConnectionBD bd = new ConnectionMySQLJDBC("localhost", "utiles", "utiles", "utiles");
		consultar(bd.crearConexion());
		// The direct JDBC variant offers no DataSource; the test pins the exact exception message.
		try {
			bd.getDataSource();
			fail();
		} catch (Exception e) {
			assertEquals("Metodo Deshabilitado Utilize crear Conexion", e.getMessage());
		}
	}

	@Test
	public void webLogicConURL() throws Exception {
		ConnectionBD bd = new ConnectionWebLogic("t3://localhost:7001", "jdbc/utiles");
		consultar(bd.crearConexion());
		consultar(bd.getDataSource().getConnection());
		try {
			// An unbound name must fail with NameNotFoundException.
			new ConnectionWebLogic("t3://localhost:7001", "jdbc/otra").crearConexion();
			fail();
		} catch (NameNotFoundException e) {
		}
	}

	@Test
	public void webLogicDentroDelServidor() throws Exception {
		// With no provider URL, the context factory comes from this system property; clearing it
		// in finally keeps later tests from inheriting it.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, FABRICA);
		try {
			DataSource ds = new ConnectionWebLogic("jdbc/utiles").getDataSource();
			consultar(ds.getConnection());
			consultar(new ConnectionWebLogic("jdbc/utiles").crearConexion());
			try {
				new ConnectionWebLogic("jdbc/otra").getDataSource();
				fail();
			} catch (NameNotFoundException e) {
			}
		} finally {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		}
	}
}
