/*
 * Receives parsed commands from ScriptParser, which prompts before reading and after each command.
 */
package org.obberen.rpc.tool.nfsshell;

public interface CommandProcessor {
	void prompt();
	void execute(CommandLine cmd);
}
