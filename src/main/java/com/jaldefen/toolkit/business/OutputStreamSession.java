/*
 * Writes bytes to a file stream that init opens, creating the target directory first when a path
 * is given. Each init closes any earlier stream before opening a new one, and a failed write or
 * flush closes the stream before rethrowing, so a session must be initialized again after an
 * error. The container's destroy and passivate callbacks also close the stream.
 */
package com.jaldefen.toolkit.business;

import com.jaldefen.toolkit.interfaces.IOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.PreDestroy;
import javax.ejb.PrePassivate;

/**
 * <br>The class is used to write outputStream
 *
 */
public class OutputStreamSession implements IOutputStream
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5725-T18\n(C)Copyright Example Corp. 2014-2016.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  //------------------------------------------------------------------------------
  // Data Members
  //------------------------------------------------------------------------------
  /**
   * OutputStream
   */
  protected OutputStream outputStream = null;

  //------------------------------------------------------------------------------
  // EJB Method
  //------------------------------------------------------------------------------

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
  }//passivate

  //------------------------------------------------------------------------------
  // IOutputStream interface Method
  //------------------------------------------------------------------------------
  /**
   * close outputStream
   */
  @Override
  public void close()
  {
	if(this.outputStream != null)
	{
	  try
	  {
		this.outputStream.close();
	  }catch(IOException e){}
	  this.outputStream = null;
	}
  }//close

  /**
   * Flush outputStream
   */
  @Override
  public void flush() throws Exception
  {
	try
	{
	  this.outputStream.flush();
	}catch(Exception e)
	{
	  this.close();
	  throw e;
	}
  }//flush

  /**
   * Inizialitation OutputStream
   */
  @Override
  public void init(String fileName) throws Exception
  {
	try
	{
	  // With a null path the name is used as given, so a relative name resolves against the
	  // process working directory.
	  this.init(null,fileName);
	}catch(Exception e){throw e;}
  }//init

  /**
   * Inizialitation OutputStream (with dir)
   */
  @Override
  public void init(String filePath,String fileName) throws Exception
  {
	try
	{
	  // Closing first releases the file handle of any earlier init before the new stream replaces
	  // it.
	  this.close();
	  String file = null;
	  if (filePath != null)
	  {
		File dir = new File(filePath);
		if (!dir.exists())
		{
		  // If the directories cannot be made, the failure shows up when the FileOutputStream
		  // below cannot open the file.
		  dir.mkdirs();
		}
		// Example: path "out/logs" and name "a.bin" give "out/logs/a.bin".
		file = dir + "/" + fileName;
	  }
	  else
	  {
		file = fileName;
	  }
	  // FileOutputStream truncates an existing file, so each init starts the file empty.
	  this.outputStream = new FileOutputStream(file);
	}catch(Exception e){throw e;}
  }//init

  /**
   * write outputStream
   */
  @Override
  public void write(byte b[], int off, int len) throws Exception
  {
	try
	{
	  if(this.outputStream == null)
		throw new Exception("OutputStream not initilized");

	  this.outputStream.write(b, off, len);
	}catch(Exception e)
	{
	  this.close();
	  throw e;
	}
  }//write

}//OutputStreamSession
