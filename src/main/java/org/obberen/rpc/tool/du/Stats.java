/*
 * Accumulates the byte size and space used that NFS attributes report, so files and whole trees
 * sum into one pair of counts.
 */
package org.obberen.rpc.tool.du;

import java.io.PrintStream;

import org.obberen.rpc.proto.nfs3.FileAttr;

public class Stats {
	protected long size;
	protected long used;

	public Stats() { size = 0; used = 0; }
	public Stats(FileAttr attr) {
		size = attr.size;
		used = attr.used;
	}

	public void add(Stats other) {
		size += other.size;
		used += other.used;
	}

	public void add(FileAttr attr) {
		size += attr.size;
		used += attr.used;
	}

	/**
	 * Prints both counts right-aligned in ten-wide columns with no newline; the caller adds one.
	 */
	public void print(PrintStream to) {
		to.printf("%10d %10d", size, used);
	}
}
