/*
 * Defines two fixed enum-like constants, MIME and ENCODING, each built through BaseEnum with a
 * name and ordinal; the private constructor means no other instances can exist.
 */
package com.lorlaria.plugin.pb.ad;

import com.lorlaria.plugin.promo.BaseEnum;

public final class HeaderKey extends BaseEnum {

    public static final HeaderKey MIME = new HeaderKey("MIME", 0);
    public static final HeaderKey ENCODING = new HeaderKey("ENCODING", 1);
    private static final HeaderKey[] VALUES = {HeaderKey.MIME, HeaderKey.ENCODING};

    private HeaderKey(String name, int ordinal) {
        super(name, ordinal);
    }

}
