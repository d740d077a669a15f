package cl.tesoreria.utiles.dao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.sql.DataSource;

/**
 * Clase que representa un DAO generico.
 * 
 * Toda clase DAO debe extender a esta clase
 *
 */
public abstract class GenericDAOV3 {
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
	 * @return lista de Serializable[]
	 * @throws SQLException
	 */
	protected Collection<Serializable[]> fillCollectionResultSet(Object obj) throws SQLException{
		ResultSet rs = null;
		Collection<Serializable[]> lista = null;
		try{
			// obj must be a ResultSet, as returned by getObject on a cursor OUT parameter, and it
			// is closed here.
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
	 * Keeps column types instead of strings. Only BigDecimal, String and date values are copied,
	 * so any other type, or SQL NULL, stays null in the row.
	 */
	@SuppressWarnings("deprecation")
	private Collection<Serializable[]> fillCollection(ResultSet rs) throws SQLException{
		Collection<Serializable[]> lista = new ArrayList<Serializable[]>();
		ResultSetMetaData rsmd = rs.getMetaData();
		int col = rsmd.getColumnCount();
		Serializable[] data = null;
		
		while (rs.next()) {
			data = new Serializable[col];
			for(int i=0; i<col; i++){
				Object obj=rs.getObject(i+1);
				if(obj instanceof BigDecimal){
					data[i]=(BigDecimal)obj;
				}else if(obj instanceof String){
					data[i]=(String)obj;
				}else if(obj instanceof Date){
					data[i]=rs.getTimestamp(i+1)==null?null:new Date(rs.getTimestamp(i+1).getTime());
				}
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
