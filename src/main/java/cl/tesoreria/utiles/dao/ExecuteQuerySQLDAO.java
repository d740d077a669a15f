package cl.tesoreria.utiles.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.DataSource;

/**
 * Clase para ejecucion simple de SQL
 * Obtencion de datos --> implementar metodo leerResultSet
 * Actualizacion de datos --> llamar a executeQuery
 *
 */
public abstract class ExecuteQuerySQLDAO{
	/**
	 * The connection taken here is closed by the overload below, so each call uses one connection.
	 */
	public void executeQuery(DataSource dataSource, String sql) throws SQLException {
    	executeQuery(dataSource.getConnection(), sql);
    }

    /**
     * Closes conn in every case, also when the caller passed it in, so it cannot be reused
     * afterwards.
     */
    public void executeQuery(Connection conn, String sql) throws SQLException {
        try{
        	Statement st = conn.createStatement();
            try{
            	st.execute(sql);
            }finally{
                st.close();
            }
        }finally{
            conn.close();
        }
    }
    
    public Serializable executeQueryResultSet(DataSource dataSource, String sql) throws SQLException {
    	return executeQueryResultSet(dataSource.getConnection(), sql);
    }
    
    /**
     * ejecuta SQL y parsea resultado con metodo leerResultSet
     * @param conn
     * @param sql SQL a ejecutar
     * @return
     * @throws SQLException
     */
    public Serializable executeQueryResultSet(Connection conn, String sql) throws SQLException {
		Serializable resultado;
		ResultSet rs = null;

        try{
        	// Resources close in the order result set, statement, connection. leerResultSet must
        	// copy everything it needs, because rs is closed before the value is returned.
        	Statement st = conn.createStatement();
            try{
            	try{
                	rs = st.executeQuery(sql);
                    resultado = leerResultSet(rs);
                }finally{
                	if(rs != null){
                		rs.close();
                	}
                }
            }finally{
                st.close();
            }
        }finally{
            conn.close();
        }

        return resultado;
    }
    
    /**
     * metodo para parsear SQL de respuesta
     * @param rs resultset
     * @return
     * @throws SQLException
     */
    public abstract Serializable leerResultSet(ResultSet rs) throws SQLException;
}
