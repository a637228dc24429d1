/*
 * Runs when the RCMsgPB file descriptor is built. It stores the root on RCMsgPBWrap first, because
 * the next step reads it back through getDescriptor(). Element 0 of g() then becomes the message
 * descriptor.
 */
package com.qualerix.mobile.lib.base.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class RCMsgPBDescriptorAssigner implements
        Descriptors.FileDescriptor.InternalDescriptorAssigner {
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        RCMsgPBWrap.descriptor = root;
        RCMsgPBWrap.internal_static_protocol_RCMsgPB_descriptor = (Descriptors.Descriptor) RCMsgPBWrap.getDescriptor().g().get(0);
        // Accessor names pair with the descriptor's fields by position, so their order must match
        // the message's field order.
        RCMsgPBWrap.internal_static_protocol_RCMsgPB_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                RCMsgPBWrap.internal_static_protocol_RCMsgPB_descriptor,
                new String[]{"From", "To", "MsgId", "MsgTopic", "MsgTxt", "MsgAtts", "MsgStamp",});
        return null;
    }
}
