/*
 * Abstract session that lets a subclass open an input stream for a bean and then hands out its
 * bytes in chunks. init calls open and then getInputStream; the two readByte variants fill buffers
 * and set isAvailable, which stays true only while each read fills its whole buffer. A read
 * failure, or the container's destroy or passivate callback, closes and drops the stream, so init
 * must run again before further reads.
 */
package com.jaldefen.toolkit.business;

import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.toolkit.interfaces.IInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.annotation.PreDestroy;
import javax.ejb.PrePassivate;

/**
 * <br>
 * The class is used to read inputStream
 *  <br>
 */
public abstract class InputStreamSession implements IInputStream
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  // ------------------------------------------------------------------------------
  // Data Members
  // ------------------------------------------------------------------------------
  /**
   * InputStream from Object utility
   */
  protected InputStream inputStream = null;

  /**
   * inputStream availble
   */
  protected boolean isAvailable = true;

  // ------------------------------------------------------------------------------
  // EJB Method
  // ------------------------------------------------------------------------------

  /**
   * destroy connection
   */
  @PreDestroy()
  public void destroy()
  {
	this.close();
  }

  /**
   * passivate connection
   */
  @PrePassivate()
  public void passivate()
  {
	this.close();
  }// passivate

  // ------------------------------------------------------------------------------
  // IInputStream interface Method
  // ------------------------------------------------------------------------------
  /**
   * call abstract method open & getInputStream
   */
  @Override
  public void init(AbstractBean ab, String realm) throws Exception
  {
	try
	{
	  // Both are reset first so a failed init never leaves an earlier stream or flag in place.
	  this.inputStream = null;
	  this.isAvailable = true;
	  this.open(ab, realm);
	  this.inputStream = this.getInputStream(ab, realm);
	}
	catch (Exception e)
	{
	  // A failure in open or getInputStream marks the session unavailable and closes any stream
	  // the subclass set during open.
	  this.isAvailable = false;
	  this.close();
	  throw e;
	}

  }// init

  /**
   * Read byte(int)
   */
  @Override
  public byte[] readByte(int dim) throws Exception
  {
	// A requested size below 1 falls back to a 256-byte buffer.
	if (dim < 1)
	  dim = 256;

	try
	{
	  if (this.inputStream == null)
		throw new Exception("InputStream not initilized");

	  byte buf[] = new byte[dim];
	  int count = this.inputStream.read(buf);
	  // A short read is treated as the end of data: e.g. dim 256 with 100 bytes read gives
	  // isAvailable false and a 100-byte copy.
	  this.isAvailable = (count == dim);
	  // At end of stream read returns -1, which Math.max turns into an empty array.
	  return count == dim ? buf : Arrays.copyOf(buf, Math.max(count, 0));
	}
	catch (Exception e)
	{
	  this.close();
	  throw e;
	}

  }// read

  /**
   * Read byte(buff)
   */
  @Override
  public int readByte(byte[] buf) throws Exception
  {
	if (buf == null)
	  throw new Exception("Buffer is null");

	int dim = buf.length;

	try
	{
	  if (this.inputStream == null)
		throw new Exception("InputStream not initilized");

	  int count = this.inputStream.read(buf, 0, dim);
	  // The raw count is returned, so callers see -1 at end of stream; isAvailable is false
	  // whenever the buffer was not filled.
	  this.isAvailable = (count == dim);
	  return count;
	}
	catch (Exception e)
	{
	  this.close();
	  throw e;
	}

  }// read

  /**
   * @return boolean
   */
  @Override
  public boolean isAvailable()
  {
	return this.isAvailable;
  }// isAvailable

  /**
   * close inputStream
   */
  @Override
  public void close()
  {
	// Closing twice is harmless because the field is nulled; an IOException from close is
	// swallowed so the error paths that call close rethrow their own exception.
	if (this.inputStream != null)
	{
	  try
	  {
		this.inputStream.close();
	  }
	  catch (IOException e)
	  {}
	  this.inputStream = null;
	}
  }// close

  // ------------------------------------------------------------------------------
  // Utility Method
  // ------------------------------------------------------------------------------
  /**
   * Inizialitation inputStream
   */
  public abstract void open(AbstractBean ab, String realm) throws Exception;

  /**
   * get inputStream
   */
  public abstract InputStream getInputStream(AbstractBean ab, String realm) throws Exception;

}// InputStreamSession
