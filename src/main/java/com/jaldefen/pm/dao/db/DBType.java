/*
 * Database kinds, each matched by a lowercase code.
 */
package com.jaldefen.pm.dao.db;

public enum DBType {

	ORACLE("oracle"), POSTGRE("postgre"), DB2("db2");
	
    private String value;

    DBType(String value) {
        this.value = value;
    }
    
    public String getValue(){
    	return this.value;
    }
    
	/**
	 * Case-insensitive lookup; null or unknown codes fall back to ORACLE, so "DB2" gives DB2 and
	 * "mysql" gives ORACLE.
	 */
	public static DBType get(String code) {
		if(code==null)
			return ORACLE;
		DBType[] list=values();	
		for(int i=0;i<list.length;i++){
			if(code.equalsIgnoreCase(list[i].getValue())){
				return list[i];
			}
		}		
		return ORACLE;
	} 
	
}
