package org.obberen.rpc.tool.nfsshell;

/**
 * One parsed command: its name and its arguments.
 */
public class CommandLine {
	public final String command;
	public final String[] args;

	public CommandLine(String command, String[] args) {
		this.command = command;
		this.args = args;
	}
}
