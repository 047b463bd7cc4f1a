package com.jaldefen.pm.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A mapped entity: a numeric id, a state and the audit fields of its last change.
 */
public class Bean extends BackendBean {

	private static final long serialVersionUID = -4000186001741473016L;

	/**
	 * Protected, so subclasses can set it directly.
	 */
	protected long id;
	/**
	 * Boxed, so it can be null when never set.
	 */
	private Long state;
	private Date lastModTime;
	private String lastModUser;

	/**
	 * An id below 1 is not saved yet, so the key is null.
	 */
	@Override
	public Serializable getKey() {
		// For example, ids 0 and -5 give null, and 7 gives the boxed Long 7.
		if (this.id < 1)
			return null;
		return this.id;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Long getState() {
		return state;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public Date getLastModTime() {
		return lastModTime;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}

	public String getLastModUser() {
		return lastModUser;
	}

	public void setLastModUser(String lastModUser) {
		this.lastModUser = lastModUser;
	}
}
