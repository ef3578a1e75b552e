package org.obberen.rpc.proto.nfs3;

/**
 * ACCESS_* values are distinct single bits, so they can be OR-ed together.
 */
public interface Consts {
	int PATHLEN = 1024;
	int NAMELEN = 255;
	int FHSIZE = 64;
	/**
	 * Byte lengths of the fixed opaques used by CookieVerf and CreateVerf.
	 */
	int COOKIEVERFSIZE = 8;
	int CREATEVERFSIZE = 8;
	int WRITEVERFSIZE = 8;
	int ACCESS_READ = 0x00000001;
	int ACCESS_LOOKUP = 0x00000002;
	int ACCESS_MODIFY = 0x00000004;
	int ACCESS_EXTEND = 0x00000008;
	int ACCESS_DELETE = 0x00000010;
	int ACCESS_EXECUTE = 0x00000020;
	int FSPROP_LINK = 0x0001;
	int FSPROP_SYMLINK = 0x0002;
	int FSPROP_HOMOGENEOUS = 0x0008;
	int FSPROP_CANSETTIME = 0x0010;
}
