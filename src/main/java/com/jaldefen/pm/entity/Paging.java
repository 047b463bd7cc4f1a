package com.jaldefen.pm.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Vector;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;

/**
 * The Class Paging.
 */
public class Paging implements Serializable {
	
	/** The Constant COPYRIGHT. */
	public static final String COPYRIGHT = 
			"Licensed Materials - Property of Example Vendor\n" 
			+ "5725-T18\n" 
			+ "(C)Copyright Example Vendor 2014-2016.\n" 
			+ "US Government Users Restricted Rights - Use, duplication or\n" 
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Mutable static shared by all instances; changing it affects every later new Paging().
	 */
	public static int DEFAULT_PAGE_SIZE = 100;
	
	public static int TREE_PAGE_SIZE = 500;
	
	/** The total elements count. */
	@JsonProperty (value = "count")
	private int elements;
	
	private boolean singlePage = false;

	/** The page size. */
	@QueryParam(value = "_pageSize")
	@DefaultValue (value = "100")
	protected int pageSize;

	/** The current page. */
	@QueryParam(value = "_page")
	protected int currentPage;

	/**
	 * Instantiates a new paging.
	 */
	public Paging() {
		// Same 100 as the query default, so built and bound instances agree.
		pageSize = DEFAULT_PAGE_SIZE;
		currentPage = 1;
		elements = 0;
	}

	/**
	 * Instantiates a new paging.
	 *
	 * @param pageSize the page size
	 */
	public Paging(int pageSize) {
		// Bypasses the setPageSize clamp; getPageSize still answers at least 1.
		this.pageSize = pageSize;
		currentPage = 1;
		elements = 0;
	}

	/**
	 * Get Total Elements No.
	 *
	 * @return the count
	 */
	public int getCount() {
		return elements;
	}
	
	
	/**
	 * Sets the total elements count.
	 *
	 * @param count the total elements count
	 */
	public void setCount(int count) {
		this.elements = count;
	}

	/**
	 * Set the page size
	 *
	 * @param aPageSize the new page size
	 */
	public void setPageSize(int aPageSize) {
		// Clamp keeps the page size at least 1 so the page math never divides by zero.
		if (aPageSize < 1) {
			aPageSize = 1;
		}

		pageSize = aPageSize;
	}

	/**
	 * Get Page Size value.
	 *
	 * @return the page size
	 */
	public int getPageSize() {
		// A size bound straight to the field or given to the constructor is clamped here too.
		return pageSize < 1 ? 1 : pageSize;
	}

	/**
	 * Gets the tot no pages.
	 *
	 * @return the tot no pages
	 */
	public int getTotNoPages() {
		if (!isHasCount()) {
			return 0;
		}
		// a partial last page counts as a whole page
		int moderstInt = getCount() % getPageSize();
		// Example: count 250, page size 100 gives 2 plus 1 for the remainder 50, so 3 pages.
		int divInt = getCount() / getPageSize();

		if (moderstInt > 0) {
			++divInt;
		}
		return divInt;
	}

	/**
	 * Get the current page no.
	 *
	 * @return the current page
	 */
	public int getCurrentPage() {
		// With no count yet the requested page is reported, at least 1, and the stored value is
		// left alone.
		if (!isHasCount()) {
			return currentPage < 1 ? 1 : currentPage;
		}
		// Clamps and stores the value into 1..total pages, so a getter call can change state.
		if (currentPage < 1)
			currentPage = 1;
		if (currentPage > getTotNoPages())
			currentPage = getTotNoPages();
		return currentPage;
	}

	/**
	 * Checks if is first page.
	 *
	 * @return true, if is first page
	 */
	public boolean isFirstPage() {
		return getCurrentPage() == 1;
	}

	/**
	 * Ceck if it is the last page.
	 *
	 * @return true, if is last page
	 */
	public boolean isLastPage() {
		return getCurrentPage() == getTotNoPages();
	}

	/**
	 * Set the current page sets the start point for the elements to retrieve.
	 *
	 * @param page the new current page
	 */
	public void setCurrentPage(int page) {
		currentPage = page;
	}

	/**
	 * Increments the current page by 1.
	 */
	public void incrementPage() {
		if (hasMorePage()) {
			currentPage = currentPage + 1;
		}
	}

	/** 
	 * Decrement the current page by 1.
	 */
	public void decrementPage() {
		// Only the stored value is checked here, not the total pages.
		if (currentPage > 1) {
			currentPage = currentPage - 1;
		}
	}

	/**
	 * Go to first page.
	 */
	public void firstPage() {
		currentPage = 1;
	}

	/**
	 * Go to last page.
	 */
	public void lastPage() {
		// Sets 0 when the count is 0; getCurrentPage still reports 1 then.
		currentPage = getTotNoPages();
	}

	/**
	 * check if there are more page after the current one.
	 * 
	 * @return true, if successful
	 */
	public boolean hasMorePage() {
		return getCurrentPage() < getTotNoPages();
	}

	/**
	 * Check if total elements count is greater than zero.
	 *
	 * @return true, if the count is greater than zero
	 */
	public boolean isHasCount() {
		return getCount() > 0;
	}

	/**
	 * Gets the count in page.
	 *
	 * @return the count in page
	 */
	public int getCountInPage() {
		if (!isHasCount()) {
			return 0;
		}

		if (getCurrentPage() == 1) {
			return getCount() < getPageSize() ? getCount() : getPageSize();
		} else {
			// Example: count 250, page size 100, page 3 gives 250 - 200 = 50 in page.
			int totElem = getCount() - (getPageSize() * (getCurrentPage() - 1));
			return (totElem < getPageSize() ? totElem : getPageSize());
		}
	}


	@Override
	public String toString() {
		return "[elements = " + elements + ", elementsInPage = " + getCountInPage() + " totNoPages = " + getTotNoPages() + " pageSize = " + pageSize + " currentPage = " + getCurrentPage() + "]";
	}

	
	/** The i paging. */
	@Deprecated
	public Vector<?> iPaging=null;
	
	/**
	 * Does nothing; the total pages are computed from the count.
	 *
	 * @param totNoPages ignored
	 */
	public void setTotNoPages(int totNoPages) {
	}

	
	/**
	 * Does nothing; the count in page is computed.
	 *
	 * @param countInPage ignored
	 */
	@Deprecated
	public void setCountInPage(int countInPage) {
	}
	
	/**
	 * Does nothing; the flag is computed from the count.
	 *
	 * @param hasCount ignored
	 */
	@Deprecated
	public void setHasCount(boolean hasCount) {
	}
	
	/**
	 * Does nothing; the flag is computed from the current page.
	 *
	 * @param morePage ignored
	 */
	@Deprecated
	public void setMorePage(boolean morePage) {
	}
	
	/**
	 * Plain flag; none of the page calculations read it.
	 */
	public boolean isSinglePage() {
		return singlePage;
	}

	public void setSinglePage(boolean singlePage) {
		this.singlePage = singlePage;
	}
}
