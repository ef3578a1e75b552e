/*
 * Error for a decoded enum integer that is not a legal value; the message shows the value found
 * and the legal domain.
 */
package org.obberen.xdr;

import java.util.Collection;

public class XDRIllegalEnumValueException extends XDRException {
    public XDRIllegalEnumValueException(Collection<Integer> legal, int found) {
        super("Unexpected value `" + found 
                + "' found while decoding an enum with domain " + legal
                );
    }
}
