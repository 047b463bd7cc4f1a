/*
 * Compresses a wrapped stream on demand and exposes it as a readable zip archive holding one
 * entry, named by fileName. next feeds up to SIZE source bytes into zipOutput, which writes
 * compressed bytes into the in-memory output. fill calls next until output holds bytes or the
 * source ends, and read moves those bytes into cached and hands them out from currentLen. The
 * class name matches java.util.zip.ZipInputStream, which is why unzipT in this package names the
 * JDK class in full.
 */
package com.jaldefen.toolkit.job;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipInputStream extends InputStream
{
	public static final String		COPYRIGHT		= "Licensed Materials - Property of Example\n" + "5725-T18\n" + "(C)Copyright Example Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private int						SIZE			= 128;

	private InputStream				inputStream;

	private ByteArrayOutputStream	output;

	private ZipOutputStream			zipOutput;

	private boolean					end				= false;

	byte[]							cached			= null;

	int								currentLen		= 0;

	public ZipInputStream(InputStream iS, String fileName) throws Exception
	{
		this.inputStream = iS;

		ZipEntry entry = new ZipEntry(fileName);
		output = new ByteArrayOutputStream(SIZE);
		zipOutput = new ZipOutputStream(output);
		// putNextEntry already writes the local header into output, so the first read returns
		// header bytes without consuming any source data.
		zipOutput.putNextEntry(entry);
	}

	private boolean next() throws IOException
	{
		if (inputStream == null)
			return false;
		byte[] buffer = new byte[SIZE];
		int c = inputStream.read(buffer);
		if (c > 0)
		{
			zipOutput.write(buffer, 0, c);
		}
		else
		{
			// Closing zipOutput appends the end of the archive to output, so that tail still
			// reaches read after the source is exhausted.
			zipOutput.closeEntry();
			zipOutput.close();

			output.flush();
			output.close();

		}

		return c > 0;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#available()
	 */
	public int available() throws IOException
	{
		return inputStream.available();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#read(byte[], int, int)
	 */
	public int read(byte[] b, int off, int len) throws IOException
	{
		if (len == 0)
			return 0;

		if (cached == null)
		{
			// fill() returns -1 or 1, not a byte. It fills output until compressed bytes appear or
			// the source ends.
			if (fill() == -1)
				return -1;
			cached = output.toByteArray();
			output.reset();
		}

		int buffLength = cached.length - currentLen;
		int bytesToRead = buffLength < len ? buffLength : len;

		if (bytesToRead == 0)
		{
			cached = null;
			currentLen = 0;
			return read(b, off, len);
		}
		else
		{
			System.arraycopy(cached, currentLen, b, off, bytesToRead);
			currentLen += len;
			if (currentLen > cached.length)
			{
				cached = null;
				currentLen = 0;
			}

			return bytesToRead;
		}
	}

	/**
	 * Closes the zip writer and the wrapped stream, also when the caller stops before the end.
	 */
	public void close() throws IOException
	{
		zipOutput.close();
		if (inputStream != null)
			inputStream.close();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.InputStream#read()
	 */
	public int read() throws IOException
	{
		byte[] b = new byte[1];
		// Masking to 0..255 keeps a byte of 0xFF from looking like -1.
		return read(b, 0, 1) == -1 ? -1 : b[0] & 0xFF;
	}

	private int fill() throws IOException
	{

		// On the call that reaches the end, result stays 1, so read still collects the tail; only
		// the next call returns -1.
		int result = 1;
		if (end)
			return -1;

		while (output.size() <= 0)
		{
			if (!next())
			{
				end = true;
				break;
			}

		}

		return result;
	}

}
