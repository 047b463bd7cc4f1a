package com.norterix.rm.common.interfaces.remote.upload;

/**
 * Stand-in for the remote interface of a role-mining bean, which lies outside this library.
 */
public interface RMPersonRemote {
}
