/*
 * Carries no code of its own; the Exception constructor records the underlying exception through
 * setCausedBy.
 */
package com.jaldefen.toolkit.common;

public class RetryException extends BackendException 
{
  private static final long serialVersionUID = -2767666300930383132L;
  
  public RetryException() 
  {
    super();
  }
  
  public RetryException(Exception ex)
  {
    super();
    this.setCausedBy(ex);
  }
}
