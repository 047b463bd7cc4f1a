/*
 * Holds one desk application entry: its name, label, URL, three image names, display order and
 * several flags. It converts to and from a PARAMETER DOM element. getElement writes most fields as
 * unqualified attributes, and the Node constructor reads them back, parsing flag strings
 * case-insensitively and falling back to -1 for an unparsable order. equals and hashCode look only
 * at the name and ignore case, so tags named "Sales" and "SALES" count as the same entry in sets
 * and as map keys.
 */
package com.norterix.configuration.backend.desk.utils;

import com.norterix.configuration.backend.desk.utils.enums.ApplicationAccess;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ApplicationTag implements Serializable {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
			+ "\n5725-T18\n(C)Copyright IBM Corp. 2014-2016." 
			+ "\nUS Government Users Restricted Rights - Use, duplication or"
			+ "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp."
			+ "\n\n";
	
	private static final long serialVersionUID = -1591531049617826304L;

	private String name;
	private String label;
	private String url;
	private String img;
	private String img_rol;
	private String img_dis;
	/**
	 * Sort key used by the comparators. Parsing from XML leaves it at -1 when the attribute is
	 * missing or not a number.
	 */
	private int order;
	/**
	 * Defaults to true. When reading XML, only an explicit "false" in any case clears it.
	 */
	private boolean showIfDisabled = true;
	private boolean isCustom = false;
	private boolean isEndUser = false;
	private boolean openInNewWindow = false;
	/**
	 * Defaults to true. Reading XML clears it only for an explicit "false".
	 */
	private boolean checkISIGPermission = true;
	/**
	 * Defaults to ITOKEN. setElement replaces it with ApplicationAccess.get on the "auth"
	 * attribute.
	 */
	private ApplicationAccess auth = ApplicationAccess.ITOKEN;
	
	/**
	 * openInNewWindow and checkISIGPermission are not written. A round trip through this method
	 * and the Node constructor therefore resets them to false and true.
	 */
	public Element getElement(Document document) {
		Element e = document.createElement("PARAMETER");
		
		e.setAttributeNS(null, "name", name);
		e.setAttributeNS(null, "label", label);
	    e.setAttributeNS(null, "url", url);
		e.setAttributeNS(null, "img", img);
		e.setAttributeNS(null, "img_rol", img_rol);
		e.setAttributeNS(null, "img_dis", img_dis); 
		// Written as a decimal string, so order 3 becomes "3".
		e.setAttributeNS(null, "order", String.valueOf(order));
	    e.setAttributeNS(null, "showIfDisabled", ((showIfDisabled) ? "true" : "false"));
	    e.setAttributeNS(null, "isCustom", String.valueOf(isCustom));
	    e.setAttributeNS(null, "isEndUser", String.valueOf(isEndUser));
	    e.setAttributeNS(null, "auth", auth.getValue());
	    
	    return e;
	}
	
	public ApplicationTag(){}
		
	public ApplicationTag(Node n){
		setElement(n);
	}
	
	private void setElement(Node n){
		// The node must be an Element, or this cast throws ClassCastException.
		Element e = (Element) n;
		
		// Under DOM rules a missing attribute reads as an empty string, so absent text fields
		// become "" rather than null.
		name = e.getAttribute("name");
		url = e.getAttribute("url");
		img = e.getAttribute("img");
		img_rol = e.getAttribute("img_rol");
		img_dis = e.getAttribute("img_dis");
		label = e.getAttribute("label");
		// Preset so that a missing, empty or non-numeric order such as "x" keeps -1. "12" gives
		// 12.
		order = -1;
		try {
			order = Integer.parseInt(e.getAttribute("order"));
		} catch (NumberFormatException ex){}
		
		String showIfDisabledFlag = e.getAttribute("showIfDisabled");
		String authValue = e.getAttribute("auth");
		
		if ((showIfDisabledFlag != null) && (showIfDisabledFlag.equalsIgnoreCase("false"))){
			showIfDisabled = false;
		}
		String customFlag = e.getAttribute("isCustom");
		if ((customFlag != null) && (customFlag.equalsIgnoreCase("true"))){
			isCustom = true;
		}
		String endUser = e.getAttribute("isEndUser");
		if ((endUser != null) && (endUser.equalsIgnoreCase("true"))){
			isEndUser = true;
		}
		
		String openInNewWindow = e.getAttribute("openInNewWindow");
		if ((openInNewWindow != null) && (openInNewWindow.equalsIgnoreCase("true"))){
			this.openInNewWindow = true;
		}
		
		String checkPermission = e.getAttribute("checkISIGPermission");
		if ((checkPermission != null) && (checkPermission.equalsIgnoreCase("false"))){
			checkISIGPermission = false;
		}
		
		// Applied even when the attribute is absent, in which case the empty string is passed to
		// ApplicationAccess.get.
		auth = ApplicationAccess.get(authValue);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getImg_rol() {
		return img_rol;
	}

	public void setImg_rol(String img_rol) {
		this.img_rol = img_rol;
	}

	public String getImg_dis() {
		return img_dis;
	}

	public void setImg_dis(String img_dis) {
		this.img_dis = img_dis;
	}

	public boolean isShowIfDisabled() {
		return showIfDisabled;
	}

	public void setShowIfDisabled(boolean showIfDisabled) {
		this.showIfDisabled = showIfDisabled;
	}
	
	public boolean isCustom() {
		return isCustom;
	}

	public void setCustom(boolean isCustom) {
		this.isCustom = isCustom;
	}

	public ApplicationAccess getAuth() {
		return auth;
	}
	
	/**
	 * A null argument keeps the current access value.
	 */
	public void setAuth(String auth) {
		if (auth != null){
			this.auth = ApplicationAccess.get(auth);
		}
	}

	public boolean isEndUser() {
		return isEndUser;
	}

	public void setEndUser(boolean isEndUser) {
		this.isEndUser = isEndUser;
	}

	@Override
	public String toString() {
		return "ApplicationTag [" 
				+ "name=" + name 
				+ ", label=" + label 
				+ ", url=" + url 
				+ ", img=" + img 
				+ ", img_rol=" + img_rol 
				+ ", img_dis=" + img_dis 
				+ ", order=" + order 
				+ ", showIfDisabled=" + showIfDisabled 
				+ ", isCustom=" + isCustom 
				+ ", isEndUser=" + isEndUser  
				+ ", auth=" + auth + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Lower-casing keeps the hash consistent with the case-insensitive equals. A null name
		// gives 31 * 1 + 0 = 31.
		result = prime * result + ((name == null) ? 0 : name.toLowerCase().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires exactly the same class, so an instance of a subclass never equals an
		// ApplicationTag.
		if (getClass() != obj.getClass())
			return false;
		ApplicationTag other = (ApplicationTag) obj;
		// Two tags with null names are equal. A null name never equals a non-null one.
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equalsIgnoreCase(other.name))
			return false;
		return true;
	}

	public boolean isOpenInNewWindow() {
		return openInNewWindow;
	}

	public void setOpenInNewWindow(boolean openInNewWindow) {
		this.openInNewWindow = openInNewWindow;
	}

	public boolean isCheckISIGPermission() {
		return checkISIGPermission;
	}

	public void setCheckISIGPermission(boolean checkISIGPermission) {
		this.checkISIGPermission = checkISIGPermission;
	}
	
}
