package cl.tesoreria.utiles.dao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import javax.sql.DataSource;

/**
 * Clase que representa un DAO generico.
 * 
 * Toda clase DAO debe extender a esta clase
 *
 */
public abstract class GenericDAOV2 {
	/**
	 * Input set through setEntrada, which subclasses read in fillStatement to bind parameters.
	 */
	protected Serializable entrada;
	
	public Serializable executeProcedure(DataSource dataSource) throws SQLException{
    	return executeProcedure(dataSource.getConnection());
    }
	
	/**
	 * Always closes conn, also on failure, so nothing else can run on it after this call.
	 */
	public Serializable executeProcedure(Connection conn) throws SQLException{
		Serializable salida = null;
		
    	try{
    		salida = callStatement(conn);
    	}finally{
    		conn.close();
    	}
    	
    	return salida;
    }
	
	/**
     * 
     * @param conn
     * @return implementar una Lista de Strings[], cada String[] es una lista con todas las salidas de los cursores (bind out).
     * 		   Si SP no devuelve cursores, setea Strings[]=null y se debe implementar un getter para variables de salida (variables a[][] con id=i,j
     * @throws SQLException
     */
	protected Serializable callStatement(Connection conn) throws SQLException {
		CallableStatement cstmt = null;
		Serializable salida = null;
		
		try{
			// The statement is closed right after fillStatement, so that method must read every
			// OUT value and cursor before it returns.
			cstmt = conn.prepareCall(callProcedure());
			salida = fillStatement(cstmt, conn);
		}finally{
			if(cstmt != null){
				cstmt.close();
			}
		}
		
		return salida;
	}

	/**
	 * 
	 * @param obj bind out como CallableStatement.getObject(id)
	 * @return lista de String[]
	 * @throws SQLException
	 */
	protected Collection<String[]> fillCollectionResultSet(Object obj) throws SQLException{
		ResultSet rs = null;
		Collection<String[]> lista = null;
		try{
			// obj must be a ResultSet, as returned by getObject on a cursor OUT parameter.
			// fillCollection reads it and it is closed here.
			rs = (ResultSet)obj;
			lista = fillCollection(rs);
		}finally{
			rs.close();
		}	
		return lista;
	}

	public abstract String callProcedure();
	
	public abstract Serializable fillStatement(CallableStatement cstmt, Connection conn) throws SQLException;
	
	/**
	 * Reads all remaining rows but does not close rs, so the caller owns it. Column i goes to
	 * index i-1, and no rows gives an empty list.
	 */
	protected Collection<String[]> fillCollection(ResultSet rs) throws SQLException{
		Collection<String[]> lista = new ArrayList<String[]>();
		ResultSetMetaData rsmd = rs.getMetaData();
		int col = rsmd.getColumnCount();
		String[] data = null;

		while (rs.next()) {
			data = new String[col];
			for(int i=0; i<col; i++){
			    data[i] = rs.getString(i+1);
			}
			lista.add(data);
		}
		
		return lista;
	}
	
	
	public void setEntrada(Serializable entrada){
		this.entrada=entrada;
	}
	
	public static void writeObject(int pos, Object obj, CallableStatement cstmt) throws SQLException, IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oout = new ObjectOutputStream(baos);
		oout.writeObject(obj);
		// Closing flushes the stream so toByteArray holds the whole serialized object. obj must be
		// Serializable.
		oout.close();
		cstmt.setBytes(pos, baos.toByteArray());
	}

	public static Object readObject(ResultSet rs, String column) throws SQLException, IOException, ClassNotFoundException{
		byte[] buf = rs.getBytes(column);
		
		// A SQL NULL column is reported as ClassNotFoundException, not as a null return.
		if(buf != null){
			ObjectInputStream objectIn = new ObjectInputStream(new ByteArrayInputStream(buf));
			return objectIn.readObject();
		}else throw new ClassNotFoundException("Clase No Existe");
	}
}
