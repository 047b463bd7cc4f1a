package com.jaldefen.profilemanager.common.interfaces.remote;

/**
 * Stand-in for the remote interface of a bean of the governance core, which lies outside this
 * library: the one method the test calls.
 */
public interface ScopeRemote {

	String describe(String scope);
}
