package org.obberen.cc.io;

import java.io.File;

/**
 * A path stored as a chain of components. ROOT has neither parent nor name; the top component of a
 * relative path has a name but no parent.
 */
public class Path {
	protected final Path parent;
	protected final String name;

	protected Path(Path parent, String name) {
		this.parent = parent;
		this.name = name;
	}

	public static final Path ROOT = new Path(null, null);

	/**
	 * Repeated and trailing separators are dropped, and . and .. are kept as plain names. For
	 * example, "/a//b/" gives ROOT, a, b, while "a/b" is relative.
	 */
	public static Path parse(String pathname) {
		int sep = pathname.indexOf(File.separatorChar);
		if (sep == -1)
			return new Path(null, pathname);
		Path file;
		if (sep == 0)
			file = ROOT;
		else file = new Path(null, pathname.substring(0, sep));
		sep++;
		while (sep < pathname.length()) {
			int end = pathname.indexOf(File.separatorChar, sep);
			if (end == -1)
				end = pathname.length();
			if (sep < end)
				file = new Path(file, pathname.substring(sep, end));
			sep = end+1;
		}
		return file;
	}

	public boolean isRoot() { return (parent == null) && (name == null); }
	/**
	 * A path is absolute exactly when the top of its chain is ROOT.
	 */
	public boolean isAbsolute() {
		return (parent == null)
			? (name == null)
			: parent.isAbsolute();
	}
	public boolean hasParent() { return parent != null; }
	/**
	 * A top component is its own parent, so leaving ROOT stays at ROOT.
	 */
	public Path getParent() {
		return (parent == null) ? this : parent;
	}
	public String getName() { return name; }

	public Path enter(String name) {
		if ((name == null) || (name.length() == 0))
			throw new IllegalArgumentException("A filename cannot be empty");
		else if (".".equals(name))
			return this;
		else if ("..".equals(name))
			return leave();
		else return new Path(this, name);
	}

	public Path leave() { return getParent(); }

	public Path append(Path other) {
		if (other.isAbsolute())
			throw new IllegalArgumentException(
				"Absolute filename cannot be appended ("+
				other+")");
		return other.appendTo(this);
	}

	/**
	 * Replays this path's names onto toExtend through enter, so . and .. resolve there; /x/y plus
	 * ../z gives /x/z.
	 */
	protected Path appendTo(Path toExtend) {
		return ((parent == null) ? toExtend : parent.appendTo(toExtend)).
			enter(name);
	}

	public Path absoluteOn(Path base) {
		return isAbsolute() ? this : base.append(this);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		toString(sb);
		return sb.toString();
	}

	public void toString(StringBuilder sb) {
		if (parent != null) {
			parent.toString(sb);
			if (!parent.isRoot())
				sb.append(File.separatorChar);
		}
		if (name != null)
			sb.append(name);
		else sb.append(File.separatorChar);
	}
}
