/*
 * Resolves an RCPkgPB.MsgType from its number by delegating to MsgType.valueOf(int), as
 * EnumLiteMap requires.
 */
package com.qualerix.mobile.lib.base.protobuf;

import com.google.protobuf.Internal;

final class RCPkgPBMsgTypeLiteMap implements Internal.EnumLiteMap<RCPkgPBWrap.RCPkgPB.MsgType> {
    public RCPkgPBWrap.RCPkgPB.MsgType findValueByNumber(int number) {
        return RCPkgPBWrap.RCPkgPB.MsgType.valueOf(number);
    }
}
