/*
 * Rewrites plain lowering calls in generated SQL into Turkish lowering for the configured database
 * when Turkish mode is on: LCASE with 'tr_TR' on DB2, lowerTurkish on PostgreSQL, and nls_lower
 * with the XTURKISH sort otherwise. Each lower( is first replaced by a neutral placeholder, and
 * the placeholder is then swapped for the function of the database in use.
 */
package com.jaldefen.pm.dao.custom;

import com.jaldefen.pm.Config;
import com.jaldefen.pm.dao.db.DBType;
import com.jaldefen.pm.dao.db.Global;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class refering to specific db queries 
 *
 *
 */
public class SpecificDBQueriesResolution {
	
	public static final boolean isTurkishLowerCase() { 
		return Config.IS_TURKISH;
	}
	
	public static final String turkishLowerCase(String lowerCaseClause) { 
		
		if (Config.IS_TURKISH && (
			lowerCaseClause.indexOf("lower(")!=-1 || lowerCaseClause.indexOf("lowerturkish(")!=-1 || 
			lowerCaseClause.indexOf("lcase(")!=-1
		))  
		{
			// Already converted text is returned as is; without this check, the "lower(" inside
			// "nls_lower(" would be rewritten again.
			if (lowerCaseClause.indexOf("nls_lower(")!=-1 || lowerCaseClause.indexOf("tr_TR")!=-1) 
				return lowerCaseClause;
			
			
			lowerCaseClause = lowerCaseClause.replace("lcase(","lower(");
			
			String partialResult = lowerCaseClause;
			int splitPoint = -1;
			while  ((splitPoint= partialResult.indexOf("lower("))!=-1){
			   
			   String prefix = partialResult.substring(0,splitPoint);
			   // The argument runs to the first closing parenthesis, so it must contain no
			   // parentheses itself; each pass removes one lower(, which ends the loop.
			   int variableEnd = partialResult.indexOf(")", splitPoint+1);
			   String variable = partialResult.substring(splitPoint + "lower(".length(), variableEnd);
			   partialResult = prefix+"IGI_PLACEHOLDER("+variable+",'tr_TR',10000) "
							  +partialResult.substring(variableEnd+1);
			}
			
			//Sostituisco il segnaposto con la funzione specifica del db
			Pattern p = Pattern.compile("\\bIGI_PLACEHOLDER\\b");
			Matcher m = p.matcher(partialResult);
			if (Global.isDBType(DBType.DB2)){
				return m.replaceAll("LCASE");
			}else if (Global.isDBType(DBType.POSTGRE)){
				String result = m.replaceAll("lowerTurkish");
				// Example on PostgreSQL: "lower(this_.name)=?" becomes "lowerTurkish(this_.name)
				// =?".
				return result.replace(",'tr_TR',10000","");
			}else{
				// Example on Oracle: "lower(this_.name)=?" becomes "
				// nls_lower(this_.name,'NLS_SORT = XTURKISH') =?".
				String result = m.replaceAll(" nls_lower");
				return result.replace("'tr_TR',10000","'NLS_SORT = XTURKISH'");
			}
		}
		
		return lowerCaseClause; 
	}
	
}
