/*
 * Splits text from a Reader into commands, one per line, and hands each to a CommandProcessor as a
 * name plus arguments. Words break at spaces and tabs, and double quotes keep spaces inside one
 * word. A backslash takes the next character literally; before a line feed it joins the line with
 * the next.
 */
package org.obberen.rpc.tool.nfsshell;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class ScriptParser {
	protected final Reader source;
	protected final CommandProcessor processor;
	protected String command;
	protected List<String> args;
	protected boolean hasToken;
	protected StringBuilder token;

	public ScriptParser(
	Reader source, CommandProcessor processor) {
		this.source = source;
		this.processor = processor;
		command = null;
		args = new ArrayList<String>();
		hasToken = false;
		token = new StringBuilder();
	}

	public void executeAll() throws IOException {
		processor.prompt();

		boolean escaped = false;
		// quote holds the open quote character, or -1 outside quotes; only a double quote opens
		// one.
		int quote = -1;

		while (true) {
			int cc = source.read();
			if (cc == -1)
				break;
			char c = (char) cc;
			if (escaped) {
				if ((c != '\n') && (c != '\r')) {
					hasToken = true;
					token.append(c);
				}
				escaped = false;
			}
			else if (c == '\\')
				escaped = true;
			else if (quote != -1) {
				if (c == quote)
					quote = -1;
				else token.append(c);
			}
			else if (c == '"') {
				// Setting hasToken here lets an empty "" pair still give an empty argument.
				hasToken = true;
				quote = c;
			}
			else if (Character.isWhitespace(c)) {
				if ((c == '\n') || (c == '\r'))
					commandDone();
				else tokenDone();
			}
			else {
				hasToken = true;
				token.append(c);
			}
		}

		// End of input flushes a last command that has no trailing newline.
		commandDone();
	}

	/**
	 * The first word of a line becomes the command and the rest become arguments. hasToken, not
	 * length, decides whether a word exists, so empty quoted words are kept.
	 */
	protected void tokenDone() {
		if (!hasToken)
			return;

		String tk = token.toString();
		token.setLength(0);
		hasToken = false;

		if (command == null)
			command = tk;
		else args.add(tk);
	}

	protected void commandDone() {
		tokenDone();

		if (command == null)
			return;

		CommandLine cmd = new CommandLine(
			command, args.toArray(new String[0]));
		command = null;
		args.clear();

		// An exception from execute is printed and skips that prompt, but parsing continues with
		// the next line.
		try {
			processor.execute(cmd);
			processor.prompt();
		} catch (Throwable e) {
			e.printStackTrace(System.err);
		}
	}
}
