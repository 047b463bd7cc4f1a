package com.jaldefen.pm.entity;

import java.util.ArrayList;

/**
 * Classe derivata da ArrayList che consente di associare ad una lista un oggetto
 * di tipo Paging che contiene i parametri di paginazione.
 * 
 */

public class BeanList<T> extends ArrayList<T>{
	
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final long serialVersionUID = 1L;
	
	private Paging paging;
	
	/**
	 * Costruttore BeanList
	 *
	 */
	
	public BeanList(){
		super();
	}
	
	/**
	 * Copies the elements only; the paging of the source list is not carried over.
	 */
	public BeanList(BeanList<T> list){
		super(list);
	}
	
	public void setPaging(Paging paging){
		this.paging = paging;
	}
	
	public Paging getPaging(){
		return this.paging;
	}
	
	/**
	 * Prints the list content followed by its paging, or "Paging:null" when none is set.
	 */
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("List:"+super.toString());
		sb.append(", ");
		if (paging != null)
			sb.append("Paging:"+paging.toString()); 
		else
			sb.append("Paging:null"); 
		return sb.toString();
	}
		
}
