package org.obberen.xdr;

/**
 * An enum coded in XDR by its wire value, which need not be its ordinal.
 */
public interface XDREnum extends XDRable {
    public int value();
}
