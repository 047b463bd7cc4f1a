/*
 * Writes disk files into zip archives, reads a file into memory, deletes files, tidies path
 * separators, and unpacks a zip held in a byte array into temporary files. Both zipFile methods
 * read each input twice: once to compute a CRC-32, and once to copy the bytes into an entry whose
 * size, time and CRC were set beforehand. normalizeDirectory ends by calling
 * appendTrailingSeparator, and no state is kept between calls.
 */
package com.jaldefen.toolkit.job;

import com.jaldefen.toolkit.common.Log;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileZipUtility
{
	public static final String	COPYRIGHT		= "Licensed Materials - Property of Example\n" + "5725-T18\n" + "(C)Copyright Example Corp. 2014-2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public static final String	PATH_SEPARATOR	= "/";

	/**
	 * Compresses a file
	 * 
	 * @param zipFilePath
	 * @return File
	 * @throws Exception
	 */
	public static File zipFile(File fileForZip, String zipFilePath) throws Exception
	{
		FileInputStream in = new FileInputStream(fileForZip);
		File zipFile = new File(zipFilePath);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));

		CRC32 crc32 = new CRC32();
		int n = -1;
		byte[] buffer = new byte[1000];

		// First pass: this read only feeds the CRC, so the stream is closed and reopened before
		// the copy below.
		while ((n = in.read(buffer)) != -1)
		{
			crc32.update(buffer, 0, n);
		}
		in.close();

		ZipEntry ze = new ZipEntry(fileForZip.getName());
		// Size and CRC are fixed before putNextEntry. closeEntry compares them with the bytes
		// actually written and throws ZipException if the file changed between the two passes.
		ze.setSize(fileForZip.length());
		ze.setTime(fileForZip.lastModified());
		ze.setCrc(crc32.getValue());
		out.putNextEntry(ze);

		in = new FileInputStream(fileForZip);
		n = -1;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		in.close();
		out.closeEntry();
		out.flush();
		// Closing the ZipOutputStream writes the central directory; without it the archive can't
		// be read.
		out.close();

		return zipFile;
	}

	/**
	 * Compresses multi files
	 * 
	 * @param filesToZip
	 *        - A list of files to zip up
	 * @param zipFilePath
	 *        - Zip file that should be created.
	 * @return
	 * @throws Exception
	 */
	public static File zipFile(List<File> filesToZip, String zipFilePath) throws Exception
	{
		File zipFile = new File(zipFilePath);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));

		for (File fileForZip : filesToZip)
		{
			FileInputStream in = new FileInputStream(fileForZip);
			CRC32 crc32 = new CRC32();

			int n = -1;
			byte[] buffer = new byte[1000];

			while ((n = in.read(buffer)) != -1)
			{
				crc32.update(buffer, 0, n);
			}
			in.close();

			// Only each file's last name is kept, so inputs such as a/x.txt and b/x.txt give a
			// duplicate entry and putNextEntry throws ZipException.
			ZipEntry ze = new ZipEntry(fileForZip.getName());
			ze.setSize(fileForZip.length());
			ze.setTime(fileForZip.lastModified());
			ze.setCrc(crc32.getValue());
			out.putNextEntry(ze);

			in = new FileInputStream(fileForZip);
			n = -1;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			in.close();
			out.closeEntry();
		}

		out.flush();
		out.close();
		return zipFile;
	}

	/**
	 * Boolean deleteFile
	 * 
	 * @param inputFile
	 * @return
	 */
	public static boolean deleteFile(File inputFile)
	{
		// Returns false both when the file is missing and when delete fails, so the caller can't
		// tell which happened.
		boolean isDeleted = false;
		if (inputFile.exists())
		{
			isDeleted = inputFile.delete();
		}
		return isDeleted;
	}

	/**
	 * Deletes all given files
	 * 
	 * @param files
	 */
	public static void deleteFiles(List<File> files)
	{
		if (files != null)
		{
			for (File file : files)
			{
				if (file != null)
					file.delete();
			}
		}
	}

	public static byte[] read(File file)
	{
		byte[] data = null;
		try
		{
			InputStream ins = new FileInputStream(file);

			// The array is sized by available() and filled by one read call. If the file can't be
			// opened, the error is logged and null is returned.
			data = new byte[ins.available()];
			ins.read(data);
			ins.close();
		}
		catch (Exception e)
		{
			Log.getLog(null, IdeasApplications.ACCESSGOVERNANCECORE).error(
					"Error during read file " + file, e);
		}
		return data;
	}

	public String appendTrailingSeparator(String path)
	{
		if (path == null)
		{
			return null;
		}
		// Either slash counts as a trailing separator: "a/b" becomes "a/b/", while a path that
		// ends in a backslash comes back unchanged.
		if (!path.endsWith("\\") && !path.endsWith("/"))
		{
			path += "/";
		}
		return path;
	}

	public String removeLeadingSeparator(String path)
	{
		if (path == null)
		{
			return null;
		}
		// Only one leading character is removed: "//x" becomes "/x".
		if (path.startsWith("/") || path.startsWith("\\"))
		{
			path = path.substring(1);
		}
		return path;
	}

	public String normalizeDirectory(String path)
	{
		if (path == null)
		{
			return null;
		}
		// The literal gives the regex of two backslashes, which matches one backslash, so a\b\c
		// becomes a/b/c and then a/b/c/.
		String regex = "\\\\";
		path = path.replaceAll(regex, "/");

		return appendTrailingSeparator(path);
	}

	/**
	 * Extracts the entries of a zip archive into temporary files.
	 * 
	 * @param fileZip
	 * @return the extracted files
	 * @throws Exception
	 */
	public static ArrayList<File> unzipT(byte[] fileZip) throws Exception
	{
		ArrayList<File> result = new ArrayList<File>();

		int BUFFER = 2048;
		java.util.zip.ZipInputStream zis = new java.util.zip.ZipInputStream(new ByteArrayInputStream(fileZip));

		BufferedOutputStream bos = null;
		File tmpFile = null;
		try
		{
			ZipEntry entry = null;
			while ((entry = zis.getNextEntry()) != null)
			{
				// A temporary file takes the entry's last name, after a fixed prefix: no folder, and
				// never shorter than createTempFile allows.
				String prefix = "zip_" + new File(entry.getName()).getName();
				// Directory entries get a temporary file but are never added to the result.
				if (entry.isDirectory())
				{
					// it is a folder: create it
					tmpFile = File.createTempFile(prefix, null);
					tmpFile.mkdirs();
					continue;
				}

				byte data[] = new byte[BUFFER];

				// write the files to the disk
				tmpFile = File.createTempFile(prefix, ".xml");
				String fileName = tmpFile.getCanonicalPath();

				FileOutputStream fos = new FileOutputStream(fileName);
				bos = new BufferedOutputStream(fos, BUFFER);

				int count;
				// zis.read returns -1 at the end of the current entry, not of the archive, so the
				// outer loop then moves on to the next entry.
				while ((count = zis.read(data, 0, BUFFER)) != -1)
					bos.write(data, 0, count);

				bos.flush();
				bos.close();
				bos = null;

				result.add(tmpFile);
			} // endwhile

			// The finally block closes zis again, and a ZipInputStream that is already closed
			// ignores that.
			zis.close();

		}
		finally
		{
			if (bos != null)
			{
				try
				{
					bos.close();
				}
				catch (IOException exL)
				{
				}

			}

			if (zis != null)
			{
				try
				{
					zis.close();
				}
				catch (IOException exL)
				{
				}
			}

		}

		return result;
	}

}
