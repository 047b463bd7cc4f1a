package com.jaldefen.example;

import com.jaldefen.pm.web.bean.AbstractBean;
import com.jaldefen.toolkit.business.InputStreamSession;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Streams the file named by the key it is opened with.
 */
public class FileInputSession extends InputStreamSession {

	@Override
	public void open(AbstractBean ab, String fileName) {
	}

	@Override
	public InputStream getInputStream(AbstractBean ab, String fileName) throws Exception {
		// The name is opened as given, relative to the working directory. The stream is not closed
		// here, so the reader must close it.
		return new FileInputStream(fileName);
	}
}
