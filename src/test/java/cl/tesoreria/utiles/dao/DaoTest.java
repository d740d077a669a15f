/*
 * Exercises the DAO base classes against a local MySQL database. A class-level setup rebuilds two
 * tables and two stored procedures, then seeds two payment rows: one fully filled and one with
 * nulls. Small nested subclasses plug a query reader or a procedure call into ExecuteQuerySQLDAO
 * and the three GenericDAO versions, so each test drives the inherited execute methods with a
 * DataSource or a Connection. Further tests round-trip a serialized map through a BLOB and read
 * CLOB and BLOB values with the three OracleDAO versions.
 */
package cl.tesoreria.utiles.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mysql.cj.jdbc.MysqlDataSource;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class DaoTest {

	/**
	 * Three bytes, the last above 127, so a BLOB round trip must keep a byte that is negative as a
	 * Java byte.
	 */
	private static final byte[] ARCHIVO = {1, 2, (byte) 200};

	/**
	 * 2500 NUL characters are each replaced by "año " (four characters), giving a 10000-character
	 * text with a non-ASCII letter for the TEXT column.
	 */
	private static final String DETALLE = new String(new char[2500]).replace("\0", "a\u00f1o ");

	/**
	 * Shared by every test; its URL and login are set once in crearTablas before any test runs.
	 */
	private static MysqlDataSource ds = new MysqlDataSource();

	@BeforeClass
	public static void crearTablas() throws Exception {
		ds.setURL("jdbc:mysql://localhost/utiles");
		ds.setUser("utiles");
		ds.setPassword("utiles");
		try (Connection con = ds.getConnection(); Statement st = con.createStatement()) {
			// Drops before creating, so each run starts from empty tables even if an earlier run
			// left data behind.
			st.execute("DROP TABLE IF EXISTS utiles_pago, utiles_objeto");
			st.execute("CREATE TABLE utiles_pago (id DECIMAL(10,0), nombre VARCHAR(20), fecha DATE, detalle TEXT, archivo BLOB)");
			st.execute("CREATE TABLE utiles_objeto (clave INT, dato BLOB)");
			st.execute("DROP PROCEDURE IF EXISTS utiles_pagos");
			// Returns id, nombre and fecha of every row whose id is at least the argument, ordered
			// by id. Argument 1 yields both seeded rows, 2 only the second, 99 none.
			st.execute("CREATE PROCEDURE utiles_pagos(IN desde INT) SELECT id, nombre, fecha FROM utiles_pago WHERE id >= desde ORDER BY id");
			st.execute("DROP PROCEDURE IF EXISTS utiles_guardar");
			// Inserts one row per call; objetoEnBlob uses it to store each DAO version's
			// serialized object under its own clave.
			st.execute("CREATE PROCEDURE utiles_guardar(IN clave INT, IN dato BLOB) INSERT INTO utiles_objeto VALUES (clave, dato)");
			PreparedStatement ps = con.prepareStatement("INSERT INTO utiles_pago VALUES (?, ?, ?, ?, ?)");
			// Row 1 fills every column, while row 2 leaves fecha, detalle and archivo null, so the
			// readers are checked on SQL NULL.
			Object[][] filas = {{1, "uno", java.sql.Date.valueOf("2024-03-05"), DETALLE, ARCHIVO}, {2, "dos", null, null, null}};
			for (Object[] fila : filas) {
				for (int i = 0; i < fila.length; i++) {
					// JDBC parameters are 1-based, hence i + 1.
					ps.setObject(i + 1, fila[i]);
				}
				ps.execute();
			}
		}
	}

	/**
	 * Turns each result row into "col1 col2", so after the update the seeded rows read back as "1
	 * UNO" and "2 DOS".
	 */
	static class Consulta extends ExecuteQuerySQLDAO {
		public Serializable leerResultSet(ResultSet rs) throws SQLException {
			ArrayList<String> filas = new ArrayList<String>();
			while (rs.next()) {
				filas.add(rs.getString(1) + " " + rs.getString(2));
			}
			return filas;
		}
	}

	@Test
	public void consultaSQL() throws Exception {
		Consulta dao = new Consulta();
		// The DataSource overload of executeQuery is used here for statements whose rows are not
		// read: DDL and, below, an UPDATE.
		dao.executeQuery(ds, "DROP TABLE IF EXISTS utiles_copia");
		dao.executeQuery(ds, "CREATE TABLE utiles_copia AS SELECT id, nombre FROM utiles_pago");
		Connection con = ds.getConnection();
		// The Connection overload is expected to close the connection it is given, which the next
		// assertion checks.
		dao.executeQuery(con, "UPDATE utiles_copia SET nombre = UPPER(nombre)");
		assertTrue(con.isClosed());
		String sql = "SELECT id, nombre FROM utiles_copia ORDER BY id";
		// executeQueryResultSet hands the ResultSet to leerResultSet and returns whatever it
		// builds; the list's toString gives the bracketed form.
		assertEquals("[1 UNO, 2 DOS]", dao.executeQueryResultSet(ds, sql).toString());
		con = ds.getConnection();
		assertEquals("[1 UNO, 2 DOS]", dao.executeQueryResultSet(con, sql).toString());
		assertTrue(con.isClosed());
	}

	/**
	 * Binds the DAO's entrada as the procedure's only parameter and returns its first result set.
	 */
	private static ResultSet ejecutar(CallableStatement cstmt, Serializable entrada) throws SQLException {
		cstmt.setObject(1, entrada);
		cstmt.execute();
		return cstmt.getResultSet();
	}

	/**
	 * The three Pagos classes differ only in their base class, so the same call shows how each
	 * version's fillCollectionResultSet shapes rows.
	 */
	static class Pagos extends GenericDAO {
		public String callProcedure() {
			return "{call utiles_pagos(?)}";
		}

		public Serializable fillStatement(CallableStatement cstmt, Connection conn) throws SQLException {
			return (Serializable) fillCollectionResultSet(ejecutar(cstmt, entrada));
		}
	}

	static class PagosV2 extends GenericDAOV2 {
		public String callProcedure() {
			return "{call utiles_pagos(?)}";
		}

		public Serializable fillStatement(CallableStatement cstmt, Connection conn) throws SQLException {
			return (Serializable) fillCollectionResultSet(ejecutar(cstmt, entrada));
		}
	}

	static class PagosV3 extends GenericDAOV3 {
		public String callProcedure() {
			return "{call utiles_pagos(?)}";
		}

		public Serializable fillStatement(CallableStatement cstmt, Connection conn) throws SQLException {
			return (Serializable) fillCollectionResultSet(ejecutar(cstmt, entrada));
		}
	}

	@Test
	public void procedimiento() throws Exception {
		GenericDAO dao = new Pagos();
		dao.setEntrada(1);
		// Versions 1 and 2 return each row as a String[]. The DATE arrives as its "yyyy-MM-dd"
		// text, and SQL NULL stays null.
		List<String[]> filas = (List<String[]>) dao.executeProcedure(ds);
		assertEquals(2, filas.size());
		assertArrayEquals(new String[] {"1", "uno", "2024-03-05"}, filas.get(0));
		assertArrayEquals(new String[] {"2", "dos", null}, filas.get(1));
		dao.setEntrada(99);
		// No matching row gives an empty list rather than null; this call also covers the
		// Connection overload.
		assertTrue(((List) dao.executeProcedure(ds.getConnection())).isEmpty());

		GenericDAOV2 v2 = new PagosV2();
		v2.setEntrada(2);
		filas = (List<String[]>) v2.executeProcedure(ds);
		assertArrayEquals(new String[] {"2", "dos", null}, filas.get(0));
		v2.setEntrada(99);
		assertTrue(((List) v2.executeProcedure(ds)).isEmpty());
	}

	@Test
	public void procedimientoConTipos() throws Exception {
		GenericDAOV3 dao = new PagosV3();
		dao.setEntrada(1);
		List<Serializable[]> filas = (List<Serializable[]>) dao.executeProcedure(ds);
		// Version 3 keeps column types: DECIMAL becomes BigDecimal, and DATE becomes a
		// java.util.Date with the same millisecond time.
		assertArrayEquals(new Serializable[] {new BigDecimal(1), "uno", new Date(java.sql.Date.valueOf("2024-03-05").getTime())}, filas.get(0));
		// assertArrayEquals would also accept a java.sql.Date with an equal time, so the exact
		// class is checked separately.
		assertEquals(Date.class, filas.get(0)[2].getClass());
		assertArrayEquals(new Serializable[] {new BigDecimal(2), "dos", null}, filas.get(1));
		dao.setEntrada(99);
		assertTrue(((List) dao.executeProcedure(ds)).isEmpty());
	}

	/**
	 * Lets each DAO version's static writeObject and readObject be held in one array by method
	 * reference.
	 */
	interface Escritor {
		void escribir(int pos, Object obj, CallableStatement cstmt) throws Exception;
	}

	interface Lector {
		Object leer(ResultSet rs, String columna) throws Exception;
	}

	@Test
	public void objetoEnBlob() throws Exception {
		Escritor[] escritores = {GenericDAO::writeObject, GenericDAOV2::writeObject, GenericDAOV3::writeObject};
		Lector[] lectores = {GenericDAO::readObject, GenericDAOV2::readObject, GenericDAOV3::readObject};
		try (Connection con = ds.getConnection()) {
			con.createStatement().execute("DELETE FROM utiles_objeto");
			CallableStatement cs = con.prepareCall("{call utiles_guardar(?, ?)}");
			// Row i is written by version i. Because the query orders by clave, it is read back by
			// the same version's reader.
			for (int i = 0; i < escritores.length; i++) {
				HashMap<String, Integer> objeto = new HashMap<String, Integer>();
				objeto.put("clave", i);
				cs.setInt(1, i);
				escritores[i].escribir(2, objeto, cs);
				cs.execute();
			}
			// The constant NULL column vacio gives each reader an SQL NULL to handle.
			ResultSet rs = con.createStatement().executeQuery("SELECT dato, NULL AS vacio FROM utiles_objeto ORDER BY clave");
			for (int i = 0; i < lectores.length; i++) {
				rs.next();
				assertEquals(i, ((HashMap) lectores[i].leer(rs, "dato")).get("clave"));
				try {
					// Reading the NULL column is expected to end in ClassNotFoundException; any
					// other outcome fails the test.
					lectores[i].leer(rs, "vacio");
					fail();
				} catch (ClassNotFoundException e) {
				}
			}
		}
	}

	interface LobATexto {
		String leer(Clob clob) throws SQLException;
	}

	interface LobABytes {
		byte[] leer(Blob blob) throws SQLException;
	}

	@Test
	public void lobs() throws Exception {
		// The three OracleDAO versions run on MySQL LOBs, reached through the standard java.sql
		// Clob and Blob interfaces.
		LobATexto[] textos = {c -> OracleDAO.toString(c), c -> OracleDAOV2.toString(c), c -> OracleDAOV3.toString(c)};
		LobABytes[] bytes = {b -> OracleDAO.toBytes(b), b -> OracleDAOV2.toBytes(b), b -> OracleDAOV3.toBytes(b)};
		try (Connection con = ds.getConnection()) {
			ResultSet rs = con.createStatement().executeQuery("SELECT detalle, archivo FROM utiles_pago ORDER BY id");
			rs.next();
			Clob clob = rs.getClob("detalle");
			Blob blob = rs.getBlob("archivo");
			// Moves to the second row, whose LOB columns are NULL, while the loop still reads the
			// first row's clob and blob.
			rs.next();
			for (int i = 0; i < textos.length; i++) {
				assertEquals(DETALLE, textos[i].leer(clob));
				assertArrayEquals(ARCHIVO, bytes[i].leer(blob));
				// A null Clob or Blob is expected to give null, not an empty value.
				assertNull(textos[i].leer(rs.getClob("detalle")));
				assertNull(bytes[i].leer(rs.getBlob("archivo")));
			}
		}
	}
}
