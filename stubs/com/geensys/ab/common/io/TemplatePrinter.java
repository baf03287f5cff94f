// Stand-in for the host's library: prints a template; ${NAME} prints the value of the
// subclass's method NAME, or for a void one runs it with ${NAME}body${/NAME}'s body as the template.
package com.geensys.ab.common.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplatePrinter extends PrintWriter {

	private static final Pattern TAG = Pattern.compile("\\$\\{(\\w+)\\}");
	private String template = "";

	public TemplatePrinter(File file) throws FileNotFoundException {
		super(file);
	}

	/** Reads the template from the resource at path beside the given class. */
	public void readTemplate(Class<?> owner, String path) throws IOException {
		try (InputStream in = owner.getResourceAsStream(path)) {
			if (in == null) {
				throw new FileNotFoundException(path);
			}
			template = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public void printTemplate() {
		String section = template;
		Matcher tag = TAG.matcher(section);
		int at = 0;
		try {
			while (tag.find(at)) {
				print(section.substring(at, tag.start()));
				Method method = getClass().getMethod(tag.group(1));
				at = tag.end();
				if (method.getReturnType() == void.class) {
					String end = "${/" + tag.group(1) + "}";
					int close = section.indexOf(end, at);
					template = section.substring(at, close);
					method.invoke(this);
					template = section;
					at = close + end.length();
				} else {
					print(method.invoke(this));
				}
			}
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException("Bad template tag at " + at, ex);
		}
		print(section.substring(at));
	}
}
